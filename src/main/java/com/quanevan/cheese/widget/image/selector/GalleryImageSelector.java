/*
 * Exposes ImageSelector for an activity by forwarding every call unchanged to one
 * ImageSelectorFragment kept in the activity's FragmentManager under its own tag, which is
 * separate from the default selector's tag.
 */
package com.quanevan.cheese.widget.image.selector;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class GalleryImageSelector implements ImageSelector {

    private static final String TAG = "OpenSelectorImpl";
    private ImageSelectorFragment fragment;

    public GalleryImageSelector(FragmentActivity activity) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // That fragment retains its instance, so reusing it lets callbacks stored by an earlier
        // instance of this class still receive their results. commitNowAllowingStateLoss attaches
        // a new fragment synchronously before any call is forwarded, and it does not throw after
        // the state is saved.
        Fragment f = supportFragmentManager.findFragmentByTag(TAG);
        if (f == null) {
            fragment = new ImageSelectorFragment();
            supportFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        } else {
            fragment = (ImageSelectorFragment) f;
        }
    }

    @Override
    public void takePhoto(int requestCode, boolean crop, @NonNull FileCallback callback) {
        fragment.takePhoto(requestCode, crop, callback);
    }

    @Override
    public void pickImage(int requestCode, boolean crop, @NonNull FileCallback callback) {
        fragment.pickImage(requestCode, crop, callback);
    }

    @Override
    public void pickImages(int requestCode, int max, @NonNull FilesCallback callback) {
        fragment.pickImages(requestCode, max, callback);
    }
}
