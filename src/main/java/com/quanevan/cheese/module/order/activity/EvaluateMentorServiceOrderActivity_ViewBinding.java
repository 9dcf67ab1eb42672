/*
 * Connects EvaluateMentorServiceOrderActivity's seven view fields to the views under a root view
 * and attaches the confirm button's click listener, which calls the no-argument onViewClicked. The
 * one-argument constructor uses the window's decor view as the root. unbind clears the fields,
 * removes the listener and may run once only.
 */
package com.quanevan.cheese.module.order.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.TRatingbar;
import com.quanevan.cheese.view.tui.TUIEditText;

public class EvaluateMentorServiceOrderActivity_ViewBinding implements Unbinder {
  private EvaluateMentorServiceOrderActivity target;

  private View btnConfirmView;

  @UiThread
  public EvaluateMentorServiceOrderActivity_ViewBinding(
      EvaluateMentorServiceOrderActivity target) {
    // The decor view serves as the root, so every id in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateMentorServiceOrderActivity_ViewBinding(
      final EvaluateMentorServiceOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of the wrong type fails at bind time.
    target.evaluateStar = Utils.findRequiredViewAsType(source, R.id.evaluate_star, "field 'evaluateStar'", TRatingbar.class);
    target.evaluateStarText = Utils.findRequiredViewAsType(source, R.id.evaluate_star_text, "field 'evaluateStarText'", TextView.class);
    target.recyclerLabel = Utils.findRequiredViewAsType(source, R.id.recycler_label, "field 'recyclerLabel'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", TUIEditText.class);
    target.mentorName = Utils.findRequiredViewAsType(source, R.id.tv_mentor_name, "field 'mentorName'", PFMTextView.class);
    target.mentorTitle = Utils.findRequiredViewAsType(source, R.id.tv_mentor_title, "field 'mentorTitle'", TextView.class);
    target.mentorHeader = Utils.findRequiredViewAsType(source, R.id.img_mentor_header, "field 'mentorHeader'", RoundedImageView.class);
    // btn_confirm is bound for clicks only. The activity has no field for it, so it is kept here
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    // Debouncing drops repeat clicks that arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateMentorServiceOrderActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluateStar = null;
    target.evaluateStarText = null;
    target.recyclerLabel = null;
    target.etContent = null;
    target.mentorName = null;
    target.mentorTitle = null;
    target.mentorHeader = null;

    // Removes the listener, which holds a reference to the activity, before the view is released.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
