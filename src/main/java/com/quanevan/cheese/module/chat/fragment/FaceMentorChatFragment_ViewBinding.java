/*
 * ButterKnife binding that wires the two pour banner views to onClicks and releases them on
 * unbind. The constructor runs the base binding first, then finds each required view in source and
 * attaches a debounced listener. unbind reverses this and then calls the base unbind.
 */
package com.quanevan.cheese.module.chat.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class FaceMentorChatFragment_ViewBinding extends BaseChatFragment_ViewBinding {
  private FaceMentorChatFragment target;

  private View viewPourClose;

  private View viewPourContainer;

  @UiThread
  public FaceMentorChatFragment_ViewBinding(FaceMentorChatFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the string identifies this binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.view_pour_close, "method 'onClicks'");
    viewPourClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pour_container, "method 'onClicks'");
    viewPourContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since the first one sets target to null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewPourClose.setOnClickListener(null);
    viewPourClose = null;
    viewPourContainer.setOnClickListener(null);
    viewPourContainer = null;

    super.unbind();
  }
}
