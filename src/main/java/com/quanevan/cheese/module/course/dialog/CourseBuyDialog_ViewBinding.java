/*
 * Wires the views of CourseBuyDialog to its fields and click handling through ButterKnife's
 * Unbinder contract. The short constructor searches the dialog window's decor view. The long
 * constructor fills four display fields on the dialog, casts the img_weChat view into imgGold, and
 * sends clicks from that image and four buttons to the dialog's single onClick(View), which must
 * tell them apart by id. The stored view references exist only so unbind can detach those
 * listeners, and unbind works only once.
 */
package com.quanevan.cheese.module.course.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUIImageView;

public final class CourseBuyDialog_ViewBinding implements Unbinder {
  private CourseBuyDialog target;

  private View imgWeChatView;

  private View btnPayAlipayView;

  private View btnPayWechatView;

  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public CourseBuyDialog_ViewBinding(CourseBuyDialog target) {
    // Searching from the decor view covers the whole dialog content, so the dialog's layout must
    // already be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseBuyDialog_ViewBinding(final CourseBuyDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException naming the field if the id is
    // absent or of another type, so a layout mismatch fails here rather than later as a null.
    target.showImage = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'showImage'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", PFMTextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", PFMTextView.class);
    // One view serves both the imgGold field and a click handler, so it is looked up once and cast
    // separately; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.img_weChat, "field 'imgGold' and method 'onClick'");
    target.imgGold = Utils.castView(view, R.id.img_weChat, "field 'imgGold'", TUIImageView.class);
    imgWeChatView = view;
    // ButterKnife's DebouncingOnClickListener drops further debounced clicks until a re-enable
    // posted to the main thread has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The buttons have no field on the dialog, so only this binding keeps a reference, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_wechat, "method 'onClick'");
    btnPayWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_alipay, "method 'onClick'");
    btnPayAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so a second unbind finds null
    // and throws.
    CourseBuyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showImage = null;
    target.title = null;
    target.desc = null;
    target.price = null;
    target.imgGold = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the dialog.
    imgWeChatView.setOnClickListener(null);
    imgWeChatView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnPayWechatView.setOnClickListener(null);
    btnPayWechatView = null;
    btnPayAlipayView.setOnClickListener(null);
    btnPayAlipayView = null;
  }
}
