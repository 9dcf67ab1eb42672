/*
 * Builds a compound call-control button, with an icon above a text label, whose stored action mode
 * sets both its look and the callback a tap triggers. setMode writes the mode and updates the
 * drawable and literal label. onClick reads that mode to call one of nine ActionClickListener
 * methods with this button. The microphone is expressed as MIC_ON and MIC_OFF modes. A tap leaves
 * the mode unchanged, so switching between the two takes another setMode call.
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

public class RoomActionButton extends LinearLayout implements View.OnClickListener {
    private AppCompatImageView imageView;
    private AppCompatTextView textView;

    /**
     * The initial 0 is outside ActionMode's 1 to 9, so taps do nothing before setMode.
     */
    @ActionMode
    private int mode;

    public RoomActionButton(Context context) {
        this(context, null);
    }

    public RoomActionButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomActionButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout joins this view directly and must contain function_image and function_text.
        // Without them findViewById returns null and the listener calls below throw.
        LayoutInflater.from(context).inflate(R.layout.room_action_button_layout, this);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        imageView = findViewById(R.id.function_image);
        textView = findViewById(R.id.function_text);
        // Clicks are caught on the icon and the label only, not on the surrounding layout area.
        imageView.setOnClickListener(this);
        textView.setOnClickListener(this);
    }

    private ActionClickListener listener;

    /**
     * The tapped child is ignored, and the stored mode alone picks the callback. For example,
     * MIC_OFF calls onMicOff. A missing listener or an unknown mode drops the tap.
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
                case ActionMode.MIC_ON:
                    listener.onMicOn(this);
                    break;
                case ActionMode.MIC_OFF:
                    listener.onMicOff(this);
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
     * Storing first means an unrecognised mode still drives onClick, although the default branch
     * keeps the old visuals.
     */
    public void setMode(@ActionMode int mode) {
        this.mode = mode;
        switch (mode) {
            case ActionMode.HANGUP:
                imageView.setImageResource(R.drawable.icon_consult_room_hangup);
                textView.setText("挂断");
                break;
            case ActionMode.ANSWER:
                imageView.setImageResource(R.drawable.icon_consult_room_answer);
                textView.setText("接听");
                break;
            case ActionMode.CANCEL:
                imageView.setImageResource(R.drawable.icon_consult_room_hangup);
                textView.setText("取消");
                break;
            // Both microphone modes share one label and differ only in their drawable, as do the
            // two speaker modes.
            case ActionMode.MIC_ON:
                imageView.setImageResource(R.drawable.icon_consult_room_mic_on);
                textView.setText("麦克风");
                break;
            case ActionMode.MIC_OFF:
                imageView.setImageResource(R.drawable.icon_consult_room_mic_off);
                textView.setText("麦克风");
                break;
            case ActionMode.SPEAKER_ON:
                imageView.setImageResource(R.drawable.icon_consult_room_speaker_on);
                textView.setText("免提");
                break;
            case ActionMode.SPEAKER_OFF:
                imageView.setImageResource(R.drawable.icon_consult_room_speaker_off);
                textView.setText("免提");
                break;
            case ActionMode.SWITCH_CAMERA:
                imageView.setImageResource(R.drawable.icon_consult_room_switch_camera);
                textView.setText("切换摄像头");
                break;
            // Shows the same visuals as SWITCH_CAMERA, yet onClick sends it to onSwitchCameraAlt
            // instead.
            case ActionMode.SWITCH_CAMERA_ALT:
                imageView.setImageResource(R.drawable.icon_consult_room_switch_camera);
                textView.setText("切换摄像头");
                break;
            default:
                break;
        }
    }

    /**
     * Each callback gets the tapped button, so a single receiver can serve several buttons and
     * call setMode on the right one.
     */
    public interface ActionClickListener {
        void onHangup(RoomActionButton button);

        void onAnswer(RoomActionButton button);

        void onCancel(RoomActionButton button);

        void onMicOn(RoomActionButton button);

        void onMicOff(RoomActionButton button);

        void onSpeakerOn(RoomActionButton button);

        void onSpeakerOff(RoomActionButton button);

        void onSwitchCamera(RoomActionButton button);

        void onSwitchCameraAlt(RoomActionButton button);
    }

    public void setOnActionButtonClickListener(ActionClickListener l) {
        listener = l;
    }

    /**
     * The IntDef with SOURCE retention only lets lint flag wrong constants. Nothing checks the
     * value at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ActionMode.HANGUP, ActionMode.ANSWER, ActionMode.CANCEL, ActionMode.MIC_ON, ActionMode.MIC_OFF, ActionMode.SPEAKER_ON, ActionMode.SPEAKER_OFF, ActionMode.SWITCH_CAMERA, ActionMode.SWITCH_CAMERA_ALT})
    public @interface ActionMode {
        int HANGUP = 1;
        int ANSWER = 2;
        int CANCEL = 3;
        int MIC_ON = 4;
        int MIC_OFF = 5;
        int SPEAKER_ON = 6;
        int SPEAKER_OFF = 7;
        int SWITCH_CAMERA = 8;
        int SWITCH_CAMERA_ALT = 9;
    }
}
