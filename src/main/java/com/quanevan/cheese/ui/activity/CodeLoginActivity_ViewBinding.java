/*
 * Connects CodeLoginActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each required view by id, assigns the six fields and sends clicks from six
 * views to onViewClicked. unbind reverses this and may run only once per binding.
 */
package com.quanevan.cheese.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUIEditText;
import com.quanevan.cheese.view.tui.TUITextView;

public class CodeLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind fails because of this.
   */
  private CodeLoginActivity target;

  /**
   * These view references are kept only so unbind can remove their click listeners. Two of them,
   * cancel and login-by-code, have no matching field on the activity.
   */
  private View viewCountryCode;

  private View viewClearPhone;

  private View viewGetCode;

  private View viewConfirm;

  private View viewCancel;

  private View viewLoginByCode;

  @UiThread
  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing; the text names the field and method, for that
    // error.
    view = Utils.findRequiredView(source, R.id.btn_country_code, "field 'btnCountryCode' and method 'onViewClicked'");
    // castView checks that the view found is a TUITextView before it is stored on the activity.
    target.btnCountryCode = Utils.castView(view, R.id.btn_country_code, "field 'btnCountryCode'", TUITextView.class);
    viewCountryCode = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that come too close after an earlier
    // one, then passes the view on to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClicked(p0);
      }
    });
    // The two input fields get no click listener, so they are looked up and type-checked in one
    // call and not kept here.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TUIEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_phone, "field 'btnClearPhone' and method 'onViewClicked'");
    target.btnClearPhone = Utils.castView(view, R.id.btn_clear_phone, "field 'btnClearPhone'", AppCompatImageView.class);
    viewClearPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", TUIEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", PFMTextView.class);
    viewGetCode = view;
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
    // Bound for clicks only, so nothing is stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_code, "method 'onViewClicked'");
    viewLoginByCode = view;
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
    CodeLoginActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references so they no longer hold the views after unbinding.
    target.btnCountryCode = null;
    target.etPhone = null;
    target.btnClearPhone = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.btnConfirm = null;

    // Each listener is removed before its reference is dropped, so the view no longer points back
    // at the activity.
    viewCountryCode.setOnClickListener(null);
    viewCountryCode = null;
    viewClearPhone.setOnClickListener(null);
    viewClearPhone = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewLoginByCode.setOnClickListener(null);
    viewLoginByCode = null;
  }
}
