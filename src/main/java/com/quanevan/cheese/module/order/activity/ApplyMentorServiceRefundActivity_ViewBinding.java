/*
 * Connects ApplyMentorServiceRefundActivity's view fields and click handlers to the views under a
 * root view, and undoes this in unbind. The one-argument constructor uses the activity window's
 * decor view as the root. All seven clickable views forward to onViewClicked(View) through a
 * DebouncingOnClickListener, and each one is kept in a field so unbind can detach its listener.
 * unbind may run once only: a second call throws IllegalStateException.
 */
package com.quanevan.cheese.module.order.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.FilterEditText;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUILinearLayout;
import com.quanevan.cheese.view.tui.TUITextView;

public class ApplyMentorServiceRefundActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ApplyMentorServiceRefundActivity target;

  /**
   * These fields are kept only so unbind can remove the click listeners they were given.
   */
  private View btnConfirmView;

  private View btnRefundAllView;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  private View btn4View;

  private View btn5View;

  @UiThread
  public ApplyMentorServiceRefundActivity_ViewBinding(
      ApplyMentorServiceRefundActivity target) {
    // Uses the decor view so that every id in the activity's layout can be found from one root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyMentorServiceRefundActivity_ViewBinding(final ApplyMentorServiceRefundActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is missing from the layout or the view has another type,
    // so the layout must contain each of these ids.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", FilterEditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", AppCompatEditText.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", PFMTextView.class);
    target.llContainerDetail = Utils.findRequiredViewAsType(source, R.id.ll_container_detail, "field 'llContainerDetail'", TUILinearLayout.class);
    target.titleToolBar = Utils.findRequiredViewAsType(source, R.id.titleToolBar, "field 'titleToolBar'", TitleToolBar.class);
    // btn_confirm is both a field and a click target, so it is looked up once, cast for the field
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TUITextView.class);
    btnConfirmView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The refund-all and reason buttons are bound for clicks only and get no activity field.
    view = Utils.findRequiredView(source, R.id.btn_refund_all, "method 'onViewClicked'");
    btnRefundAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'onViewClicked'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'onViewClicked'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "method 'onViewClicked'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "method 'onViewClicked'");
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_5, "method 'onViewClicked'");
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The order of the arguments, ring_1 to ring_5, gives rings[i] its index. Required lookups
    // never yield null, so filtering leaves all five entries.
    target.rings = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.ring_1, "field 'rings'", TUIImageView.class), Utils.findRequiredViewAsType(source, R.id.ring_2, "field 'rings'", TUIImageView.class), Utils.findRequiredViewAsType(source, R.id.ring_3, "field 'rings'", TUIImageView.class), Utils.findRequiredViewAsType(source, R.id.ring_4, "field 'rings'", TUIImageView.class), Utils.findRequiredViewAsType(source, R.id.ring_5, "field 'rings'", TUIImageView.class));
    target.reasons = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.reason_1, "field 'reasons'", PFMTextView.class), Utils.findRequiredViewAsType(source, R.id.reason_2, "field 'reasons'", PFMTextView.class), Utils.findRequiredViewAsType(source, R.id.reason_3, "field 'reasons'", PFMTextView.class), Utils.findRequiredViewAsType(source, R.id.reason_4, "field 'reasons'", PFMTextView.class), Utils.findRequiredViewAsType(source, R.id.reason_5, "field 'reasons'", PFMTextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyMentorServiceRefundActivity target = this.target;
    // Stops a second unbind from clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view references so the activity no longer holds its views.
    target.etContent = null;
    target.etPrice = null;
    target.tvTotalPrice = null;
    target.llContainerDetail = null;
    target.titleToolBar = null;
    target.btnConfirm = null;
    target.rings = null;
    target.reasons = null;

    // Detaches each listener, because each one holds a reference to the target activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnRefundAllView.setOnClickListener(null);
    btnRefundAllView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
    btn5View.setOnClickListener(null);
    btn5View = null;
  }
}
