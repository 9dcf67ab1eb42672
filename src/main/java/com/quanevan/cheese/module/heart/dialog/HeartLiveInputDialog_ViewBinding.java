/*
 * Links the emoji and send views to the dialog's onViewClicked handler, which is given the clicked
 * view. The search root is the dialog window's decor view unless another root is passed in. unbind
 * detaches both listeners and may be called only once.
 */
package com.quanevan.cheese.module.heart.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class HeartLiveInputDialog_ViewBinding implements Unbinder {
  private HeartLiveInputDialog target;

  private View btnEmoji;

  private View btnSend;

  @UiThread
  public HeartLiveInputDialog_ViewBinding(HeartLiveInputDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartLiveInputDialog_ViewBinding(final HeartLiveInputDialog target, View source) {
    this.target = target;

    View view;
    // Both views share one handler, and the view passed in is the only way it can tell emoji from
    // send.
    view = Utils.findRequiredView(source, R.id.btn_emoji, "method 'onViewClicked'");
    btnEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is set to null first, so a repeated call fails at the check and cannot reach the
    // views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnEmoji.setOnClickListener(null);
    btnEmoji = null;
    btnSend.setOnClickListener(null);
    btnSend = null;
  }
}
