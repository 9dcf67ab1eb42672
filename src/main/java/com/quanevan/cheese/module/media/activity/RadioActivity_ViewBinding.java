/*
 * Wires RadioActivity's toolbar, tab strip and pager fields to their views by id through
 * ButterKnife's helpers, and clears them again on unbind. No click handlers are bound here; the
 * activity sets the toolbar's right-button listener itself.
 */
package com.quanevan.cheese.module.media.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableViewPager;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;

public class RadioActivity_ViewBinding implements Unbinder {
    private RadioActivity target;

    @UiThread
    public RadioActivity_ViewBinding(RadioActivity target) {
        // Searches from the window's decor view, so the activity's content layout must be inflated
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RadioActivity_ViewBinding(RadioActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view is of another type, so all three
        // views are required in the layout.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", DisableViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadioActivity target = this.target;
        // target is nulled on the first call, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tabLayout = null;
        target.viewpager = null;
    }
}
