/*
 * Binds the list and the pull-to-refresh layout of CustomerAndFinanceActivity to that activity's
 * fields, and clears them again. A constructor looks both views up under a root view. unbind,
 * which can succeed only once, sets them to null so the activity no longer holds them.
 */
package com.quanevan.cheese.module.chat.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomerAndFinanceActivity_ViewBinding implements Unbinder {
  private CustomerAndFinanceActivity target;

  @UiThread
  public CustomerAndFinanceActivity_ViewBinding(CustomerAndFinanceActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerAndFinanceActivity_ViewBinding(CustomerAndFinanceActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAndFinanceActivity target = this.target;
    // A second call finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
  }
}
