/*
 * Connects OrderDetailMentorInfoView's annotated fields and its onClick method to views found
 * under a source view, then undoes that on unbind. Each lookup fails if its id is missing or has
 * the wrong type. The chat button is kept here so unbind can remove the listener that points back
 * at the target.
 */
package com.quanevan.cheese.module.order.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.view.PFMTextView;

public class OrderDetailMentorInfoView_ViewBinding implements Unbinder {
  private OrderDetailMentorInfoView target;

  private View privateChatView;

  @UiThread
  public OrderDetailMentorInfoView_ViewBinding(OrderDetailMentorInfoView target) {
    // Uses the target itself as the view tree to search, which is how ButterKnife.bind(this) in
    // the custom view reaches it.
    this(target, target);
  }

  @UiThread
  public OrderDetailMentorInfoView_ViewBinding(final OrderDetailMentorInfoView target, View source) {
    this.target = target;

    View view;
    target.menuNameLayout = Utils.findRequiredViewAsType(source, R.id.menu_name_layout, "field 'menuNameLayout'", PFMTextView.class);
    target.mentorAvatar = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'mentorAvatar'", RoundedImageView.class);
    target.tvMentorName = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tvMentorName'", PFMTextView.class);
    target.tvMentorNumber = Utils.findRequiredViewAsType(source, R.id.header_sub_title, "field 'tvMentorNumber'", AppCompatTextView.class);
    // The description string names the bound method and is used in the error raised if the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.tv_private_chat, "method 'onClick'");
    privateChatView = view;
    // ButterKnife's debouncing listener ignores repeated clicks that arrive in quick succession,
    // then calls the view's package-private onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailMentorInfoView target = this.target;
    // A second unbind call throws instead of passing silently; target is cleared first so that
    // every later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuNameLayout = null;
    target.mentorAvatar = null;
    target.tvMentorName = null;
    target.tvMentorNumber = null;

    // Removing the listener drops the anonymous listener's reference to the target view.
    privateChatView.setOnClickListener(null);
    privateChatView = null;
  }
}
