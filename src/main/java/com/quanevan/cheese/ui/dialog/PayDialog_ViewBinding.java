/*
 * Connects PayDialog's six view fields and its onViewClicked handler to the layout, searched in
 * the dialog window's decor view unless a root is given. The two payment icons and the confirm
 * button are assigned to fields and get debouncing click listeners that call onViewClicked. The
 * balance text, balance switch and total price are assigned only. unbind may run once: it nulls
 * all six fields, then detaches the three listeners through separately kept views.
 */
package com.quanevan.cheese.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.SwitchView;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUITextView;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  /**
   * Separate references to the clickable views let unbind remove their listeners after the
   * target's fields are cleared.
   */
  private View imgWeChatView;

  private View imgAlipayView;

  private View btnConfirmView;

  @UiThread
  public PayDialog_ViewBinding(PayDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and castView fails if the view is not a
    // TUIImageView; each error carries the given description.
    view = Utils.findRequiredView(source, R.id.img_weChat, "field 'imgWeChat' and method 'onViewClicked'");
    target.imgWeChat = Utils.castView(view, R.id.img_weChat, "field 'imgWeChat'", TUIImageView.class);
    imgWeChatView = view;
    // Debouncing drops a tap that arrives before the previous one is handled, so a quick double
    // tap does not toggle the selection on and straight back off.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_alipay, "field 'imgAlipay' and method 'onViewClicked'");
    target.imgAlipay = Utils.castView(view, R.id.img_alipay, "field 'imgAlipay'", TUIImageView.class);
    imgAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TUITextView.class);
    target.switchviewBalance = Utils.findRequiredViewAsType(source, R.id.switchview_balance, "field 'switchviewBalance'", SwitchView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TUITextView.class);
    btnConfirmView = view;
    // Debounced so a single tap sends only one onPayConfirm, even though the dialog stays open.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDialog target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWeChat = null;
    target.imgAlipay = null;
    target.tvBalance = null;
    target.switchviewBalance = null;
    target.totalPrice = null;
    target.btnConfirm = null;

    imgWeChatView.setOnClickListener(null);
    imgWeChatView = null;
    imgAlipayView.setOnClickListener(null);
    imgAlipayView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
