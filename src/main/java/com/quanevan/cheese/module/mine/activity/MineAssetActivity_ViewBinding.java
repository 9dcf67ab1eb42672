/*
 * Binds MineAssetActivity's fields to views found under a root view and sends clicks on its ten
 * buttons to onViewClicked. The constructor looks up every view, throwing if one is missing or has
 * the wrong type. It also keeps each clickable view so that unbind can later detach the listeners
 * and null the activity's fields. unbind may run only once for each binding.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUITextView;

public class MineAssetActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind. This null is the guard that makes a second unbind throw.
   */
  private MineAssetActivity target;
  /**
   * Each click view is held only so unbind can remove its listener. There is one field for each of
   * the ten ids in the activity's click list.
   */
  private View withdrawView;
  private View withdrawHistoryView;
  private View bankcardView;
  private View goldHistoryView;
  private View rechargeBalanceView;
  private View rechargeGoldView;
  private View exchangeGoldView;
  private View exchangeDiamondView;
  private View rechargeHistoryView;
  private View assetHistoryView;

  @UiThread
  public MineAssetActivity_ViewBinding(MineAssetActivity target) {
    // The window's decor view is the root, so the ids are searched across the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAssetActivity_ViewBinding(MineAssetActivity target, View source) {
    this.target = target;

    // The description string appears in the exception thrown when the id is absent or the view is
    // not a PFMTextView.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", PFMTextView.class);
    View view;
    // One lookup serves both the field and the click source. castView then checks the type against
    // ImageView.
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", ImageView.class);
    withdrawView = view;
    // Butter Knife's debouncing listener ignores a click that follows another before the main
    // thread has moved on. A quick double tap therefore opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", PFMTextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", PFMTextView.class);
    target.diamondLayout = Utils.findRequiredViewAsType(source, R.id.diamond_layout, "field 'diamondLayout'", FrameLayout.class);
    // diamondView needs no cast, because only visibility is set on it.
    target.diamondView = Utils.findRequiredView(source, R.id.view_diamond, "field 'diamondView'");
    view = Utils.findRequiredView(source, R.id.btn_withdraw_history, "field 'btnWithdrawHistory' and method 'onViewClicked'");
    target.btnWithdrawHistory = Utils.castView(view, R.id.btn_withdraw_history, "field 'btnWithdrawHistory'", TUITextView.class);
    withdrawHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bankcard, "field 'btnBankcard' and method 'onViewClicked'");
    target.btnBankcard = Utils.castView(view, R.id.btn_bankcard, "field 'btnBankcard'", TUITextView.class);
    bankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Ids bound only for clicks get no activity field. The view is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.btn_gold_history, "method 'onViewClicked'");
    goldHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge_balance, "method 'onViewClicked'");
    rechargeBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge_gold, "method 'onViewClicked'");
    rechargeGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exchange_gold, "method 'onViewClicked'");
    exchangeGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exchange_diamond, "method 'onViewClicked'");
    exchangeDiamondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge_history, "method 'onViewClicked'");
    rechargeHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_asset_history, "method 'onViewClicked'");
    assetHistoryView = view;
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
    MineAssetActivity target = this.target;
    // A second unbind finds the target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.tvBalance = null;
    target.btnWithdraw = null;
    target.tvGold = null;
    target.tvDiamond = null;
    target.diamondLayout = null;
    target.diamondView = null;
    target.btnWithdrawHistory = null;
    target.btnBankcard = null;

    // Each anonymous listener references the target. Removing it and dropping the view releases
    // the activity.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    withdrawHistoryView.setOnClickListener(null);
    withdrawHistoryView = null;
    bankcardView.setOnClickListener(null);
    bankcardView = null;
    goldHistoryView.setOnClickListener(null);
    goldHistoryView = null;
    rechargeBalanceView.setOnClickListener(null);
    rechargeBalanceView = null;
    rechargeGoldView.setOnClickListener(null);
    rechargeGoldView = null;
    exchangeGoldView.setOnClickListener(null);
    exchangeGoldView = null;
    exchangeDiamondView.setOnClickListener(null);
    exchangeDiamondView = null;
    rechargeHistoryView.setOnClickListener(null);
    rechargeHistoryView = null;
    assetHistoryView.setOnClickListener(null);
    assetHistoryView = null;
  }
}
