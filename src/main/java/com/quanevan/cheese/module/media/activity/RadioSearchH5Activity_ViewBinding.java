/*
 * Looks up four views of the search screen by id: the search box, the history RecyclerView, the
 * history container and the ViewStub that later holds the web layout. It assigns them to
 * RadioSearchH5Activity's fields, and unbind nulls them again. The ViewStub must still be in the
 * view tree when binding runs, because findRequiredViewAsType throws for an id it cannot find.
 */
package com.quanevan.cheese.module.media.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.TabSearchView;

public class RadioSearchH5Activity_ViewBinding implements Unbinder {
  private RadioSearchH5Activity target;

  @UiThread
  public RadioSearchH5Activity_ViewBinding(RadioSearchH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioSearchH5Activity_ViewBinding(RadioSearchH5Activity target, View source) {
    this.target = target;

    target.tabSearchView = Utils.findRequiredViewAsType(source, R.id.tab_search_view, "field 'tabSearchView'", TabSearchView.class);
    target.recyclerHistory = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'recyclerHistory'", RecyclerView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", LinearLayout.class);
    target.viewstub = Utils.findRequiredViewAsType(source, R.id.viewstub, "field 'viewstub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioSearchH5Activity target = this.target;
    // A second unbind finds target null and throws, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSearchView = null;
    target.recyclerHistory = null;
    target.historyLayout = null;
    target.viewstub = null;
  }
}
