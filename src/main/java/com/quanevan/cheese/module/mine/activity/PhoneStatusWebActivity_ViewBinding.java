/*
 * Binds PhoneStatusWebActivity's toolbar and h5Layout fields to views under a root view, and
 * clears them on unbind.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.TitleToolBarWhite;
import com.quanevan.cheese.widget.web.CommonH5Layout;

public class PhoneStatusWebActivity_ViewBinding implements Unbinder {
  private PhoneStatusWebActivity target;

  @UiThread
  public PhoneStatusWebActivity_ViewBinding(PhoneStatusWebActivity target) {
    // Without an explicit root, the window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneStatusWebActivity_ViewBinding(PhoneStatusWebActivity target, View source) {
    this.target = target;

    // Throws at bind time if titleToolBar is missing from the layout or is not a
    // TitleToolBarWhite.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.titleToolBar, "field 'toolbar'", TitleToolBarWhite.class);
    target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneStatusWebActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.h5Layout = null;
  }
}
