/*
 * A retained fragment that turns runtime permission requests into RxJava streams. requestEach
 * answers granted or policy-revoked permissions at once. For the rest, it stores a PublishSubject
 * per name and issues one system request. onRequestPermissionsResult looks up each returned name,
 * emits its result and completes the subject. requestAll folds the results into one boolean. Calls
 * need the fragment attached, because the checks read getActivity().
 */
package com.quanevan.cheese.widget.permission;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1;
    /**
     * Holds one subject per permission name; a later request for the same name replaces the entry.
     */
    private final Map<String, Subject<PermissionResult>> pendingRequests = new ArrayMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so pendingRequests, across configuration changes, so a result
        // that arrives after a rotation still finds its subject.
        setRetainInstance(true);
    }

    Observable<PermissionResult> requestEach(@NonNull String... permissions) {
        List<Observable<PermissionResult>> list = new ArrayList<>(permissions.length);
        List<String> unrequestedPermissions = new LinkedList<>();

        for (String permission : permissions) {
            boolean granted = isGranted(permission);
            boolean revoked = isRevokedByPolicy(permission);

            if (granted) {
                list.add(Observable.just(new PermissionResult(permission, true, false)));
            } else if (revoked) {
                list.add(Observable.just(new PermissionResult(permission, false, false)));
            } else {
                list.add(createSubject(permission));
                unrequestedPermissions.add(permission);
            }
        }

        // Below Marshmallow isGranted is always true, so nothing is queued. The system request is
        // issued when requestEach is called, not on subscription.
        if (!unrequestedPermissions.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]), REQUEST_CODE);
        }
        // concat subscribes to the streams one after another, so results come out in the order
        // asked.
        return Observable.concat(Observable.fromIterable(list)).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * toList waits for every result; any denial gives false, so [granted, denied] yields false,
     * and no permissions yields true.
     */
    Single<Boolean> requestAll(@NonNull String... permissions) {
        return requestEach(permissions)
                .toList()
                .map(new Function<List<PermissionResult>, Boolean>() {
                    @Override
                    public Boolean apply(List<PermissionResult> permissions) throws Exception {
                        for (PermissionResult permissionResult : permissions) {
                            if (!permissionResult.granted) {
                                return false;
                            }
                        }
                        return true;
                    }
                });
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is not checked; names without a pending subject are skipped, and
        // grantResults is read at the same index.
        for (int i = 0; i < permissions.length; i++) {
            Subject<PermissionResult> subject = pendingRequests.get(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new PermissionResult(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }

    private Subject<PermissionResult> createSubject(String permission) {
        PublishSubject<PermissionResult> subject = PublishSubject.create();
        pendingRequests.put(permission, subject);
        return subject;
    }

    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getActivity().checkSelfPermission(permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private boolean isRevokedByPolicy(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }
}
