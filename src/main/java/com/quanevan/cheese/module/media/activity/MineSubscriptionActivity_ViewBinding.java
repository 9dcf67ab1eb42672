/*
 * Looks up MineSubscriptionActivity's pager and tab strip by id when bound and nulls them on
 * unbind, using ButterKnife's helpers. There are no click handlers, so the binding holds only the
 * activity itself.
 */
package com.quanevan.cheese.module.media.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableViewPager;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;

public class MineSubscriptionActivity_ViewBinding implements Unbinder {
    private MineSubscriptionActivity target;

    @UiThread
    public MineSubscriptionActivity_ViewBinding(MineSubscriptionActivity target) {
        // The decor view is the search root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineSubscriptionActivity_ViewBinding(MineSubscriptionActivity target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing or the view has another type, so a layout that
        // drops either view fails here.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", DisableViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineSubscriptionActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.tabLayout = null;
    }
}
