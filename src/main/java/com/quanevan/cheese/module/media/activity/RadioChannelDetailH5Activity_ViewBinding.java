/*
 * Binds the two views of RadioChannelDetailH5Activity by id and writes them into its toolbar and
 * h5Layout fields. unbind nulls those fields again. unbind may run only once: a second call finds
 * target null and throws.
 */
package com.quanevan.cheese.module.media.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.widget.web.CommonH5Layout;

public class RadioChannelDetailH5Activity_ViewBinding implements Unbinder {
  private RadioChannelDetailH5Activity target;

  @UiThread
  public RadioChannelDetailH5Activity_ViewBinding(RadioChannelDetailH5Activity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioChannelDetailH5Activity_ViewBinding(RadioChannelDetailH5Activity target,
      View source) {
    this.target = target;

    // Throws, naming the field, if no view has this id or the view is not a TitleToolBar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioChannelDetailH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.h5Layout = null;
  }
}
