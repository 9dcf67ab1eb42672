/*
 * Extends the base chat binding with click handling for the back button, the more button and the
 * more text, each routed to FaceCustomChatActivity.onViewClicked. The constructor binds the base
 * views first through super. unbind clears this class's listeners before handing over to the base
 * unbind.
 */
package com.quanevan.cheese.module.chat.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class FaceCustomChatActivity_ViewBinding extends BaseChatActivity_ViewBinding {
  /**
   * Kept apart from the base binding's reference, so this class can tell whether its own part has
   * already been unbound.
   */
  private FaceCustomChatActivity target3;

  private View btnBackView;
  private View btnMoreView;
  private View tvMoreView;

  @UiThread
  public FaceCustomChatActivity_ViewBinding(FaceCustomChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceCustomChatActivity_ViewBinding(final FaceCustomChatActivity target3, View source) {
    super(target3, source);

    this.target3 = target3;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onViewClicked'");
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, before the base unbind can run again.
    if (target3 == null) throw new IllegalStateException("Bindings already cleared.");
    target3 = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;

    super.unbind();
  }
}
