/*
 * Attaches PourChatRoomAgoraActivity's views to its fields, routes clicks on img_zoom and tv_add
 * to onClicked, and undoes both in unbind. img_zoom is both a field and a click source, so it is
 * looked up once and then cast. The other eleven fields are plain typed lookups, and tv_add is
 * only a click source. Binding runs on the UI thread, and unbind may be called only once because a
 * second call throws.
 */
package com.quanevan.cheese.module.pour.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.widget.PourRoomActionButtonContainer;
import com.quanevan.cheese.view.PFMTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PourChatRoomAgoraActivity_ViewBinding implements Unbinder {
    private PourChatRoomAgoraActivity target;

    /**
     * These two views are held only so unbind can detach their listeners. tv_add has no field on
     * the activity.
     */
    private View imgZoomView;
    private View tvAddView;

    @UiThread
    public PourChatRoomAgoraActivity_ViewBinding(PourChatRoomAgoraActivity target) {
        // Sets the search root to the decor view, which contains every view set as the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PourChatRoomAgoraActivity_ViewBinding(final PourChatRoomAgoraActivity target, View source) {
        this.target = target;

        View view;
        // The description names both uses, so an error for a missing img_zoom mentions the field
        // and the method.
        view = Utils.findRequiredView(source, R.id.img_zoom, "field 'imgZoom' and method 'onClicked'");
        // castView checks that the found view is an ImageView and throws with the field name if it
        // is not.
        target.imgZoom = Utils.castView(view, R.id.img_zoom, "field 'imgZoom'", ImageView.class);
        imgZoomView = view;
        // Clicks go through the debouncing listener, which ignores taps that arrive before the
        // previous click has been handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        // The local container is a FrameLayout and the remote one is a RelativeLayout. Changing
        // either type in the layout without changing the field makes this lookup throw.
        target.mLocalContainer = Utils.findRequiredViewAsType(source, R.id.local_video_view_container, "field 'mLocalContainer'", FrameLayout.class);
        target.mRemoteContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'mRemoteContainer'", RelativeLayout.class);
        target.rlSelfContainer = Utils.findRequiredViewAsType(source, R.id.rl_self_container, "field 'rlSelfContainer'", RelativeLayout.class);
        target.flLoadingContainer = Utils.findRequiredViewAsType(source, R.id.fl_loading_container, "field 'flLoadingContainer'", FrameLayout.class);
        target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_container, "field 'bgImage'", AppCompatImageView.class);
        target.otherAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'otherAvatar'", CircleImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", PFMTextView.class);
        target.roomTip = Utils.findRequiredViewAsType(source, R.id.room_tip, "field 'roomTip'", AppCompatTextView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", PFMTextView.class);
        // The action button container is the app's own view type, so the layout must use that
        // class at room_action_btn_container.
        target.roomActionBtnContainer = Utils.findRequiredViewAsType(source, R.id.room_action_btn_container, "field 'roomActionBtnContainer'", PourRoomActionButtonContainer.class);
        target.llBalanceLessContainer = Utils.findRequiredViewAsType(source, R.id.ll_balance_less_container, "field 'llBalanceLessContainer'", LinearLayout.class);
        // tv_add gets no field. Its view is kept only so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClicked'");
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final PourChatRoomAgoraActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeat call is stopped by the check above
        // instead of writing into an unbound activity.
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
        target.llBalanceLessContainer = null;

        // Removing the listeners drops the references to the activity that the views held through
        // the anonymous classes.
        imgZoomView.setOnClickListener(null);
        imgZoomView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
    }
}
