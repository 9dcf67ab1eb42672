/*
 * Binds recyclerContent and swipeLayout on the radio-album fragment to the views with ids
 * recycler_content and swipe_layout inside source. unbind sets those fields back to null. The
 * constructor runs on the UI thread after inflation.
 */
package com.quanevan.cheese.module.media.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubscriptionRadioAlbumFragment_ViewBinding implements Unbinder {
  private SubscriptionRadioAlbumFragment target;

  @UiThread
  public SubscriptionRadioAlbumFragment_ViewBinding(SubscriptionRadioAlbumFragment target,
      View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or has
    // the wrong type.
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source,R.id.swipe_layout,"field 'swipeLayout'",SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionRadioAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw IllegalStateException.
    this.target = null;

    target.recyclerContent = null;
    target.swipeLayout = null;
  }
}
