/*
 * ButterKnife binding for MineRewardActivity. The constructor finds tab_layout and viewpager under
 * the given root and stores them in the activity's fields. unbind clears them and can run only
 * once.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;

public class MineRewardActivity_ViewBinding implements Unbinder {
  private MineRewardActivity target;

  @UiThread
  public MineRewardActivity_ViewBinding(MineRewardActivity target) {
    // Uses the activity's window decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineRewardActivity_ViewBinding(MineRewardActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has another view type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRewardActivity target = this.target;
    // The target is cleared on the first unbind, so a repeated call ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
