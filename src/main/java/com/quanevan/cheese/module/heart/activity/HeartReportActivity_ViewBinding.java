/*
 * Binds a HeartReportActivity to its inflated layout. It fills the activity's reasons array with
 * five PFMTextView views and its rings array with five TUIImageView views, in id order 1 to 5. It
 * also gives each of the six BUTTONS ids a debouncing click listener that passes the clicked view
 * to onViewClicked. unbind undoes all of this, and a binding can be unbound only once.
 */
package com.quanevan.cheese.module.heart.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUIImageView;

/**
 * Binds the five reason texts and rings, and the five reason buttons and confirm to onViewClicked.
 */
public final class HeartReportActivity_ViewBinding implements Unbinder {
  /**
   * Index i of the buttons array holds the view found for BUTTONS[i], so unbind clears the same
   * six views that were bound.
   */
  private static final int[] BUTTONS = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_confirm};

  private HeartReportActivity target;

  private View[] buttons = new View[BUTTONS.length];

  @UiThread
  public HeartReportActivity_ViewBinding(HeartReportActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartReportActivity_ViewBinding(final HeartReportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has another type. Null is never passed
    // here, and the array keeps the order reason_1 through reason_5.
    target.reasons = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.reason_1, "field 'reasons'", PFMTextView.class),
        Utils.findRequiredViewAsType(source, R.id.reason_2, "field 'reasons'", PFMTextView.class),
        Utils.findRequiredViewAsType(source, R.id.reason_3, "field 'reasons'", PFMTextView.class),
        Utils.findRequiredViewAsType(source, R.id.reason_4, "field 'reasons'", PFMTextView.class),
        Utils.findRequiredViewAsType(source, R.id.reason_5, "field 'reasons'", PFMTextView.class));
    target.rings = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ring_1, "field 'rings'", TUIImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ring_2, "field 'rings'", TUIImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ring_3, "field 'rings'", TUIImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ring_4, "field 'rings'", TUIImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ring_5, "field 'rings'", TUIImageView.class));
    for (int i = 0; i < BUTTONS.length; i++) {
      View view = Utils.findRequiredView(source, BUTTONS[i], "method 'onViewClicked'");
      buttons[i] = view;
      // A debouncing listener lets a burst of rapid taps reach onViewClicked as a single call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    HeartReportActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing views that
    // are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasons = null;
    target.rings = null;
    for (int i = 0; i < buttons.length; i++) {
      // Removing the listener first stops the view from keeping the anonymous listener alive,
      // since that listener holds the activity.
      buttons[i].setOnClickListener(null);
      buttons[i] = null;
    }
  }
}
