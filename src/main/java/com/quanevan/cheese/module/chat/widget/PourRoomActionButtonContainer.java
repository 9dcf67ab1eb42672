/*
 * Keeps a row of three call-control buttons in step with a single room mode. setRoomMode stores
 * the mode, sets each slot VISIBLE or GONE, and gives the visible slots their action modes. The
 * container listens to all three buttons and relays every callback to one outer listener with the
 * tapped button unchanged. getRoomMode and isHandsFreeMode read only the stored mode.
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

public class PourRoomActionButtonContainer extends LinearLayout implements PourOutRoomActionButton.ActionClickListener {
    /**
     * Slot i is the view with id btn_action_(i+1). The length of 3 also limits getButton.
     */
    private PourOutRoomActionButton[] buttons = new PourOutRoomActionButton[3];
    /**
     * Zero until setRoomMode is first called, and zero is not one of RoomMode's values 1 to 7.
     */
    @RoomMode
    private int roomMode;

    public PourRoomActionButtonContainer(Context context) {
        this(context, null);
    }

    public PourRoomActionButtonContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int getRoomMode() {
        return roomMode;
    }

    /**
     * For example, roomMode 6 (VIDEO_CALL) returns true, while 3 (RINGING) or the initial 0
     * returns false. Only values 5, 6 and 7 qualify.
     */
    public boolean isHandsFreeMode(){
        return (roomMode == RoomMode.VIDEO_CALL || roomMode == RoomMode.AUDIO_CALL ||  roomMode == RoomMode.IN_CALL);
    }


    public PourRoomActionButtonContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.pour_room_action_button_container_layout, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        // All three ids must exist as PourOutRoomActionButton views. A null result makes the loop
        // below throw, and another view type fails the implicit cast.
        buttons[0] = findViewById(R.id.btn_action_1);
        buttons[1] = findViewById(R.id.btn_action_2);
        buttons[2] = findViewById(R.id.btn_action_3);
        // Making this container every button's listener lets outside code register once for all
        // three slots.
        for (PourOutRoomActionButton button : buttons) {
            button.setOnActionButtonClickListener(this);
        }
    }

    /**
     * GONE removes hidden slots from the layout, so the remaining buttons take their space. Hidden
     * buttons keep their previous action mode but cannot be tapped. Unknown values are stored but
     * change nothing on screen.
     */
    public void setRoomMode(@RoomMode int roomMode) {
        this.roomMode = roomMode;
        switch (roomMode) {
            case RoomMode.DIALING:
            case RoomMode.DIALING_ALT:
                buttons[0].setVisibility(VISIBLE);
                buttons[1].setVisibility(View.GONE);
                buttons[2].setVisibility(View.GONE);
                buttons[0].setMode(PourOutRoomActionButton.ActionMode.CANCEL);
                break;
            case RoomMode.RINGING:
            case RoomMode.RINGING_ALT:
                buttons[0].setVisibility(VISIBLE);
                buttons[1].setVisibility(VISIBLE);
                buttons[2].setVisibility(View.GONE);
                buttons[0].setMode(PourOutRoomActionButton.ActionMode.HANGUP);
                buttons[1].setMode(PourOutRoomActionButton.ActionMode.ANSWER);
                break;
            // AUDIO_CALL and VIDEO_CALL differ only in slot 2, SPEAKER_ON versus SWITCH_CAMERA.
            // Slots 0 and 1 are MUTE and HANGUP in both modes.
            case RoomMode.AUDIO_CALL:
                buttons[0].setVisibility(VISIBLE);
                buttons[1].setVisibility(VISIBLE);
                buttons[2].setVisibility(VISIBLE);
                buttons[0].setMode(PourOutRoomActionButton.ActionMode.MUTE);
                buttons[1].setMode(PourOutRoomActionButton.ActionMode.HANGUP);
                buttons[2].setMode(PourOutRoomActionButton.ActionMode.SPEAKER_ON);
                break;
            case RoomMode.VIDEO_CALL:
                buttons[0].setVisibility(VISIBLE);
                buttons[1].setVisibility(VISIBLE);
                buttons[2].setVisibility(VISIBLE);
                buttons[0].setMode(PourOutRoomActionButton.ActionMode.MUTE);
                buttons[1].setMode(PourOutRoomActionButton.ActionMode.HANGUP);
                buttons[2].setMode(PourOutRoomActionButton.ActionMode.SWITCH_CAMERA);
                break;
            // Like dialing, IN_CALL leaves a single visible slot, but there it ends the call with
            // HANGUP rather than CANCEL.
            case RoomMode.IN_CALL:
                buttons[0].setVisibility(VISIBLE);
                buttons[1].setVisibility(View.GONE);
                buttons[2].setVisibility(View.GONE);
                buttons[0].setMode(PourOutRoomActionButton.ActionMode.HANGUP);
                break;
            default:
                break;
        }
    }

    /**
     * The ALT values are handled exactly like their partners: 2 as 1, and 4 as 3.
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
     * Yields null for out-of-range indexes such as -1 or 3, so callers must check the result
     * before use.
     */
    public PourOutRoomActionButton getButton(int index) {
        if (index >= 0 && index <= buttons.length - 1) {
            return buttons[index];
        }
        return null;
    }

    private PourOutRoomActionButton.ActionClickListener listener;

    public void setOnActionButtonClickListener(PourOutRoomActionButton.ActionClickListener l) {
        listener = l;
    }


    /**
     * Every relay below forwards only when an outer listener is set, passing along the original
     * button.
     */
    @Override
    public void onHangup(PourOutRoomActionButton button) {
        if (listener != null) {
            listener.onHangup(button);
        }
    }

    @Override
    public void onCancel(PourOutRoomActionButton button) {
        if (listener != null) {
            listener.onCancel(button);
        }
    }

    @Override
    public void onAnswer(PourOutRoomActionButton button) {
        if (listener != null) {
            listener.onAnswer(button);
        }
    }

    @Override
    public void onUnmute(PourOutRoomActionButton button) {
        if (listener != null) {
            listener.onUnmute(button);
        }
    }

    @Override
    public void onMute(PourOutRoomActionButton button) {
        if (listener != null) {
            listener.onMute(button);
        }
    }

    @Override
    public void onSpeakerOff(PourOutRoomActionButton button) {
        if (listener != null) {
            listener.onSpeakerOff(button);
        }
    }

    @Override
    public void onSpeakerOn(PourOutRoomActionButton button) {
        if (listener != null) {
            listener.onSpeakerOn(button);
        }
    }

    @Override
    public void onSwitchCameraAlt(PourOutRoomActionButton button) {
        if (listener != null) {
            listener.onSwitchCameraAlt(button);
        }
    }

    @Override
    public void onSwitchCamera(PourOutRoomActionButton button) {
        if (listener != null) {
            listener.onSwitchCamera(button);
        }
    }

}
