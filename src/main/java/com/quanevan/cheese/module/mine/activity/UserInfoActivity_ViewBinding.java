/*
 * Routes clicks on img_back and img_edit to the same UserInfoActivity.onClicked method, passing
 * the clicked view each time. No activity fields are assigned. unbind removes both listeners once
 * and throws IllegalStateException if it is called again.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View viewImgBack;

  private View viewImgEdit;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both ids share this handler, so the view passed in is the only thing that says which one
        // was tapped.
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit, "method 'onClicked'");
    viewImgEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null here, the guard above rejects a repeated unbind.
    target = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgEdit.setOnClickListener(null);
    viewImgEdit = null;
  }
}
