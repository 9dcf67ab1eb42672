/*
 * Lays out three call-control buttons in a horizontal row and reconfigures them all from a single
 * room mode. setRoomMode records the mode, hides unused slots, and assigns each visible button its
 * action mode. The container registers itself as every button's listener and relays each callback
 * to one outer listener, passing the original button along. getRoomMode and isHandsFreeMode report
 * only the stored room mode, not the buttons' state.
 */
package com.quanevan.cheese.module.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quanevan.cheese.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AgoraRoomActionButtonContainer extends LinearLayout implements AgoraRoomActionButton.ActionClickListener {
    /**
     * Index i holds the view with id btn_action_(i+1). The fixed size of 3 is also the bound that
     * getButton checks.
     */
    private AgoraRoomActionButton[] buttons = new AgoraRoomActionButton[3];
    /**
     * Stays 0, outside RoomMode's 1 to 7, until setRoomMode runs, so isHandsFreeMode starts out
     * false.
     */
    @RoomMode
    private int roomMode;

    public AgoraRoomActionButtonContainer(Context context) {
        this(context, null);
    }

    public AgoraRoomActionButtonContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int getRoomMode() {
        return roomMode;
    }

    /**
     * True only for AUDIO_CALL, VIDEO_CALL and IN_CALL (values 5, 6, 7). It is false for the
     * dialing and ringing modes and for the initial 0.
     */
    public boolean isHandsFreeMode(){
        return (roomMode == RoomMode.VIDEO_CALL || roomMode == RoomMode.AUDIO_CALL ||  roomMode == RoomMode.IN_CALL);
    }


    public AgoraRoomActionButtonContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.agora_room_action_button_container_layout, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        // The layout must hold all three ids as AgoraRoomActionButton views. A missing id leaves
        // null and makes the loop below throw, and a view of another type fails the implicit cast.
        buttons[0] = findViewById(R.id.btn_action_1);
        buttons[1] = findViewById(R.id.btn_action_2);
        buttons[2] = findViewById(R.id.btn_action_3);
        // Routing every button through this container gives outside code one registration point
        // for all three slots.
        for (AgoraRoomActionButton button : buttons) {
            button.setOnActionButtonClickListener(this);
        }
    }

    /**
     * Hidden slots become GONE rather than INVISIBLE, so the visible buttons take up the freed
     * space. A hidden button keeps its old action mode, but it cannot be tapped while gone. An
     * unlisted value is still stored but leaves the row unchanged.
     */
    public void setRoomMode(@RoomMode int roomMode) {
        this.roomMode = roomMode;
        switch (roomMode) {
            case RoomMode.DIALING:
            case RoomMode.DIALING_ALT:
                buttons[0].setVisibility(VISIBLE);
                buttons[1].setVisibility(View.GONE);
                buttons[2].setVisibility(View.GONE);
                buttons[0].setMode(AgoraRoomActionButton.ActionMode.CANCEL);
                break;
            case RoomMode.RINGING:
            case RoomMode.RINGING_ALT:
                buttons[0].setVisibility(VISIBLE);
                buttons[1].setVisibility(VISIBLE);
                buttons[2].setVisibility(View.GONE);
                buttons[0].setMode(AgoraRoomActionButton.ActionMode.HANGUP);
                buttons[1].setMode(AgoraRoomActionButton.ActionMode.ANSWER);
                break;
            // Example: AUDIO_CALL gives slot 0 MUTE, slot 1 HANGUP and slot 2 SPEAKER_ON, while
            // RINGING puts HANGUP in slot 0. Which slot holds a given action therefore depends on
            // the current room mode.
            case RoomMode.AUDIO_CALL:
                buttons[0].setVisibility(VISIBLE);
                buttons[1].setVisibility(VISIBLE);
                buttons[2].setVisibility(VISIBLE);
                buttons[0].setMode(AgoraRoomActionButton.ActionMode.MUTE);
                buttons[1].setMode(AgoraRoomActionButton.ActionMode.HANGUP);
                buttons[2].setMode(AgoraRoomActionButton.ActionMode.SPEAKER_ON);
                break;
            case RoomMode.VIDEO_CALL:
                buttons[0].setVisibility(VISIBLE);
                buttons[1].setVisibility(VISIBLE);
                buttons[2].setVisibility(VISIBLE);
                buttons[0].setMode(AgoraRoomActionButton.ActionMode.MUTE);
                buttons[1].setMode(AgoraRoomActionButton.ActionMode.HANGUP);
                buttons[2].setMode(AgoraRoomActionButton.ActionMode.SWITCH_CAMERA);
                break;
            case RoomMode.IN_CALL:
                buttons[0].setVisibility(VISIBLE);
                buttons[1].setVisibility(View.GONE);
                buttons[2].setVisibility(View.GONE);
                buttons[0].setMode(AgoraRoomActionButton.ActionMode.HANGUP);
                break;
            default:
                break;
        }
    }

    /**
     * Paired values share a case in setRoomMode: DIALING_ALT behaves as DIALING, and RINGING_ALT
     * behaves as RINGING.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoomMode {
        int DIALING = 1;
        int DIALING_ALT = 2;
        int RINGING = 3;
        int RINGING_ALT = 4;
        int AUDIO_CALL = 5;
        int VIDEO_CALL = 6;
        int IN_CALL = 7;
    }


    /**
     * Returns null for any index outside 0 to 2, such as -1 or 3, instead of throwing.
     */
    public AgoraRoomActionButton getButton(int index) {
        if (index >= 0 && index <= buttons.length - 1) {
            return buttons[index];
        }
        return null;
    }

    private AgoraRoomActionButton.ActionClickListener listener;

    public void setOnActionButtonClickListener(AgoraRoomActionButton.ActionClickListener l) {
        listener = l;
    }


    /**
     * Each relay below drops the event when no outer listener is set. Otherwise it forwards the
     * same button reference it received.
     */
    @Override
    public void onHangup(AgoraRoomActionButton button) {
        if (listener != null) {
            listener.onHangup(button);
        }
    }

    @Override
    public void onCancel(AgoraRoomActionButton button) {
        if (listener != null) {
            listener.onCancel(button);
        }
    }

    @Override
    public void onAnswer(AgoraRoomActionButton button) {
        if (listener != null) {
            listener.onAnswer(button);
        }
    }

    @Override
    public void onUnmute(AgoraRoomActionButton button) {
        if (listener != null) {
            listener.onUnmute(button);
        }
    }

    @Override
    public void onMute(AgoraRoomActionButton button) {
        if (listener != null) {
            listener.onMute(button);
        }
    }

    @Override
    public void onSpeakerOff(AgoraRoomActionButton button) {
        if (listener != null) {
            listener.onSpeakerOff(button);
        }
    }

    @Override
    public void onSpeakerOn(AgoraRoomActionButton button) {
        if (listener != null) {
            listener.onSpeakerOn(button);
        }
    }

    @Override
    public void onSwitchCameraAlt(AgoraRoomActionButton button) {
        if (listener != null) {
            listener.onSwitchCameraAlt(button);
        }
    }

    @Override
    public void onSwitchCamera(AgoraRoomActionButton button) {
        if (listener != null) {
            listener.onSwitchCamera(button);
        }
    }

}
