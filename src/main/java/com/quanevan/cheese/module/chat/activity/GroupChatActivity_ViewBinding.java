/*
 * Wires the group chat screen's back and more buttons to the activity's onViewClicked, on top of
 * the field bindings the base class makes. The constructor finds both views under the source view
 * and keeps them. unbind can then detach their listeners and drop the references before handing
 * over to the superclass. Calling unbind a second time throws.
 */
package com.quanevan.cheese.module.chat.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

/**
 * Extends the base binding: fields are bound by super, the back and more clicks here.
 */
public class GroupChatActivity_ViewBinding extends BaseChatActivity_ViewBinding {
  private GroupChatActivity target2;

  private View btnBackView;

  private View btnMoreView;

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target) {
    // The one-argument form uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatActivity_ViewBinding(final GroupChatActivity target, View source) {
    super(target, source);

    this.target2 = target;

    View view;
    // findRequiredView throws if R.id.btn_back is absent. The string names this binding in that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    // The debouncing listener drops a second click that arrives before it re-enables, so one tap
    // burst calls onViewClicked once.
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
  }

  @Override
  public void unbind() {
    // target2 doubles as the bound marker: null means unbind has already run.
    if (this.target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    btnMoreView.setOnClickListener(null);
    btnMoreView = null;

    // Base-class cleanup runs last, after this class's two views have been released.
    super.unbind();
  }
}
