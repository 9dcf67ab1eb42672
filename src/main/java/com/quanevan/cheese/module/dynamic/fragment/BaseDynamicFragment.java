/*
 * Base for fragments in this package that load lazily, stop shared audio playback when stopped,
 * and send resume and pause through the base fragment's dispatchResume and dispatchPause instead
 * of the framework's super calls.
 */
package com.quanevan.cheese.module.dynamic.fragment;

import android.annotation.SuppressLint;

import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.utils.AudioPlayer;

public abstract class BaseDynamicFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    // Visibility is dispatched by the base fragment instead of the super lifecycle calls
    @Override
    @SuppressLint("MissingSuperCall")
    public void onResume() {
        dispatchResume();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onPause() {
        dispatchPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the shared AudioPlayer singleton so a clip started on this screen does not keep
        // playing after the fragment is no longer shown.
        AudioPlayer.getInstance().stop();
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    /**
     * Empty by default; subclasses may override it to add their own behaviour.
     */
    public void onExtraHook() {

    }

}
