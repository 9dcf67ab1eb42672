/*
 * Finds the toolbar, recycler and swipe layout of DownloadedMediaItemActivity by view id and
 * stores them in its fields. unbind sets those fields back to null, and a second unbind throws.
 */
package com.quanevan.cheese.module.media.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.BaseSwipeRefreshLayout;
import com.quanevan.cheese.view.TitleToolBar;

public class DownloadedMediaItemActivity_ViewBinding implements Unbinder {
  private DownloadedMediaItemActivity target;

  @UiThread
  public DownloadedMediaItemActivity_ViewBinding(DownloadedMediaItemActivity target) {
    // Searches from the window's decor view, so the activity's content view has to be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadedMediaItemActivity_ViewBinding(DownloadedMediaItemActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", BaseSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadedMediaItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails the check above.
    this.target = null;

    target.toolbar = null;
    target.recyclerContent = null;
    target.swipeLayout = null;
  }
}
