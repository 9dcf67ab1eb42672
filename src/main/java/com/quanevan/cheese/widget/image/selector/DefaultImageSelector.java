/*
 * Exposes ImageSelector for an activity by forwarding every call unchanged to one
 * DefaultSelectorFragment kept in the activity's FragmentManager under a fixed tag.
 */
package com.quanevan.cheese.widget.image.selector;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class DefaultImageSelector implements ImageSelector {

    private static final String TAG = "DefaultSelectorImpl";
    private DefaultSelectorFragment fragment;

    public DefaultImageSelector(FragmentActivity activity) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // Looking up the tag first means that constructing this class again on the same activity
        // reuses the fragment already added rather than adding a second one.
        // commitNowAllowingStateLoss adds a new fragment synchronously, so it is attached before
        // any call is forwarded, and it does not throw if the activity has already saved its
        // state.
        Fragment f = supportFragmentManager.findFragmentByTag(TAG);
        if (f == null) {
            fragment = new DefaultSelectorFragment();
            supportFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        } else {
            fragment = (DefaultSelectorFragment) f;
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
