package com.quanevan.cheese.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.web.CommonH5Layout;

/**
 * Connects FirstInstallProtocolActivity's fields to required views in its layout and sends clicks
 * from three views to onViewClicked. unbind clears the fields and listeners, and may run only
 * once.
 */
public class FirstInstallProtocolActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FirstInstallProtocolActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View viewProtocol;

  private View viewConfirm;

  private View viewPrivacyPolicy;

  @UiThread
  public FirstInstallProtocolActivity_ViewBinding(FirstInstallProtocolActivity target) {
    // Looks up ids from the window's decor view, which covers the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstInstallProtocolActivity_ViewBinding(final FirstInstallProtocolActivity target,
      View source) {
    this.target = target;

    View view;
    // The web layout needs no click listener, so it is only looked up and type-checked.
    target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
    view = Utils.findRequiredView(source, R.id.iv_protocol, "field 'ivProtocol' and method 'onViewClicked'");
    target.ivProtocol = Utils.castView(view, R.id.iv_protocol, "field 'ivProtocol'", TUIImageView.class);
    viewProtocol = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener to onViewClicked, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TUITextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClicked(p0);
      }
    });
    // The privacy-policy view is bound for clicks only and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onViewClicked'");
    viewPrivacyPolicy = view;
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
    FirstInstallProtocolActivity target = this.target;
    // Fails on a second unbind, when the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5Layout = null;
    target.ivProtocol = null;
    target.btnConfirm = null;

    // Each listener is removed before its view reference is dropped, so the views no longer point
    // back at the activity.
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
  }
}
