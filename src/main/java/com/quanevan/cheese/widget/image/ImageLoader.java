/*
 * Static pass-throughs to Glide, so callers go through one class for cache-dir lookups, the Glide
 * singleton, test-only init and teardown, and the with() overloads. Each with() returns a
 * RequestManager tied to a context, activity, fragment or view, and GlideImageEngine loads through
 * with(Context).
 */
package com.quanevan.cheese.widget.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * This is a static facade over Glide: with() hands out Glide's RequestManager.
 */
public final class ImageLoader {

    /**
     * Only static methods are used, so the class is never instantiated.
     */
    private ImageLoader() {

    }

    /**
     * Returns null when Glide cannot get the app's cache dir.
     */
    @androidx.annotation.Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @androidx.annotation.Nullable
    public static File getPhotoCacheDirNamed(@NonNull Context context, @NonNull String cacheName) {
        // cacheName becomes a subfolder of the app cache dir.
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        // Glide builds its singleton on the first call, and that is when GlideModuleImpl's
        // callbacks run.
        return Glide.get(context);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @androidx.annotation.VisibleForTesting
    public static void initGlide(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @androidx.annotation.VisibleForTesting
    public static void initGlideWithBuilder(@NonNull Context context, @NonNull GlideBuilder builder) {
        // For tests: sets Glide up from the given builder instead of the default setup.
        Glide.init(context, builder);
    }

    @SuppressLint("VisibleForTests")
    @androidx.annotation.VisibleForTesting
    public static void tearDown() {
        // Clears the singleton, so the next Glide.get builds a fresh one.
        Glide.tearDown();
    }

    /**
     * Requests made with this overload follow the given context rather than an activity or
     * fragment lifecycle.
     */
    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return Glide.with(context);
    }

    @NonNull
    public static RequestManager with(@NonNull Activity activity) {
        // Requests follow the activity lifecycle: they pause when it stops and are cleared when it
        // is destroyed.
        return Glide.with(activity);
    }

    @NonNull
    public static RequestManager with(@NonNull FragmentActivity activity) {
        return Glide.with(activity);
    }

    @NonNull
    public static RequestManager with(@NonNull Fragment fragment) {
        return Glide.with(fragment);
    }

    @NonNull
    @Deprecated
    public static RequestManager with2(@NonNull android.app.Fragment fragment) {
        // Takes the framework android.app.Fragment, not the androidx one that with(Fragment)
        // takes.
        return Glide.with(fragment);
    }

    @NonNull
    public static RequestManager with(@NonNull View view) {
        // Glide looks for the Fragment or Activity that holds the view and uses the application
        // lifecycle if it finds none.
        return Glide.with(view);
    }

}
