/*
 * Runs a hold-to-talk voice recording overlay, driven by touch events that the caller forwards
 * from a talk button. On press, handleTouch starts an AudioRecorder and a one-second count down.
 * While the finger moves, it swaps hints as the finger goes above or below the top edge. On
 * release it either cancels the recording or finishes it and hands the file and its whole seconds
 * to the listener. The count down and the recorder share state: when the count down runs out, the
 * current clip is sent and recording restarts. Volume feedback arrives through onProgress, which
 * picks one of five icons.
 */
package com.quanevan.cheese.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.cheese.R;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.AudioRecorder;
import com.quanevan.cheese.widget.helper.ToastManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ChatSoundRecordView extends LinearLayout implements AudioRecorder.Callback2 {

    /**
     * Static, so setMaxLength on any instance changes the limit for all of them. The value counts
     * one-second ticks, so 90 gives a 90 second cap.
     */
    private static int maxLength = 90;
    /**
     * Ordered from quietest to loudest; onProgress maps a 0 to 100 level onto these five entries.
     */
    private static final int[] volumeIcons = { R.drawable.icon_chat_sound_volume_1, R.drawable.icon_chat_sound_volume_2, R.drawable.icon_chat_sound_volume_3, R.drawable.icon_chat_sound_volume_4, R.drawable.icon_chat_sound_volume_5 };


    @BindView(R.id.voice_volume)
    AppCompatImageView voiceVolume;

    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    @BindView(R.id.voice_tip)
    AppCompatTextView voiceTip;

    @BindColor(R.color.baseColor)
    int baseColor;

    /**
     * Created on the first handleTouch call, so onDetachedFromWindow has to check it for null.
     */
    private AudioRecorder recorder;
    /**
     * Held so that a new press or a detach can stop the running count down before another one
     * starts.
     */
    private Disposable countDownDisposable;
    private OnRecordFinishListener recordListener;
    private TextView talkButton;

    public ChatSoundRecordView(Context context) {
        this(context, null);
    }

    public ChatSoundRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatSoundRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.chat_sound_record_layout, this);
        ButterKnife.bind(this);

        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.shape_chat_sound_record);

    }

    /**
     * Takes effect from the next count down started; a timer already running keeps the length it
     * was built with.
     */
    public void setMaxLength(int length) {
        maxLength = length;
    }

    public boolean handleTouch(TextView button, MotionEvent event) {
        // Only the first button passed is kept; later calls with another button still update the
        // first one.
        if (talkButton == null) talkButton = button;
        if (recorder == null) {
            // Recordings go under the app cache directory, with this view receiving the progress
            // callbacks.
            recorder = AudioRecorder.create(getContext().getCacheDir(), this);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                talkButton.setText(getContext().getString(R.string.chat_release_to_send));
                voiceTip.setText(getContext().getString(R.string.chat_pull_to_cancel));
                voiceTip.setBackground(null);
                setVisibility(View.VISIBLE);
                recorder.startRecord();
                // Disposing first keeps a single timer alive even if a down arrives while an older
                // count down still runs.
                cancelCountDown();
                startCountDown();
                break;
            case MotionEvent.ACTION_UP:
                cancelCountDown();
                setVisibility(View.INVISIBLE);
                talkButton.setText(getContext().getString(R.string.chat_touch_to_talk));
                talkButton.setPressed(false);
                // A negative y means the finger was lifted above the top edge, which is the cancel
                // gesture.
                if (0 > event.getY()) {
                    recorder.cancelRecord();
                    showVolumeView();
                } else {
                    AudioRecorder.AudioRecordResult result = recorder.finishRecord();
                    if (result != null) {
                        // soundLength is in milliseconds. Clips under one second are dropped with
                        // a toast, and longer ones are truncated to whole seconds, so 2500 becomes
                        // 2. With no listener set, nothing is delivered and the volume view is not
                        // restored.
                        if (result.soundLength < 1000) {
                            ToastManager.getInstance().showText("时长过短，请重新录制");
                        } else {
                            if (recordListener != null) {
                                showVolumeView();
                                recordListener.onRecordFinished(result.soundFile, (int) (result.soundLength / 1000));
                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Only the hints change here; the recording keeps running until an up or cancel
                // event decides what happens to it.
                if (0 > event.getY())
                {
                    talkButton.setText(getContext().getString(R.string.chat_release_to_cancel));
                    voiceTip.setText(getContext().getString(R.string.chat_release_to_cancel));
                    voiceTip.setBackgroundColor(baseColor);
                } else {
                    talkButton.setText(getContext().getString(R.string.chat_release_to_send));
                    voiceTip.setText(getContext().getString(R.string.chat_pull_to_cancel));
                    voiceTip.setBackground(null);
                }
                talkButton.setPressed(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelCountDown();
                setVisibility(View.INVISIBLE);
                talkButton.setPressed(false);
                talkButton.setText(getContext().getString(R.string.chat_touch_to_talk));
                // A cancelled gesture never delivers a file, whatever the finger position.
                recorder.cancelRecord();
                showVolumeView();
                break;
        }
        return true;
    }

    private void cancelCountDown() {
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
    }

    /**
     * Emits 0 through maxLength, the first at once and then one per second, so with 90 it emits 91
     * values and completes at the 90 second mark.
     */
    private void startCountDown() {
        Observable.intervalRange(0, maxLength + 1, 0, 1000, TimeUnit.MILLISECONDS)
                .compose(new IoToMainTransformer<>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Stored here because the Observer below ignores the disposable passed to
                        // its own onSubscribe.
                        countDownDisposable = disposable;
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // 达到最长时长：先发送当前录音，再重新开始录制
                        if (recorder != null && recorder.isRecording()) {
                            AudioRecorder.AudioRecordResult result = recorder.finishRecord();
                            if (result != null) {
                                if (result.soundLength < 1000L) {
                                    ToastManager.getInstance().showText("时长过短，请重新录制");
                                } else {
                                    if (recordListener != null) {
                                        showVolumeView();
                                        recordListener.onRecordFinished(result.soundFile, (int) (result.soundLength / 1000L));
                                    }
                                }
                            }
                            // Recording and the timer restart even when the finished clip was
                            // null, too short or had no listener, so a press still held carries on
                            // as a new clip.
                            recorder.startRecord();
                            startCountDown();
                        }
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Long count) {
                        updateCountDown(count);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void resetView() {
        talkButton.setText(getContext().getString(R.string.chat_touch_to_talk));
        voiceTip.setText(getContext().getString(R.string.chat_pull_to_cancel));
        voiceTip.setSelected(false);
        talkButton.setPressed(false);
        setVisibility(View.INVISIBLE);
    }

    private void updateCountDown(long currentTime) {
        // Shows the remaining seconds only in the last ten: with maxLength 90 this starts at tick
        // 80, showing 10, and ends at tick 90, showing 0.
        if (maxLength - currentTime < 11) {
            voiceVolume.setVisibility(GONE);
            tvCountDown.setVisibility(View.VISIBLE);
            tvCountDown.setText(String.valueOf(maxLength - currentTime));
        }
    }

    /**
     * Undoes updateCountDown, putting the volume icon back in place of the count down text.
     */
    private void showVolumeView() {
        voiceVolume.setVisibility(View.VISIBLE);
        tvCountDown.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer and drops any clip in progress so that neither outlives the view.
        cancelCountDown();
        if (recorder != null) {
            recorder.cancelRecord();
        }
    }

    public void setOnRecordListener(OnRecordFinishListener listener) {
        this.recordListener = listener;
    }

    public interface OnRecordFinishListener {
        void onRecordFinished(File file, int soundLength);
    }

    @Override
    public void onProgress(@IntRange(from = 0, to = 100) int percent) {
        // Level updates are ignored while the overlay is hidden.
        if (getVisibility() == View.VISIBLE) {
            // 100 / 5 is 20, so each 20 points moves up one icon: 45 gives index 2, and 100 gives
            // 5, which is clamped to the last index, 4.
            int index = Math.min(percent / (100 / volumeIcons.length), volumeIcons.length - 1);
            voiceVolume.setImageResource(volumeIcons[index]);
        }
    }
}
