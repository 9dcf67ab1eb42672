/*
 * Adds click handling for the title, the back button and the more button on top of the base chat
 * binding. Each click goes to FaceMentorChatActivity.onViewClicked, which tells them apart by view
 * id. super binds the base views before these listeners are set, and unbind removes them before
 * calling the base unbind.
 */
package com.quanevan.cheese.module.chat.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class FaceMentorChatActivity_ViewBinding extends BaseChatActivity_ViewBinding {
  /**
   * Held separately from the base binding's reference, so a repeated unbind is caught here first.
   */
  private FaceMentorChatActivity target4;

  private View titleView;
  private View btnBackView;
  private View btnMoreView;

  @UiThread
  public FaceMentorChatActivity_ViewBinding(FaceMentorChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceMentorChatActivity_ViewBinding(final FaceMentorChatActivity target4, View source) {
    super(target4, source);

    this.target4 = target4;

    View view;
    view = Utils.findRequiredView(source, R.id.title, "method 'onViewClicked'");
    titleView = view;
    // The debouncing listener ignores a click that arrives right after another, so a double tap on
    // the title opens one detail page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target4.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target4.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onViewClicked'");
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target4.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target4 == null) throw new IllegalStateException("Bindings already cleared.");
    target4 = null;

    // Listeners are removed so these views no longer reach back into the activity.
    titleView.setOnClickListener(null);
    titleView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;

    super.unbind();
  }
}
