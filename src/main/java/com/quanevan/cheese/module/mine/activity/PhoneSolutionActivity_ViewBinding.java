/*
 * Binds PhoneSolutionActivity's recyclerContent and notMineModel fields to views found under a
 * root view, and nulls them again on unbind.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.PFMTextView;

public class PhoneSolutionActivity_ViewBinding implements Unbinder {
  private PhoneSolutionActivity target;

  @UiThread
  public PhoneSolutionActivity_ViewBinding(PhoneSolutionActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneSolutionActivity_ViewBinding(PhoneSolutionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has the wrong type.
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.notMineModel = Utils.findRequiredViewAsType(source, R.id.not_mine_model, "field 'notMineModel'", PFMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneSolutionActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;
    target.notMineModel = null;
  }
}
