/*
 * Sends clicks on the emoji and send buttons of JournalCommentInputDialog to onViewClicked(View),
 * which receives the clicked view and must branch on its id. No fields are bound. The two view
 * references exist only so unbind can detach the listeners, and unbind works once.
 */
package com.quanevan.cheese.module.course.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class JournalCommentInputDialog_ViewBinding implements Unbinder {
  private JournalCommentInputDialog target;

  private View btnEmojiView;

  private View btnSendView;

  @UiThread
  public JournalCommentInputDialog_ViewBinding(JournalCommentInputDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JournalCommentInputDialog_ViewBinding(final JournalCommentInputDialog target, View source) {
    this.target = target;

    View view;
    // A missing btn_emoji id throws IllegalStateException at bind time, with the handler named in
    // the message.
    view = Utils.findRequiredView(source, R.id.btn_emoji, "method 'onViewClicked'");
    btnEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSendView = view;
    // Debouncing means a double tap on send delivers one onViewClicked before clicks are
    // re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    btnEmojiView.setOnClickListener(null);
    btnEmojiView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
