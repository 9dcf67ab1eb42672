/*
 * A compound view that shows a play button for one audio clip and keeps its look in step with the
 * shared AudioPlayer singleton. It moves between IDLE, LOADING and PLAYING: togglePlay starts
 * playback and pulses the container as LOADING, the player's prepare callback switches to PLAYING
 * with a frame animation, and stop, completion or error callbacks for the same URL return it to
 * IDLE. It listens to the player only while attached, and it resyncs with the player's current URL
 * whenever it is attached or given a new URL.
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

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.AudioPlayer;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.view.tui.TUILinearLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SoundTeacherLeavingMessageDetailsView extends ConstraintLayout implements AudioPlayer.PlayerListener {
    /**
     * Half of one loading pulse in milliseconds; with REVERSE repeat, fading out and back takes
     * 900 ms.
     */
    public static final int DURATION = 450;
    /**
     * Last PlayState passed to setState; togglePlay reads it to choose between starting and
     * stopping playback.
     */
    private int state;
    /**
     * -2 marks a color not supplied in XML; applyBackground skips the tint while idleColor still
     * holds it.
     */
    private int idleColor = -2;
    private int playColor = -2;
    private int loadingColor = -2;
    /**
     * When true, leaving the window also stops the player if it is playing this view's URL.
     */
    private boolean stopOnDetach = false;

    private Animation animation;
    private TUILinearLayout container;
    private AppCompatImageView imageView;
    private String audioUrl;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayState {
        int IDLE = 0, PLAYING = 2, LOADING = 1;
    }

    Context context;

    public SoundTeacherLeavingMessageDetailsView(Context context) {
        this(context, null);
    }

    public SoundTeacherLeavingMessageDetailsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundTeacherLeavingMessageDetailsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        int type = 0;
        if (attrs != null) {
            // Attributes are read only when the view is inflated from XML; views created in code
            // keep the -2 defaults.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SoundDynamicPlayView);
            idleColor = ta.getColor(0, idleColor);
            playColor = ta.getColor(2, playColor);
            loadingColor = ta.getColor(1, loadingColor);
            type = ta.getInt(3, 0);
            ta.recycle();
        }
        if (0 == type) {
            LayoutInflater.from(context).inflate(R.layout.sound_teacher_leaving_message_details_view, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.sound_teacher_leaving_message_details_view, this);
        }
        // initView must run first, because applyBackground and setState both dereference container
        // and imageView, which stay null until they are found.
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
        // The listener is removed on detach, so events fired while detached are missed; this
        // re-registers and rebuilds the state from the player's current URL.
        AudioPlayer.getInstance().addListener(this);
        String url = AudioPlayer.getInstance().getCurrentUrl();
        if (AudioPlayer.getInstance().isPlaying() && !EmptyUtils.isEmpty(url) && url.equals(audioUrl)) {
            setState(PlayState.PLAYING);
        } else
            setState(PlayState.IDLE);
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
    }

    private void createAnimation() {
        // While LOADING, the container's opacity goes from full to half and back without end.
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
                // Every branch clears the animation first, so the loading pulse stops before the
                // new look is applied.
                container.clearAnimation();
                imageView.setImageResource(R.drawable.mentor_details_voice_icon);
                break;
            case PlayState.LOADING:
                container.clearAnimation();
                container.startAnimation(animation);
                break;
            case PlayState.PLAYING:
                container.clearAnimation();
                // A new drawable is loaded each time PLAYING is entered and is started at once;
                // the cast needs the resource to be an animation drawable.
                Drawable drawable = AppCompatResources.getDrawable(ApplicationHolder.getApplication(), R.drawable.animation_audio_voice_big_v2);
                imageView.setImageDrawable(drawable);
                ((AnimationDrawable) drawable).start();
                break;
        }
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
        String url = AudioPlayer.getInstance().getCurrentUrl();
        // Binding a URL that the player is already playing shows PLAYING right away; any other URL
        // shows IDLE.
        if (AudioPlayer.getInstance().isPlaying() && !EmptyUtils.isEmpty(url) && url.equals(audioUrl)) {
            setState(PlayState.PLAYING);
        } else
            setState(PlayState.IDLE);
    }

    public void togglePlay() {
        // With no URL there is nothing to play or stop, so the tap is ignored.
        if (EmptyUtils.isEmpty(audioUrl)) return;
        AudioPlayer.getInstance().addListener(this);
        // Only IDLE starts playback, so a tap during LOADING or PLAYING stops it instead.
        if (state == PlayState.IDLE) {
            setState(PlayState.LOADING);
            AudioPlayer.getInstance().play(getContext(), audioUrl);
        } else {
            setState(PlayState.IDLE);
            stopSelf();
            imageView.setImageResource(R.drawable.mentor_details_voice_icon);
        }
    }


    private void stopSelf() {
        if (EmptyUtils.isEmpty(audioUrl)) return;
        String url = AudioPlayer.getInstance().getCurrentUrl();
        // The player is stopped only when it holds this view's URL, so a clip started by another
        // view keeps playing.
        if (!EmptyUtils.isEmpty(url) && url.equals(audioUrl))
            AudioPlayer.getInstance().stop();
    }


    @Override
    public void onPrepared2(String audioUrl) {
        // A prepare event for any other URL puts this view back to IDLE, so only views bound to
        // the prepared URL show PLAYING.
        if (!EmptyUtils.isEmpty(this.audioUrl) && this.audioUrl.equals(audioUrl)) {
            setState(PlayState.PLAYING);
        } else {
            setState(PlayState.IDLE);
        }
    }

    @Override
    public void onStop(String url) {
        // Stop and completion take the same path as an error.
        onError2(url);
    }

    @Override
    public void onCompletion2(String url) {
        onError2(url);
    }

    @Override
    public void onError2(String audioUrl) {
        // Events for other URLs leave this view's state unchanged.
        if (!EmptyUtils.isEmpty(this.audioUrl) && audioUrl.equals(this.audioUrl)) {
            setState(PlayState.IDLE);
        }
    }
}
