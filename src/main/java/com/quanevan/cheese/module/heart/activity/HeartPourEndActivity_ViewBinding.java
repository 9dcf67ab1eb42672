/*
 * Connects the chat and close views of HeartPourEndActivity to its onClick through debouncing
 * listeners, and detaches them again in unbind.
 */
package com.quanevan.cheese.module.heart.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

/**
 * Binds the chat and close buttons to onClick.
 */
public final class HeartPourEndActivity_ViewBinding implements Unbinder {
  /**
   * Each id's index is also its slot in views, which unbind walks to clear the listeners.
   */
  private static final int[] CLICKS = {R.id.img_chat, R.id.img_close};

  private HeartPourEndActivity target;

  private View[] views = new View[CLICKS.length];

  @UiThread
  public HeartPourEndActivity_ViewBinding(HeartPourEndActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartPourEndActivity_ViewBinding(final HeartPourEndActivity target, View source) {
    this.target = target;

    for (int i = 0; i < CLICKS.length; i++) {
      // Binding fails with an exception that names the onClick method if an id is absent from the
      // layout.
      View view = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
      views[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // A second unbind throws; after the first, the views no longer hold the activity through their
    // listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    for (int i = 0; i < views.length; i++) {
      views[i].setOnClickListener(null);
      views[i] = null;
    }
  }
}
