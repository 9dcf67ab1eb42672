/*
 * Connects the confirm view of GoldIconAddActivity to its no-argument onClick() through a
 * debouncing listener, and removes it on unbind.
 */
package com.quanevan.cheese.module.course.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class GoldIconAddActivity_ViewBinding implements Unbinder {
  private GoldIconAddActivity target;

  private View confirmView;

  @UiThread
  public GoldIconAddActivity_ViewBinding(GoldIconAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldIconAddActivity_ViewBinding(final GoldIconAddActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no R.id.tv_confirm.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick takes no argument, so the tapped view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes a repeat unbind throw, and removing the listener drops the view's
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
