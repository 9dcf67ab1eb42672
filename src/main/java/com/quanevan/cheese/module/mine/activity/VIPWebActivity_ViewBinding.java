/*
 * Binds the activity's h5Layout field to the CommonH5Layout with id h5_layout, found under a root
 * view that defaults to the window's decor view. Lookup fails at once if that view is missing or
 * of another type, and unbind clears the field again.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.web.CommonH5Layout;

public class VIPWebActivity_ViewBinding implements Unbinder {
  private VIPWebActivity target;

  @UiThread
  public VIPWebActivity_ViewBinding(VIPWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPWebActivity_ViewBinding(VIPWebActivity target, View source) {
    this.target = target;

    target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPWebActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5Layout = null;
  }
}
