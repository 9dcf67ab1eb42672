/*
 * Binds LoadingFullDialog's animation image and finish image fields by id, from the dialog's decor
 * view or a given root. No click listener is attached here, since initView sets the finish image's
 * listener itself. unbind nulls both fields and throws if it was already called.
 */
package com.quanevan.cheese.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class LoadingFullDialog_ViewBinding implements Unbinder {
  private LoadingFullDialog target;

  @UiThread
  public LoadingFullDialog_ViewBinding(LoadingFullDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingFullDialog_ViewBinding(LoadingFullDialog target, View source) {
    this.target = target;

    // Both lookups are required, so a missing id or a view that is not an ImageView fails at bind
    // time.
    target.imageAnim = Utils.findRequiredViewAsType(source, R.id.image_anim, "field 'imageAnim'", ImageView.class);
    target.imageFinish = Utils.findRequiredViewAsType(source, R.id.image_finish, "field 'imageFinish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingFullDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAnim = null;
    target.imageFinish = null;
  }
}
