/*
 * Attaches JournalParentFragment's tab layout and ViewPager fields to views in its layout,
 * throwing IllegalStateException if either id is missing or of another type, and nulls both fields
 * on unbind.
 */
package com.quanevan.cheese.module.index.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;

public class JournalParentFragment_ViewBinding implements Unbinder {
  private JournalParentFragment fragment;

  @UiThread
  public JournalParentFragment_ViewBinding(JournalParentFragment fragment, View source) {
    this.fragment = fragment;

    fragment.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    fragment.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds this.fragment already null and throws.
    JournalParentFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.fragment = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
