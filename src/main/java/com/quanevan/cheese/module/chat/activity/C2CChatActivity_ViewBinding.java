/*
 * Extends the base binding with click handling. super binds the shared fields first. Back, more
 * and the more text are then all routed to C2CChatActivity.onViewClicked, which switches on the
 * view id.
 */
package com.quanevan.cheese.module.chat.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class C2CChatActivity_ViewBinding extends BaseChatActivity_ViewBinding {
  private C2CChatActivity target2;

  /**
   * Each clicked view is kept so unbind can remove its listener.
   */
  private View btnBackView;

  private View btnMoreView;

  private View tvMoreView;

  @UiThread
  public C2CChatActivity_ViewBinding(C2CChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public C2CChatActivity_ViewBinding(final C2CChatActivity target, View source) {
    super(target, source);

    this.target2 = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession after one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onViewClicked'");
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Own listeners are cleared before super.unbind nulls the base fields; a second call fails on
    // the null target2.
    if (this.target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    btnMoreView.setOnClickListener(null);
    btnMoreView = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;

    super.unbind();
  }
}
