/*
 * Binds MentorSearchActivity's four views by id into its fields and hooks the cancel button to
 * onClicked; unbind clears those fields and the listener.
 */
package com.quanevan.cheese.module.consult.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.FilterEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MentorSearchActivity_ViewBinding implements Unbinder {
  private MentorSearchActivity target;

  private View cancelButton;

  @UiThread
  public MentorSearchActivity_ViewBinding(MentorSearchActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentorSearchActivity_ViewBinding(final MentorSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", FilterEditText.class);
    target.recyclerHistory = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'recyclerHistory'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClicked'");
    cancelButton = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call finish
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorSearchActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.recyclerHistory = null;
    target.swipeLayout = null;
    target.recyclerContent = null;

    // Removing the listener drops the button's reference to the activity through the anonymous
    // listener.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
