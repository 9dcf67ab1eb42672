/*
 * Connects eight views of EditUserInfoActivity to its single onClicked(View) method. The
 * constructor finds each view by id under the source view, stores it in a field and attaches a
 * debouncing click listener that forwards the tapped view. Because every view shares one handler,
 * the activity must tell them apart by the view it receives. unbind reverses this wiring and may
 * run only once.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the bindings as already released.
   */
  private EditUserInfoActivity target;

  private View imgHeader;

  private View btnNickname;

  private View btnGender;

  private View btnHeight;

  private View btnLocation;

  private View btnEmotion;

  private View tvAdd;

  private View tvSave;

  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists; the quoted text only names the bound
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.img_header, "method 'onClicked'");
    imgHeader = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap calls onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nickname, "method 'onClicked'");
    btnNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gender, "method 'onClicked'");
    btnGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_height, "method 'onClicked'");
    btnHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'onClicked'");
    btnLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_emotion, "method 'onClicked'");
    btnEmotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClicked'");
    tvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClicked'");
    tvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the view's hold on the listener, which in turn captures the
    // activity.
    imgHeader.setOnClickListener(null);
    imgHeader = null;
    btnNickname.setOnClickListener(null);
    btnNickname = null;
    btnGender.setOnClickListener(null);
    btnGender = null;
    btnHeight.setOnClickListener(null);
    btnHeight = null;
    btnLocation.setOnClickListener(null);
    btnLocation = null;
    btnEmotion.setOnClickListener(null);
    btnEmotion = null;
    tvAdd.setOnClickListener(null);
    tvAdd = null;
    tvSave.setOnClickListener(null);
    tvSave = null;
  }
}
