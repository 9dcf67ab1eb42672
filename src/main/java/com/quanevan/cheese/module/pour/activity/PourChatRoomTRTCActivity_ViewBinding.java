/*
 * Attaches PourChatRoomTRTCActivity's six view fields, routes clicks on img_zoom and tv_add to
 * onClicked, and undoes both in unbind. Unlike the other chat-room binding, it has no video, self,
 * loading or background containers, and img_zoom is only a click source, not a field. Each lookup
 * throws at bind time if the id is missing or the view has the wrong type.
 */
package com.quanevan.cheese.module.pour.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.widget.PourRoomActionButtonContainer;
import com.quanevan.cheese.view.PFMTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PourChatRoomTRTCActivity_ViewBinding implements Unbinder {
    private PourChatRoomTRTCActivity target;

    private View imgZoomView;
    private View tvAddView;

    @UiThread
    public PourChatRoomTRTCActivity_ViewBinding(PourChatRoomTRTCActivity target) {
        // Binds against the decor view, so it works once the activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PourChatRoomTRTCActivity_ViewBinding(final PourChatRoomTRTCActivity target, View source) {
        this.target = target;

        View view;
        // Requires a CircleImageView at R.id.avatar, and any other view type there makes binding
        // throw.
        target.otherAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'otherAvatar'", CircleImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", PFMTextView.class);
        target.roomTip = Utils.findRequiredViewAsType(source, R.id.room_tip, "field 'roomTip'", AppCompatTextView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", PFMTextView.class);
        target.roomActionBtnContainer = Utils.findRequiredViewAsType(source, R.id.room_action_btn_container, "field 'roomActionBtnContainer'", PourRoomActionButtonContainer.class);
        target.llBalanceLessContainer = Utils.findRequiredViewAsType(source, R.id.ll_balance_less_container, "field 'llBalanceLessContainer'", LinearLayout.class);
        // Only the listener needs img_zoom, so a plain lookup without a cast is enough.
        view = Utils.findRequiredView(source, R.id.img_zoom, "method 'onClicked'");
        imgZoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClicked'");
        tvAddView = view;
        // Debounced like img_zoom. Both listeners pass the clicked view to the same onClicked
        // method.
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
        final PourChatRoomTRTCActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw at the check above.
        this.target = null;

        target.otherAvatar = null;
        target.nickname = null;
        target.roomTip = null;
        target.tvTimer = null;
        target.roomActionBtnContainer = null;
        target.llBalanceLessContainer = null;

        // Detaching the listeners releases the references to the activity that the views held
        // through the anonymous classes.
        imgZoomView.setOnClickListener(null);
        imgZoomView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
    }
}
