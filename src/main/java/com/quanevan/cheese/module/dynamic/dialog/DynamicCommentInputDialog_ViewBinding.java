/*
 * Binds a DynamicCommentInputDialog's views to its fields and its emoji and send buttons to
 * onViewClicked, and unbinds them. The constructor looks up every view by id under the source
 * view, which defaults to the dialog's decor view, and throws if any is missing or of the wrong
 * type. unbind nulls the dialog's bound fields and both click listeners, and may run only once.
 */
package com.quanevan.cheese.module.dynamic.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.view.PanelEmojiLayout2;
import com.quanevan.cheese.view.tui.TUIEditText;
import com.quanevan.cheese.view.tui.TUIImageView;

public class DynamicCommentInputDialog_ViewBinding implements Unbinder {
  private DynamicCommentInputDialog target;

  private View viewEmoji;

  private View viewSend;

  @UiThread
  public DynamicCommentInputDialog_ViewBinding(DynamicCommentInputDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicCommentInputDialog_ViewBinding(final DynamicCommentInputDialog target,
      View source) {
    this.target = target;

    View view;
    // etContent and panelEmoji are assigned as fields only, with no click handling.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", TUIEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_emoji, "field 'btnEmoji' and method 'onViewClicked'");
    target.btnEmoji = Utils.castView(view, R.id.btn_emoji, "field 'btnEmoji'", TUIImageView.class);
    viewEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.panelEmoji = Utils.findRequiredViewAsType(source, R.id.panel_emoji, "field 'panelEmoji'", PanelEmojiLayout2.class);
    // The send button gets a click listener but is not stored on the dialog.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept so the dialog's fields can still be cleared after this.target is
    // nulled.
    DynamicCommentInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields on the dialog throws NullPointerException until it is
    // bound again.
    target.etContent = null;
    target.btnEmoji = null;
    target.panelEmoji = null;

    viewEmoji.setOnClickListener(null);
    viewEmoji = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
