/*
 * Connects WithdrawActivity's seven annotated view fields to views found under a root view, and
 * routes clicks on the bind-card, withdraw-all and withdraw buttons to onViewClicked. The
 * constructor fills the fields and keeps the three clickable views in its own fields. Unbind nulls
 * the activity's fields, then detaches the listeners, and may run only once. Every lookup is
 * required, so a layout missing one of these ids, or holding a view of another type, fails at bind
 * time.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tui.TUITextView;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View btnBindBankcardView;

  private View btnWithdrawAllView;

  private View btnWithdrawView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Binding against the decor view lets the lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.bankcardImage = Utils.findRequiredViewAsType(source, R.id.bankcard_image, "field 'bankcardImage'", AppCompatImageView.class);
    target.bankcardName = Utils.findRequiredViewAsType(source, R.id.bankcard_name, "field 'bankcardName'", AppCompatTextView.class);
    target.bankcardType = Utils.findRequiredViewAsType(source, R.id.bankcard_type, "field 'bankcardType'", AppCompatTextView.class);
    target.bankcardLayout = Utils.findRequiredViewAsType(source, R.id.bankcard_layout, "field 'bankcardLayout'", RelativeLayout.class);
    // btn_bind_bankcard is both a field and a click target. It is found once as a plain View, cast
    // to TUITextView for the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_bind_bankcard, "field 'btnBindBankcard' and method 'onViewClicked'");
    target.btnBindBankcard = Utils.castView(view, R.id.btn_bind_bankcard, "field 'btnBindBankcard'", TUITextView.class);
    btnBindBankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.priceAvailable = Utils.findRequiredViewAsType(source, R.id.price_available, "field 'priceAvailable'", AppCompatTextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", AppCompatEditText.class);
    // The withdraw-all and withdraw buttons have no field in the activity; they are kept here only
    // so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.btn_withdraw_all, "method 'onViewClicked'");
    btnWithdrawAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'onViewClicked'");
    btnWithdrawView = view;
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
    // The target is copied to a local and the field cleared first, so a repeated call hits the
    // null check and throws.
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankcardImage = null;
    target.bankcardName = null;
    target.bankcardType = null;
    target.bankcardLayout = null;
    target.btnBindBankcard = null;
    target.priceAvailable = null;
    target.etContent = null;

    // Each anonymous listener captures the activity, so removing it drops that reference from the
    // views.
    btnBindBankcardView.setOnClickListener(null);
    btnBindBankcardView = null;
    btnWithdrawAllView.setOnClickListener(null);
    btnWithdrawAllView = null;
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
  }
}
