/*
 * Builds a compound call-control button, an icon stacked above a text label, driven by one stored
 * action mode. setMode records the mode and swaps the drawable and the literal label. A tap on
 * either child goes to onClick, which reads the same field and calls the matching one of nine
 * ActionClickListener methods with this button. A tap does not alter the mode, so callers that
 * flip a state, such as mute, must call setMode again to change the icon.
 */
package com.quanevan.cheese.module.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.cheese.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PourOutRoomActionButton extends LinearLayout implements View.OnClickListener {
    private AppCompatImageView imageView;
    private AppCompatTextView textView;

    /**
     * Defaults to 0, which is not an ActionMode value, so taps fire nothing until setMode is
     * called.
     */
    @ActionMode
    private int mode;

    public PourOutRoomActionButton(Context context) {
        this(context, null);
    }

    public PourOutRoomActionButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PourOutRoomActionButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached straight into this view, so it must provide function_image and
        // function_text. Otherwise findViewById returns null and the listener setup below throws.
        LayoutInflater.from(context).inflate(R.layout.pour_room_action_button_layout, this);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        imageView = findViewById(R.id.function_image);
        textView = findViewById(R.id.function_text);
        // Only the icon and the label are wired, so a tap elsewhere inside this layout is not
        // dispatched.
        imageView.setOnClickListener(this);
        textView.setOnClickListener(this);
    }

    private ActionClickListener listener;

    /**
     * The callback is chosen from the stored mode alone. For example, mode SPEAKER_OFF calls
     * onSpeakerOff. A null listener, or a mode outside 1 to 9, makes the tap a no-op.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (mode) {
                case ActionMode.HANGUP:
                    listener.onHangup(this);
                    break;
                case ActionMode.ANSWER:
                    listener.onAnswer(this);
                    break;
                case ActionMode.CANCEL:
                    listener.onCancel(this);
                    break;
                case ActionMode.MUTE:
                    listener.onMute(this);
                    break;
                case ActionMode.UNMUTE:
                    listener.onUnmute(this);
                    break;
                case ActionMode.SPEAKER_ON:
                    listener.onSpeakerOn(this);
                    break;
                case ActionMode.SPEAKER_OFF:
                    listener.onSpeakerOff(this);
                    break;
                case ActionMode.SWITCH_CAMERA:
                    listener.onSwitchCamera(this);
                    break;
                case ActionMode.SWITCH_CAMERA_ALT:
                    listener.onSwitchCameraAlt(this);
                    break;
            }
        }
    }

    /**
     * The mode is assigned before the switch, so an unlisted value still controls onClick, while
     * the default branch keeps whatever icon and label were shown before.
     */
    public void setMode(@ActionMode int mode) {
        this.mode = mode;
        switch (mode) {
            case ActionMode.HANGUP:
                imageView.setImageResource(R.drawable.chat_pour_refund);
                textView.setText("挂断");
                break;
            case ActionMode.ANSWER:
                imageView.setImageResource(R.drawable.chat_pour_answer);
                textView.setText("接听");
                break;
            case ActionMode.CANCEL:
                imageView.setImageResource(R.drawable.chat_pour_refund);
                textView.setText("取消");
                break;
            // MUTE and UNMUTE show the same label and differ only in their drawable, so the icon
            // carries the state.
            case ActionMode.MUTE:
                imageView.setImageResource(R.drawable.pour_call_microphone_off);
                textView.setText("静音");
                break;
            case ActionMode.UNMUTE:
                imageView.setImageResource(R.drawable.pour_call_microphone);
                textView.setText("静音");
                break;
            case ActionMode.SPEAKER_ON:
                imageView.setImageResource(R.drawable.pour_call_sound_hands);
                textView.setText("免提");
                break;
            case ActionMode.SPEAKER_OFF:
                imageView.setImageResource(R.drawable.pour_call_sound_hands_off);
                textView.setText("免提");
                break;
            // The two camera modes show identical visuals but still reach different callbacks in
            // onClick.
            case ActionMode.SWITCH_CAMERA:
                imageView.setImageResource(R.drawable.icon_consult_room_switch_camera);
                textView.setText("切换摄像头");
                break;
            case ActionMode.SWITCH_CAMERA_ALT:
                imageView.setImageResource(R.drawable.icon_consult_room_switch_camera);
                textView.setText("切换摄像头");
                break;
            default:
                break;
        }
    }

    /**
     * Each callback receives the tapped button, letting one receiver handle several buttons and
     * update the one passed in.
     */
    public interface ActionClickListener {
        void onHangup(PourOutRoomActionButton button);

        void onAnswer(PourOutRoomActionButton button);

        void onCancel(PourOutRoomActionButton button);

        void onMute(PourOutRoomActionButton button);

        void onUnmute(PourOutRoomActionButton button);

        void onSpeakerOn(PourOutRoomActionButton button);

        void onSpeakerOff(PourOutRoomActionButton button);

        void onSwitchCamera(PourOutRoomActionButton button);

        void onSwitchCameraAlt(PourOutRoomActionButton button);
    }

    public void setOnActionButtonClickListener(ActionClickListener l) {
        listener = l;
    }

    /**
     * With SOURCE retention the IntDef only guides lint on annotated fields and parameters. At
     * runtime any int can still be passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ActionMode.HANGUP, ActionMode.ANSWER, ActionMode.CANCEL, ActionMode.MUTE, ActionMode.UNMUTE, ActionMode.SPEAKER_ON, ActionMode.SPEAKER_OFF, ActionMode.SWITCH_CAMERA, ActionMode.SWITCH_CAMERA_ALT})
    public @interface ActionMode {
        int HANGUP = 1;
        int ANSWER = 2;
        int CANCEL = 3;
        int MUTE = 4;
        int UNMUTE = 5;
        int SPEAKER_ON = 6;
        int SPEAKER_OFF = 7;
        int SWITCH_CAMERA = 8;
        int SWITCH_CAMERA_ALT = 9;
    }
}
