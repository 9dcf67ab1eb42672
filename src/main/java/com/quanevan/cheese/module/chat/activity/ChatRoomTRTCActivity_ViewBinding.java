/*
 * Binds the TRTC chat room screen: local and remote TXCloudVideoView views, a no-response text,
 * background and peer info, the timer, the video container and an action button container of the
 * same type the Agora screen uses. As in that binding, the zoom image is both a field and the
 * target of a click that calls onClicked. unbind clears each field and may run only once.
 */
package com.quanevan.cheese.module.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.widget.AgoraRoomActionButtonContainer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatRoomTRTCActivity_ViewBinding implements Unbinder {
  private ChatRoomTRTCActivity target;

  private View imgZoomView;

  @UiThread
  public ChatRoomTRTCActivity_ViewBinding(ChatRoomTRTCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomTRTCActivity_ViewBinding(final ChatRoomTRTCActivity target, View source) {
    this.target = target;

    View view;
    // A single required lookup supplies both the field and the listener target.
    view = Utils.findRequiredView(source, R.id.img_zoom, "field 'imgZoom' and method 'onClicked'");
    target.imgZoom = Utils.castView(view, R.id.img_zoom, "field 'imgZoom'", ImageView.class);
    imgZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });
    // Required lookups fail with an exception if the id is missing or the view is of another
    // class.
    target.tvNoResponse = Utils.findRequiredViewAsType(source, R.id.tv_no_response, "field 'tvNoResponse'", TextView.class);
    // Unlike the Agora binding, the video container ids resolve straight to TXCloudVideoView
    // instances rather than plain layouts.
    target.mLocalView = Utils.findRequiredViewAsType(source, R.id.local_video_view_container, "field 'mLocalView'", TXCloudVideoView.class);
    target.mRemoteView = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'mRemoteView'", TXCloudVideoView.class);
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_container, "field 'bgImage'", AppCompatImageView.class);
    target.otherAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'otherAvatar'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", AppCompatTextView.class);
    target.roomTip = Utils.findRequiredViewAsType(source, R.id.room_tip, "field 'roomTip'", AppCompatTextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", AppCompatTextView.class);
    target.roomActionBtnContainer = Utils.findRequiredViewAsType(source, R.id.room_action_btn_container, "field 'roomActionBtnContainer'", AgoraRoomActionButtonContainer.class);
    target.llVideoContainer = Utils.findRequiredViewAsType(source, R.id.rl_video_container, "field 'llVideoContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomTRTCActivity target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgZoom = null;
    target.tvNoResponse = null;
    target.mLocalView = null;
    target.mRemoteView = null;
    target.bgImage = null;
    target.otherAvatar = null;
    target.nickname = null;
    target.roomTip = null;
    target.tvTimer = null;
    target.roomActionBtnContainer = null;
    target.llVideoContainer = null;

    // Detaching the zoom listener drops the handler's reference to the activity captured at
    // binding.
    imgZoomView.setOnClickListener(null);
    imgZoomView = null;
  }
}
