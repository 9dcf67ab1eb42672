/*
 * Connects SetUserProfileActivity to its layout. It fills the three view fields and routes clicks
 * on the avatar, clear, close, confirm and random views to onViewClicked. Each click passes
 * through DebouncingOnClickListener, which drops repeat clicks that arrive in quick succession.
 * The five clicked views are kept in fields so that unbind can remove their listeners; unbind also
 * nulls the activity's fields and throws IllegalStateException on a second call.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.FilterEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class SetUserProfileActivity_ViewBinding implements Unbinder {
  private SetUserProfileActivity target;

  private View avatarView;

  private View clearButtonView;

  private View closeButtonView;

  private View confirmButtonView;

  private View randomButtonView;

  @UiThread
  public SetUserProfileActivity_ViewBinding(SetUserProfileActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUserProfileActivity_ViewBinding(final SetUserProfileActivity target, View source) {
    this.target = target;

    View view;
    // The avatar serves both as a field and as a click target, so it is found once and then cast
    // separately, and the description names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etContent has no click handler, so it is bound by type only and not kept here.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", FilterEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_phone, "field 'btnClearPhone' and method 'onViewClicked'");
    target.btnClearPhone = Utils.castView(view, R.id.btn_clear_phone, "field 'btnClearPhone'", AppCompatImageView.class);
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Close, confirm and random have no field in the activity; only their click listeners are
    // attached.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_random, "method 'onViewClicked'");
    randomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.ivAvatar = null;
    target.etContent = null;
    target.btnClearPhone = null;

    // Each anonymous listener holds target, so removing them stops the views from referencing the
    // activity after unbind.
    avatarView.setOnClickListener(null);
    avatarView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    randomButtonView.setOnClickListener(null);
    randomButtonView = null;
  }
}
