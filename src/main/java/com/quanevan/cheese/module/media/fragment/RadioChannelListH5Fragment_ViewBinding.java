/*
 * Binds RadioChannelListH5Fragment to its layout. It finds the CommonH5Layout with id h5_layout in
 * the given root and stores it in the fragment, and unbind drops that reference.
 */
package com.quanevan.cheese.module.media.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.web.CommonH5Layout;

public class RadioChannelListH5Fragment_ViewBinding implements Unbinder {
    private RadioChannelListH5Fragment target;

    @UiThread
    public RadioChannelListH5Fragment_ViewBinding(RadioChannelListH5Fragment target, View source) {
        this.target = target;

        target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadioChannelListH5Fragment target = this.target;
        // target is cleared first, so calling unbind a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.h5Layout = null;
    }
}
