/*
 * Binds AnchorDetailH5Activity's h5Layout field to the view with id h5_layout and clears that
 * field on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails when the id is missing or the view has another type.
 */
package com.quanevan.cheese.module.media.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.web.CommonH5Layout;

public class AnchorDetailH5Activity_ViewBinding implements Unbinder {
  private AnchorDetailH5Activity target;

  @UiThread
  public AnchorDetailH5Activity_ViewBinding(AnchorDetailH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorDetailH5Activity_ViewBinding(AnchorDetailH5Activity target, View source) {
    this.target = target;

    target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorDetailH5Activity target = this.target;
    // unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5Layout = null;
  }
}
