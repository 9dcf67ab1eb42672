/*
 * The constructor looks up eight views by ID in the inflated source and assigns them straight into
 * the fragment's fields, so it must run after the layout is inflated. unbind nulls the same eight
 * fields, so the fragment no longer holds those views.
 */
package com.quanevan.cheese.module.chat.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.view.ChatInputContainer2;
import com.quanevan.cheese.module.chat.view.ChatSoundRecordView;
import com.quanevan.cheese.view.BaseSwipeRefreshLayout;

/**
 * Binds the shared chat screen's views to BaseChatFragment's fields; subclasses' bindings extend it.
 */
public class BaseChatFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on unbind; null marks the binding as already released.
   */
  private BaseChatFragment target;

  @UiThread
  public BaseChatFragment_ViewBinding(BaseChatFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the ID is missing from the
    // layout or the view has another class. The layout must therefore contain all eight IDs with
    // these types.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", BaseSwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.chatInputView = Utils.findRequiredViewAsType(source, R.id.chat_input_view, "field 'chatInputView'", ChatInputContainer2.class);
    target.soundRecordView = Utils.findRequiredViewAsType(source, R.id.sound_record_view, "field 'soundRecordView'", ChatSoundRecordView.class);
    target.tvPourNumber = Utils.findRequiredViewAsType(source, R.id.tv_pour_number, "field 'tvPourNumber'", TextView.class);
    target.rlPourContainer = Utils.findRequiredViewAsType(source, R.id.rl_pour_container, "field 'rlPourContainer'", RelativeLayout.class);
  }

  /**
   * Subclass bindings that override this must call it, because only this method clears the base
   * fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseChatFragment target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.contentLayout = null;
    target.swipeLayout = null;
    target.recyclerview = null;
    target.chatInputView = null;
    target.soundRecordView = null;
    target.tvPourNumber = null;
    target.rlPourContainer = null;
  }
}
