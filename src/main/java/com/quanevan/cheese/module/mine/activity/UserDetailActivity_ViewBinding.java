/*
 * Connects two clicks of UserDetailActivity: img_close calls onClick() and edit_btn calls
 * onEditClick(). Neither handler receives the view. No activity fields are set. unbind only
 * detaches the two debouncing listeners, and a second call throws IllegalStateException.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  private View viewImgClose;

  private View viewImgHead;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_btn, "method 'onEditClick'");
    // viewImgHead holds the edit_btn view; unbind detaches that listener through it.
    viewImgHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes the guard above fail on any later unbind.
    target = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewImgHead.setOnClickListener(null);
    viewImgHead = null;
  }
}
