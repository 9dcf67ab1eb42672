/*
 * Connects ChatFunctionFaceMentorDialog to its layout in ButterKnife style. The constructor looks
 * up each of the six action buttons in the source view. It gives each one a debouncing click
 * listener that forwards the tapped view to target.onViewClicked, and it keeps each button in a
 * field. unbind later uses those fields to remove every listener and drop the references. It can
 * run only once per binding.
 */
package com.quanevan.cheese.module.chat.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class ChatFunctionFaceMentorDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private ChatFunctionFaceMentorDialog target;

  private View btnCallRecord;

  private View btnCancel;

  private View btnClearMessage;

  private View btnInfo;

  private View btnReport;

  private View btnOrder;

  @UiThread
  public ChatFunctionFaceMentorDialog_ViewBinding(ChatFunctionFaceMentorDialog target) {
    // With no source given, the dialog window's decor view is searched, so the dialog's content
    // must already be set up when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatFunctionFaceMentorDialog_ViewBinding(final ChatFunctionFaceMentorDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source, so a layout missing any of the
    // six buttons fails at bind time instead of at the first tap.
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'onViewClicked'");
    btnOrder = view;
    // DebouncingOnClickListener drops taps that come too soon after another, so one fast double
    // tap does not fire two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call_record, "method 'onViewClicked'");
    btnCallRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info, "method 'onViewClicked'");
    btnInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report, "method 'onViewClicked'");
    btnReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_message, "method 'onViewClicked'");
    btnClearMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Removes each click listener so the buttons stop calling the dialog, then nulls every
   * reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnOrder.setOnClickListener(null);
    btnOrder = null;
    btnCallRecord.setOnClickListener(null);
    btnCallRecord = null;
    btnInfo.setOnClickListener(null);
    btnInfo = null;
    btnReport.setOnClickListener(null);
    btnReport = null;
    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnClearMessage.setOnClickListener(null);
    btnClearMessage = null;
  }
}
