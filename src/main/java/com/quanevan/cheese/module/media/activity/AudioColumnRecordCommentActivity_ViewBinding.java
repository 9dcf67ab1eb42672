/*
 * Connects four fields of AudioColumnRecordCommentActivity to views under a source view and sends
 * btn_send taps to onViewClicked. With the one-argument constructor the source is the window's
 * decor view, so the layout must already be set. A missing id or a wrong view type makes
 * findRequired fail. unbind sets the fields to null, detaches the click listener and may be called
 * only once.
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
import com.quanevan.cheese.view.TitleToolBar;

public class AudioColumnRecordCommentActivity_ViewBinding implements Unbinder {
  private AudioColumnRecordCommentActivity target;

  /**
   * Kept so unbind can detach the listener from the send button.
   */
  private View viewBtnSend;

  @UiThread
  public AudioColumnRecordCommentActivity_ViewBinding(AudioColumnRecordCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is declared final so the anonymous listener can refer to it.
   */
  @UiThread
  public AudioColumnRecordCommentActivity_ViewBinding(
      final AudioColumnRecordCommentActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", BaseSwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", FilterEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    viewBtnSend = view;
    // The debouncing listener ignores rapid repeated taps before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioColumnRecordCommentActivity target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;
    target.swipeLayout = null;
    target.toolbar = null;
    target.etContent = null;

    // Detaching the listener releases the button's hold on the activity through the anonymous
    // class.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
