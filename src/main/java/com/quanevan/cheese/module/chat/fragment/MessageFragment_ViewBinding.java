/*
 * Connects MessageFragment's fields to views in its inflated layout and routes clicks on the two
 * tabs and the customer-service button to onViewClicked. The constructor looks up every view by id
 * and casts it to the field's type. unbind later clears those fields and detaches the click
 * listeners, and it may be called only once.
 */
package com.quanevan.cheese.module.chat.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableViewPager;
import com.quanevan.cheese.view.tui.PFTUITextView;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.view.tui.TUIView;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MessageFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View tabMessageView;
  private View tabDynamicView;
  private View btnFindCustomerView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field when the id is
    // missing, so a layout lacking any of these views fails here rather than later.
    target.statusFakeView = Utils.findRequiredView(source, R.id.status_fake_view, "field 'statusFakeView'");
    view = Utils.findRequiredView(source, R.id.tab_message, "field 'tabMessage' and method 'onViewClicked'");
    target.tabMessage = Utils.castView(view, R.id.tab_message, "field 'tabMessage'", PFTUITextView.class);
    tabMessageView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread has
    // caught up, then forwards the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_dynamic, "field 'tabDynamic' and method 'onViewClicked'");
    target.tabDynamic = Utils.castView(view, R.id.tab_dynamic, "field 'tabDynamic'", TUITextView.class);
    tabDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find_customer, "field 'btnFindCustomer' and method 'onViewClicked'");
    target.btnFindCustomer = Utils.castView(view, R.id.btn_find_customer, "field 'btnFindCustomer'", TextView.class);
    btnFindCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views have no click handling and only need a typed lookup.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", DisableViewPager.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line, "field 'line1'", TUIView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TUIView.class);
    target.messagePoint = Utils.findRequiredViewAsType(source, R.id.message_point, "field 'messagePoint'", AppCompatImageView.class);
    target.dynamicPoint = Utils.findRequiredViewAsType(source, R.id.dynamic_point, "field 'dynamicPoint'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusFakeView = null;
    target.tabMessage = null;
    target.tabDynamic = null;
    target.btnFindCustomer = null;
    target.viewpager = null;
    target.line1 = null;
    target.line2 = null;
    target.messagePoint = null;
    target.dynamicPoint = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // holds the fragment.
    tabMessageView.setOnClickListener(null);
    tabMessageView = null;
    tabDynamicView.setOnClickListener(null);
    tabDynamicView = null;
    btnFindCustomerView.setOnClickListener(null);
    btnFindCustomerView = null;
  }
}
