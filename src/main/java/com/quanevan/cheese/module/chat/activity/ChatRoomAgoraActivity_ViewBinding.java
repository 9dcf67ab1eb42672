/*
 * Binds the Agora chat room screen's views: the local and remote video containers, the loading,
 * background and peer info views, the timer and the action button container. The zoom image is
 * both a field and a click target, so it is located once and then cast, and its tap calls
 * onClicked on the activity. unbind nulls every bound field and detaches the zoom listener, and
 * may run only once.
 */
package com.quanevan.cheese.module.chat.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.widget.AgoraRoomActionButtonContainer;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatRoomAgoraActivity_ViewBinding implements Unbinder {
  private ChatRoomAgoraActivity target;

  /**
   * Only the zoom view gets a listener, so it is the only view kept for unbind.
   */
  private View imgZoomView;

  @UiThread
  public ChatRoomAgoraActivity_ViewBinding(ChatRoomAgoraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomAgoraActivity_ViewBinding(final ChatRoomAgoraActivity target, View source) {
    this.target = target;

    View view;
    // One required lookup serves both the field and the click handler, so a missing img_zoom fails
    // before either is set.
    view = Utils.findRequiredView(source, R.id.img_zoom, "field 'imgZoom' and method 'onClicked'");
    // castView checks that the found view is an ImageView before assigning it.
    target.imgZoom = Utils.castView(view, R.id.img_zoom, "field 'imgZoom'", ImageView.class);
    imgZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });
    // Local video goes into a FrameLayout and remote video into a RelativeLayout; the layout must
    // use these types or the typed lookup fails with an exception.
    target.mLocalContainer = Utils.findRequiredViewAsType(source, R.id.local_video_view_container, "field 'mLocalContainer'", FrameLayout.class);
    target.mRemoteContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'mRemoteContainer'", RelativeLayout.class);
    target.rlSelfContainer = Utils.findRequiredViewAsType(source, R.id.rl_self_container, "field 'rlSelfContainer'", RelativeLayout.class);
    target.flLoadingContainer = Utils.findRequiredViewAsType(source, R.id.fl_loading_container, "field 'flLoadingContainer'", FrameLayout.class);
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_container, "field 'bgImage'", AppCompatImageView.class);
    target.otherAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'otherAvatar'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", AppCompatTextView.class);
    target.roomTip = Utils.findRequiredViewAsType(source, R.id.room_tip, "field 'roomTip'", AppCompatTextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", AppCompatTextView.class);
    target.roomActionBtnContainer = Utils.findRequiredViewAsType(source, R.id.room_action_btn_container, "field 'roomActionBtnContainer'", AgoraRoomActionButtonContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomAgoraActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgZoom = null;
    target.mLocalContainer = null;
    target.mRemoteContainer = null;
    target.rlSelfContainer = null;
    target.flLoadingContainer = null;
    target.bgImage = null;
    target.otherAvatar = null;
    target.nickname = null;
    target.roomTip = null;
    target.tvTimer = null;
    target.roomActionBtnContainer = null;

    // Detaching the listener drops the handler's reference to the activity captured at binding.
    imgZoomView.setOnClickListener(null);
    imgZoomView = null;
  }
}
