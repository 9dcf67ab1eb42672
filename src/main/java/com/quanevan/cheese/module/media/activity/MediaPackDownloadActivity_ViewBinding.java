/*
 * Connects MediaPackDownloadActivity to its layout. Five views are stored in the activity's
 * fields, and four buttons send clicks to onViewClicked through debouncing listeners; two of those
 * buttons have no field. The binding keeps its own reference to every clicked view so that unbind
 * can detach the listeners and null the fields. A second unbind throws.
 */
package com.quanevan.cheese.module.media.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.BaseSwipeRefreshLayout;
import com.quanevan.cheese.view.tui.TUITextView;

public class MediaPackDownloadActivity_ViewBinding implements Unbinder {
  private MediaPackDownloadActivity target;

  /**
   * Kept here because btn_back and btn_mine_download have no field on the activity, yet their
   * listeners still need removing in unbind.
   */
  private View viewBtnSelectAll;

  private View viewBtnBack;

  private View viewBtnMineDownload;

  private View viewBtnDownload;

  @UiThread
  public MediaPackDownloadActivity_ViewBinding(MediaPackDownloadActivity target) {
    // Searches from the window's decor view, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaPackDownloadActivity_ViewBinding(final MediaPackDownloadActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names both the field and the handler, and appears in the exception thrown
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'onViewClicked'");
    target.btnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'btnSelectAll'", TUITextView.class);
    viewBtnSelectAll = view;
    // DebouncingOnClickListener drops rapid repeat clicks; every button shares onViewClicked,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", AppCompatTextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", BaseSwipeRefreshLayout.class);
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onViewClicked'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", TUITextView.class);
    viewBtnDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up only for its click, so nothing is written to the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mine_download, "method 'onViewClicked'");
    viewBtnMineDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPackDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails the check above.
    this.target = null;

    target.btnSelectAll = null;
    target.count = null;
    target.swipeLayout = null;
    target.recyclerContent = null;
    target.btnDownload = null;

    // Removing each listener stops the views from holding the captured activity after unbind.
    viewBtnSelectAll.setOnClickListener(null);
    viewBtnSelectAll = null;
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnMineDownload.setOnClickListener(null);
    viewBtnMineDownload = null;
  }
}
