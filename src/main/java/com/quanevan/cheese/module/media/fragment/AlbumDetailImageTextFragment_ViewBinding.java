/*
 * Binds the fragment's recyclerContent field to the view with id recycler_content when
 * constructed, and clears the field again on unbind.
 */
package com.quanevan.cheese.module.media.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class AlbumDetailImageTextFragment_ViewBinding implements Unbinder {
  private AlbumDetailImageTextFragment target;

  @UiThread
  public AlbumDetailImageTextFragment_ViewBinding(AlbumDetailImageTextFragment target,
      View source) {
    this.target = target;

    // A required lookup, so a missing view fails here instead of leaving the field null; the
    // description names the field for the error.
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailImageTextFragment target = this.target;
    // A second unbind call throws, because the first one nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;
  }
}
