/*
 * Binds ProgrammeListActivity's recycler view by id into its field, and unbind sets that field
 * back to null.
 */
package com.quanevan.cheese.module.consult.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class ProgrammeListActivity_ViewBinding implements Unbinder {
  private ProgrammeListActivity target;

  @UiThread
  public ProgrammeListActivity_ViewBinding(ProgrammeListActivity target) {
    // Views are looked up from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgrammeListActivity_ViewBinding(ProgrammeListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_connect, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgrammeListActivity target = this.target;
    // Unbinding is allowed only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
