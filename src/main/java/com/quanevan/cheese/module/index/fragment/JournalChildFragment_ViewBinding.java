/*
 * Attaches the list fragment's refresh layout and RecyclerView fields to views in its layout and
 * nulls them on unbind. Each lookup throws IllegalStateException if its id is missing or the view
 * has another type.
 */
package com.quanevan.cheese.module.index.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JournalChildFragment_ViewBinding implements Unbinder {
  private JournalChildFragment fragment;

  @UiThread
  public JournalChildFragment_ViewBinding(JournalChildFragment fragment, View source) {
    this.fragment = fragment;

    fragment.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    fragment.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.fragment first makes a second unbind throw.
    JournalChildFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.fragment = null;

    target.swipeLayout = null;
    target.recyclerContent = null;
  }
}
