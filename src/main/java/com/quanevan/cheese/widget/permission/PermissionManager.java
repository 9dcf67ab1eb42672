/*
 * Attaches one PermissionFragment per activity under a fixed tag and forwards permission requests
 * to it. Answers are dropped once the activity is finishing or destroyed. Each get call builds a
 * new manager, but all managers for one activity share the fragment and its pending requests.
 */
package com.quanevan.cheese.widget.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * 权限 - 管理类
 */
public final class PermissionManager {

    private static final String TAG = "PermissionManager";
    private final FragmentActivity activity;
    private PermissionFragment permissionFragment;

    private PermissionManager(FragmentActivity activity) {
        this.activity = activity;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        // commitNow attaches the fragment before the constructor returns, so a request made right
        // after get reaches its activity. Allowing state loss lets the commit happen even after
        // state is saved.
        if (fragment == null) {
            permissionFragment = new PermissionFragment();
            fragmentManager.beginTransaction()
                    .add(permissionFragment, TAG).commitNowAllowingStateLoss();
        } else {
            permissionFragment = (PermissionFragment) fragment;
        }
    }

    /**
     * The fragment outlives a rotation, so an answer can come after this manager's activity has
     * finished or been destroyed; such an answer is dropped, and the caller is not called on a
     * dead screen.
     */
    public Observable<PermissionResult> requestEach(@NonNull String... permissions) {
        // The filter applies to each result, so results that come before the activity dies still
        // arrive, and completion still passes through.
        return permissionFragment.requestEach(permissions).filter(result -> isActivityAlive());
    }

    public Single<Boolean> requestAll(@NonNull String... permissions) {
        // On a dead activity the Single switches to never(), so the subscriber gets neither a
        // value nor an error.
        return permissionFragment.requestAll(permissions)
                .flatMap(granted -> isActivityAlive() ? Single.just(granted) : Single.never());
    }

    private boolean isActivityAlive() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static PermissionManager get(@NonNull FragmentActivity activity) {
        return new PermissionManager(activity);
    }

    /**
     * Checks the current grant state directly, without the fragment or any request.
     */
    public static boolean isDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
