/*
 * Connects AlbumDetailRecordFragment's recyclerContent field to the recycler_content view found
 * under the given root, and releases it on unbind.
 */
package com.quanevan.cheese.module.media.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class AlbumDetailRecordFragment_ViewBinding implements Unbinder {
  private AlbumDetailRecordFragment target;

  @UiThread
  public AlbumDetailRecordFragment_ViewBinding(AlbumDetailRecordFragment target, View source) {
    this.target = target;

    // A required lookup, so a missing view fails here instead of leaving the field null.
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailRecordFragment target = this.target;
    // Unbinding twice is an error, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;
  }
}
