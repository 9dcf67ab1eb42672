/*
 * Binds the comment activity's list, refresh layout and input box, and connects the send button to
 * the activity's no-argument onViewClicked. unbind clears these bindings and may run only once.
 */
package com.quanevan.cheese.module.media.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.BaseSwipeRefreshLayout;
import com.quanevan.cheese.view.FilterEditText;

public class RadioAlbumRecordCommentActivity_ViewBinding implements Unbinder {
  private RadioAlbumRecordCommentActivity target;

  /**
   * Kept only so that unbind can remove the send button's click listener.
   */
  private View viewSend;

  @UiThread
  public RadioAlbumRecordCommentActivity_ViewBinding(RadioAlbumRecordCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioAlbumRecordCommentActivity_ViewBinding(final RadioAlbumRecordCommentActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", BaseSwipeRefreshLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", FilterEditText.class);
    // The send button is click-only: no activity field holds it, and its handler ignores the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioAlbumRecordCommentActivity target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;
    target.swipeLayout = null;
    target.etContent = null;

    // Removing the listener drops the button's reference back to the activity.
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
