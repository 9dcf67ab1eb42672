/*
 * Builds a compound call-control button, an icon above a text label, whose stored action mode
 * decides both what it shows and which listener callback a tap fires. setMode records the mode and
 * swaps the drawable and the hard-coded label. onClick later reads that same field to pick one of
 * nine ActionClickListener methods, passing this button so the receiver knows which one was
 * tapped. The mode and the listener are the only shared state, and a tap never changes the mode,
 * so a toggled look needs another setMode call.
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

public class AgoraRoomActionButton extends LinearLayout implements View.OnClickListener {
    private AppCompatImageView imageView;
    private AppCompatTextView textView;

    /**
     * Starts at 0, which matches no ActionMode constant, so until setMode runs a tap reaches no
     * callback.
     */
    @ActionMode
    private int mode;

    public AgoraRoomActionButton(Context context) {
        this(context, null);
    }

    public AgoraRoomActionButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgoraRoomActionButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the children directly to this layout, so the
        // findViewById calls below search it. The layout must supply both ids, or the null result
        // makes setOnClickListener throw.
        LayoutInflater.from(context).inflate(R.layout.agora_room_action_button_layout, this);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        imageView = findViewById(R.id.function_image);
        textView = findViewById(R.id.function_text);
        // Listeners sit on the two children, so a tap on the icon or the label dispatches, but a
        // tap on this view's own padding does not.
        imageView.setOnClickListener(this);
        textView.setOnClickListener(this);
    }

    private ActionClickListener listener;

    /**
     * Dispatch depends only on the stored mode and not on which child was tapped. For example,
     * after setMode(MUTE) a tap calls onMute. With a null listener, or a mode outside 1 to 9, the
     * tap does nothing.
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
     * The value is stored before the switch, so an unrecognised mode is still kept and governs
     * onClick, while the default branch leaves the previous icon and label on screen.
     */
    public void setMode(@ActionMode int mode) {
        this.mode = mode;
        switch (mode) {
            case ActionMode.HANGUP:
                imageView.setImageResource(R.drawable.agora_call_hangup);
                textView.setText("挂断");
                break;
            case ActionMode.ANSWER:
                imageView.setImageResource(R.drawable.agora_call_answer);
                textView.setText("接听");
                break;
            case ActionMode.CANCEL:
                imageView.setImageResource(R.drawable.agora_call_hangup);
                textView.setText("取消");
                break;
            case ActionMode.MUTE:
                imageView.setImageResource(R.drawable.agora_call_microphone);
                textView.setText("静音");
                break;
            // Uses the same label as MUTE, so only the drawable tells the two states apart.
            case ActionMode.UNMUTE:
                imageView.setImageResource(R.drawable.agora_call_microphone_off);
                textView.setText("静音");
                break;
            case ActionMode.SPEAKER_ON:
                imageView.setImageResource(R.drawable.agora_call_sound_hands_free);
                textView.setText("免提");
                break;
            case ActionMode.SPEAKER_OFF:
                imageView.setImageResource(R.drawable.agora_call_sound_hands);
                textView.setText("免提");
                break;
            // Both camera modes fall through to one look, yet onClick routes them to separate
            // callbacks, so the listener can tell them apart although the user cannot.
            case ActionMode.SWITCH_CAMERA:
            case ActionMode.SWITCH_CAMERA_ALT:
                imageView.setImageResource(R.drawable.icon_consult_room_switch_camera);
                textView.setText("切换摄像头");
                break;
            default:
                break;
        }
    }

    /**
     * Each method receives the tapped button, so one listener can serve several buttons and call
     * setMode on the one passed in.
     */
    public interface ActionClickListener {
        void onHangup(AgoraRoomActionButton button);

        void onAnswer(AgoraRoomActionButton button);

        void onCancel(AgoraRoomActionButton button);

        void onMute(AgoraRoomActionButton button);

        void onUnmute(AgoraRoomActionButton button);

        void onSpeakerOn(AgoraRoomActionButton button);

        void onSpeakerOff(AgoraRoomActionButton button);

        void onSwitchCamera(AgoraRoomActionButton button);

        void onSwitchCameraAlt(AgoraRoomActionButton button);
    }

    public void setOnActionButtonClickListener(ActionClickListener l) {
        listener = l;
    }

    /**
     * SOURCE retention means the IntDef only feeds lint checks on annotated fields and parameters.
     * At runtime the mode is a plain int, and nothing rejects other values.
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
