/*
 * A compact play control for one audio message that also shows the message's duration and a
 * selectable play icon, driven by the shared AudioPlayer singleton. bindData stores the URL and
 * the label text and syncs the look with whatever the player is playing now; togglePlay then
 * starts or stops playback. The state runs from IDLE to LOADING, which pulses the container while
 * the player prepares, then to PLAYING with a frame animation once onPrepared2 reports this URL.
 * It returns to IDLE on stop, completion or error for the same URL. Playback is refused with a
 * toast while a chat room config is present.
 */
package com.quanevan.cheese.module.dynamic.veiw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.agora.AgoraManager;
import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.AudioPlayer;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUILinearLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SoundTeacherLeavingMessageNormalView extends ConstraintLayout implements AudioPlayer.PlayerListener{
    /**
     * Half of one pulse in milliseconds; with REVERSE repeat, a full fade out and back takes 900
     * ms.
     */
    public static final int DURATION = 450;
    /**
     * Current PlayState; togglePlay uses it to decide between play and stop.
     */
    private int state;
    /**
     * -2 means no color came from XML; in that case applyBackground leaves the background alone.
     */
    private int idleColor = -2;
    private int playColor = -2;
    private int loadingColor = -2;
    /**
     * Set through setDetachStopPlay; while false, playback keeps running after the view leaves the
     * window.
     */
    private boolean stopOnDetach = false;

    private Animation animation;
    private TUILinearLayout container;
    private AppCompatImageView imageView;
    private String audioUrl;
    private PFMTextView timeText;
    private TUIImageView playIcon;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayState {
        int IDLE = 0, PLAYING = 2, LOADING = 1;
    }

    /**
     * Used for the toast and the string lookups in togglePlay and bindData.
     */
    Context context;

    public SoundTeacherLeavingMessageNormalView(Context context) {
        this(context, null);
    }

    public SoundTeacherLeavingMessageNormalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundTeacherLeavingMessageNormalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        int type = 0;
        if (attrs != null) {
            // Only views inflated from XML read these attributes; others keep the defaults above.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SoundDynamicPlayView);
            idleColor = ta.getColor(0, idleColor);
            playColor = ta.getColor(2, playColor);
            loadingColor = ta.getColor(1, loadingColor);
            type = ta.getInt(3, 0);
            ta.recycle();
        }
        if (0 == type) {
            LayoutInflater.from(context).inflate(R.layout.sound_teacher_leaving_message_normal_view, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.sound_teacher_leaving_message_normal_view, this);
        }
        // initView must come first, because applyBackground and setState use container, imageView
        // and playIcon, which stay null until they are found.
        initView();
        createAnimation();
        applyBackground();

        setState(PlayState.IDLE);
    }

    public void applyBackground() {
        if (idleColor != -2) {
            container.getUiHelper().setBackgroundColor(idleColor).apply();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is dropped on detach, so the view re-registers here and recomputes its
        // state in case playback changed while it was detached.
        AudioPlayer.getInstance().addListener(this);
        String url = AudioPlayer.getInstance().getCurrentUrl();
        if (AudioPlayer.getInstance().isPlaying() && !EmptyUtils.isEmpty(url) && url.equals(audioUrl)) {
            setState(PlayState.PLAYING);
            playIcon.setSelected(true);
        } else {
            setState(PlayState.IDLE);
            playIcon.setSelected(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AudioPlayer.getInstance().removeListener(this);
        if (stopOnDetach) stopSelf();
    }

    public void setDetachStopPlay(boolean stopOnDetach) {
        this.stopOnDetach = stopOnDetach;
    }

    private void initView() {
        container = findViewById(R.id.ll_container);
        imageView = findViewById(R.id.img_view);
        timeText = findViewById(R.id.tv_time);
        playIcon = findViewById(R.id.img_play);
    }

    private void createAnimation() {
        // While LOADING, the container's alpha goes from 1 to 0.5 and back without end.
        animation = new AlphaAnimation(1f, .5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(DURATION);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case PlayState.IDLE:
                // The selected flag on playIcon tracks PLAYING: only the PLAYING branch sets it,
                // and the other two branches clear it.
                playIcon.setSelected(false);
                container.clearAnimation();
                imageView.setImageResource(R.drawable.v2_voice);
                break;
            case PlayState.LOADING:
                playIcon.setSelected(false);
                container.clearAnimation();
                container.startAnimation(animation);
                break;
            case PlayState.PLAYING:
                playIcon.setSelected(true);
                container.clearAnimation();
                // A new drawable is fetched each time PLAYING is entered and is started at once;
                // the cast needs the resource to be an animation drawable.
                Drawable drawable = AppCompatResources.getDrawable(ApplicationHolder.getApplication(), R.drawable.animation_audio_voice_v2);
                imageView.setImageDrawable(drawable);
                ((AnimationDrawable) drawable).start();
                break;
        }
    }

    public void bindData(String audioUrl, String timeStr) {
        this.audioUrl = audioUrl;
        String url = AudioPlayer.getInstance().getCurrentUrl();
        // If the player is already playing this URL, the view opens as PLAYING, so rebinding does
        // not reset the look of a running clip.
        if (AudioPlayer.getInstance().isPlaying() && !EmptyUtils.isEmpty(url) && url.equals(audioUrl)) {
            setState(PlayState.PLAYING);
            playIcon.setSelected(true);
        } else {
            setState(PlayState.IDLE);
            playIcon.setSelected(false);
        }
        // timeStr is used as given, with the time_point string appended; a null timeStr would show
        // as the text "null".
        timeText.setText(timeStr + context.getString(R.string.time_point));
    }

    public void togglePlay() {
        if (EmptyUtils.isEmpty(audioUrl)) return;
        //在通话中跳转到其他界面，不能播放音频
        if (AgoraManager.getChatRoomConfig() != null) {
            // Only a toast is shown here; the state and the player are left unchanged.
            Toast.makeText(context, context.getString(R.string.in_call_wait), Toast.LENGTH_SHORT).show();
        } else {
            // Registers before calling play so that this view gets the prepare and end callbacks
            // for its URL.
            AudioPlayer.getInstance().addListener(this);
            // Only IDLE starts playback, so a tap during LOADING or PLAYING stops it instead.
            if (state == PlayState.IDLE) {
                setState(PlayState.LOADING);
                AudioPlayer.getInstance().play(getContext(), audioUrl);
            } else {
                setState(PlayState.IDLE);
                stopSelf();
                imageView.setImageResource(R.drawable.v2_voice);
            }
        }
    }


    private void stopSelf() {
        if (EmptyUtils.isEmpty(audioUrl)) return;
        String url = AudioPlayer.getInstance().getCurrentUrl();
        // The player is stopped only when its current URL is this view's, which leaves a clip
        // started by another view untouched.
        if (!EmptyUtils.isEmpty(url) && url.equals(audioUrl))
            AudioPlayer.getInstance().stop();
    }


    @Override
    public void onPrepared2(String audioUrl) {
        // A prepare event for any other URL resets this view to IDLE, so only views bound to the
        // prepared URL show PLAYING.
        if (!EmptyUtils.isEmpty(this.audioUrl) && this.audioUrl.equals(audioUrl)) {
            setState(PlayState.PLAYING);
            playIcon.setSelected(true);
        } else {
            setState(PlayState.IDLE);
            playIcon.setSelected(false);
        }
    }

    @Override
    public void onStop(String url) {
        // Stop and completion reuse the error path.
        onError2(url);
    }

    @Override
    public void onCompletion2(String url) {
        onError2(url);
    }

    @Override
    public void onError2(String audioUrl) {
        // Only an event for this view's URL resets it; events for other URLs are ignored.
        if (!EmptyUtils.isEmpty(this.audioUrl) && audioUrl.equals(this.audioUrl)) {
            setState(PlayState.IDLE);
        }
    }
}
