/*
 * Binds the activity's h5Layout field to the R.id.h5_layout view, searching the window's decor
 * view unless a source view is given. unbind clears the field again.
 */
package com.quanevan.cheese.module.index.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.web.CommonH5Layout;

public class AudioColumnH5Activity_ViewBinding implements Unbinder {
  private AudioColumnH5Activity target;

  @UiThread
  public AudioColumnH5Activity_ViewBinding(AudioColumnH5Activity target) {
    // Uses the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioColumnH5Activity_ViewBinding(AudioColumnH5Activity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a CommonH5Layout.
    target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioColumnH5Activity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5Layout = null;
  }
}
