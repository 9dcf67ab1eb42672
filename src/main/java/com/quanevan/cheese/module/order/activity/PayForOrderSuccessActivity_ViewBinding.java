/*
 * Binds PayForOrderSuccessActivity's container field and routes a debounced click on the close
 * image to its onClick method. unbind clears both bindings and may be called only once, on the UI
 * thread, after the constructor has run.
 */
package com.quanevan.cheese.module.order.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class PayForOrderSuccessActivity_ViewBinding implements Unbinder {
  private PayForOrderSuccessActivity target;

  private View imgFinishView;

  @UiThread
  public PayForOrderSuccessActivity_ViewBinding(PayForOrderSuccessActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayForOrderSuccessActivity_ViewBinding(final PayForOrderSuccessActivity target,
      View source) {
    this.target = target;

    // Fails with an exception if fl_container is missing or is not a FrameLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'container'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_finish, "method 'onClick'");
    imgFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayForOrderSuccessActivity target = this.target;
    // Calling unbind a second time throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;

    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
  }
}
