/*
 * Shows a voice clip as a tappable widget: a length label, a background picked by clip length, and
 * status and play icons that follow the clip through idle, loading and playing. Each view keeps
 * one audio URL and a PlayState, and listens to the player from AudioPlayer.getInstance(),
 * reacting only to callbacks whose URL matches its own. setAudio binds the clip, togglePlay or
 * togglePlayWithId start or stop it, and every visual change goes through setState. Custom colors
 * come from XML attributes or from the color setters, and the setters only take effect once
 * applyColors or setState runs.
 */
package com.quanevan.cheese.module.dynamic.veiw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.AudioPlayer;
import com.quanevan.cheese.utils.DrawableUtils;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.view.tui.TUILinearLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class SoundDynamicPlayView extends ConstraintLayout implements AudioPlayer.PlayerListener {

    /**
     * Source-only int enum; IntDef lets lint reject setState arguments other than the three listed
     * values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            PlayState.IDLE,
            PlayState.LOADING,
            PlayState.PLAYING,
    })
    public @interface PlayState {
        int IDLE = 0;
        int LOADING = 1;
        int PLAYING = 2;
    }

    /**
     * URL of the bound clip, set by setAudio; while it is empty the toggles and stopSelf return
     * early.
     */
    private String audioUrl;
    private TUILinearLayout container;
    private AppCompatImageView statusIcon;
    private AppCompatImageView playIcon;
    private AppCompatTextView lengthText;

    private View shadowView;

    private Animation rotateAnimation;
    private Animation alphaAnimation;

    /**
     * Current state; any value other than IDLE makes the next toggle stop rather than start.
     */
    @PlayState
    private int state;

    public static final int ANIM_DURATION = 450; // 旋转一圈的时间
    /**
     * One fade from full to half opacity; with REVERSE repeat, one full pulse lasts 900 ms.
     */
    public static final int ALPHA_DURATION = 450;

    // -2 means no custom color was set
    private int containerColor = -2;
    private int shadowColor = -2;
    private int innerColor = -2;

    /**
     * Set through setDetachStopPlay; when true, onDetachedFromWindow also stops the player if it
     * is playing this view's URL.
     */
    private boolean stopOnDetach = false;
    /**
     * Constructor context, used by setAudio to load the length backgrounds.
     */
    Context context;

    /**
     * Builds the view with no attributes, so every color stays at -2 and the large layout is
     * inflated.
     */
    public SoundDynamicPlayView(Context context) {
        this(context, null);
    }

    public SoundDynamicPlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the attributes, inflates the large or small layout, then looks up the children. The
     * children must exist before applyColors and setState, which use them, so the steps must run
     * in this order.
     */
    public SoundDynamicPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        int resize = 0; // 0 大  1 小
        if (attrs != null) {
            // Styleable positions: 0 container color, 1 inner color, 2 shadow color, 3 layout
            // size; a missing color keeps -2 and a missing size keeps 0.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SoundDynamicPlayView);
            containerColor = a.getColor(0, containerColor);
            shadowColor = a.getColor(2, shadowColor);
            innerColor = a.getColor(1, innerColor);
            resize = a.getInt(3, 0);
            a.recycle();
        }
        if (resize == 0) {
            LayoutInflater.from(context).inflate(R.layout.dynamic_sound_play_view_normal_v2, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.dynamic_sound_play_view_small_2, this);

        }
        initView();
        initAnimations();
        applyColors();
        setState(PlayState.IDLE);
    }


    /**
     * Tints the container, the shadow, and the play icon and length text with the colors that were
     * set, and leaves the layout's look wherever a color is still -2.
     */
    public void applyColors() {
        if (containerColor != -2) {
            container.getUiHelper().setBackgroundColor(containerColor).apply();
        }
        if (shadowColor != -2) {
            shadowView.setBackground(
                    DrawableUtils.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.sound_dynamic_play_shadow), shadowColor)
            );
        }
        if (innerColor != -2) {
            playIcon.setImageDrawable(
                    DrawableUtils.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.vector_sound_dynamic_play), innerColor)
            );
            lengthText.setTextColor(innerColor);
        }
    }

    /**
     * The color setters only store the value; nothing is redrawn until applyColors runs. setState
     * reads only innerColor, so after setInnerColor a setState call retints the status icon, while
     * the length text keeps its old color until applyColors.
     */
    public void setContainerColor(int color) {
        containerColor = color;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public void setInnerColor(int color) {
        innerColor = color;
    }

    /**
     * Player callbacks were missed while detached, so the state is taken from the player: PLAYING
     * if it is playing exactly this URL, otherwise IDLE.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AudioPlayer.getInstance().addListener(this);
        String currentUrl = AudioPlayer.getInstance().getCurrentUrl();
        if (AudioPlayer.getInstance().isPlaying()
                && !EmptyUtils.isEmpty(currentUrl)
                && currentUrl.equals(audioUrl)) {
            setState(PlayState.PLAYING);
        } else {
            setState(PlayState.IDLE);
        }
    }

    /**
     * Removes the listener so a detached view gets no callbacks; the clip is stopped only when
     * stopOnDetach is true.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AudioPlayer.getInstance().removeListener(this);
        if (stopOnDetach) {
            stopSelf();
        }
    }

    public void setDetachStopPlay(boolean stop) {
        stopOnDetach = stop;
    }

    private void initView() {
        container = findViewById(R.id.container);
        statusIcon = findViewById(R.id.iv_status);
        playIcon = findViewById(R.id.iv_play);
        lengthText = findViewById(R.id.tv_length);
        shadowView = findViewById(R.id.shadow);
    }

    /**
     * The rotation turns about the icon's centre from 0 to 360 degrees in 450 ms with a linear
     * rate, and restarts without end until it is cleared.
     */
    private void initAnimations() {
        rotateAnimation =
                new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(ANIM_DURATION);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        alphaAnimation = new AlphaAnimation(1f, 0.5f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setDuration(ALPHA_DURATION);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);

    }

    /**
     * Records the state and redraws for it. Every branch clears the container and status-icon
     * animations first, so a LOADING pulse or spin cannot carry on into IDLE or PLAYING.
     */
    public void setState(@PlayState int state) {
        this.state = state;
        switch (state) {
            case PlayState.IDLE:
                container.clearAnimation();
                statusIcon.clearAnimation();
                playIcon.setImageResource(R.drawable.comment_audio_3);
                if (innerColor != -2) {
                    statusIcon.setImageDrawable(
                            DrawableUtils.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.vector_sound_dynamic_listener), innerColor)
                    );
                } else {
                    statusIcon.setImageResource(R.drawable.vector_sound_dynamic_listener);
                }
                break;
            case PlayState.LOADING:
                container.clearAnimation();
                // The container pulses until a later setState call clears it.
                container.startAnimation(alphaAnimation);

                statusIcon.clearAnimation();
                if (innerColor != -2) {
                    statusIcon.setImageDrawable(
                            DrawableUtils.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.vector_sound_dynamic_loading), innerColor)
                    );
                } else {
                    statusIcon.setImageResource(R.drawable.vector_sound_dynamic_loading);
                }
                statusIcon.startAnimation(rotateAnimation);
                break;
            case PlayState.PLAYING:
                container.clearAnimation();

                statusIcon.clearAnimation();
                // A fresh frame-animation drawable is loaded each time and started at once; the
                // resource must be an AnimationDrawable for the cast to succeed.
                Drawable audioDrawable = AppCompatResources.getDrawable(ApplicationHolder.getApplication(), R.drawable.animation_dynamic_audio_voive_v2);
                playIcon.setImageDrawable(audioDrawable);
                ((AnimationDrawable) audioDrawable).start();
                if (innerColor != -2) {
                    statusIcon.setImageDrawable(
                            DrawableUtils.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.vector_sound_dynamic_listener), innerColor)
                    );
                } else {
                    statusIcon.setImageResource(R.drawable.vector_sound_dynamic_listener);
                }
                break;
        }
    }

    /**
     * Stores the clip and shows its length, picking a background in steps of 15. A length of 50
     * passes only the check for below 60, so it gets radio_4, and 14 gets radio_1. The final check
     * lets a view bound to the clip that is already playing show PLAYING straight away.
     */
    public void setAudio(String audio, int length) {
        audioUrl = audio;
        lengthText.setText(length + "\u201d");
        if (length < 15) {
            container.setBackground(ContextCompat.getDrawable(context, R.drawable.v2_home_radio_1));
        } else if (length < 30) {
            container.setBackground(ContextCompat.getDrawable(context, R.drawable.v2_home_radio_2));
        } else if (length < 45) {
            container.setBackground(ContextCompat.getDrawable(context, R.drawable.v2_home_radio_3));
        } else if (length < 60) {
            container.setBackground(ContextCompat.getDrawable(context, R.drawable.v2_home_radio_4));
        } else {
            container.setBackground(ContextCompat.getDrawable(context, R.drawable.v2_home_radio_5));
        }
        String currentUrl = AudioPlayer.getInstance().getCurrentUrl();
        if (AudioPlayer.getInstance().isPlaying()
                && !EmptyUtils.isEmpty(currentUrl)
                && currentUrl.equals(audio)) {
            setState(PlayState.PLAYING);
        } else {
            setState(PlayState.IDLE);
        }
    }

    /**
     * Unlike the V2 widget, this version has no ongoing-call check. From IDLE it moves to LOADING
     * and starts the player; from any other state it goes to IDLE and stops the player if it is on
     * this URL.
     */
    public void togglePlay() {
        if (EmptyUtils.isEmpty(audioUrl)) {
            return;
        }
        // Registers again since detaching removes the listener; without it onPrepared2 would not
        // reach this view and it would stay in LOADING.
        AudioPlayer.getInstance().addListener(this);
        if (state == PlayState.IDLE) {
            setState(PlayState.LOADING);
            AudioPlayer.getInstance().play(getContext(), audioUrl);
        } else {
            setState(PlayState.IDLE);
            stopSelf();
            playIcon.setImageResource(R.drawable.comment_audio_3);
        }
    }

    /**
     * Starting a clip also sends a play-count request keyed by dynamicId when isPost is 1 and by
     * commentId for any other value. The request is sent only on a start, never on a stop.
     */
    public void togglePlayWithId(int isPost,String id) {
        if (EmptyUtils.isEmpty(audioUrl)) {
            return;
        }
        AudioPlayer.getInstance().addListener(this);
        if (state == PlayState.IDLE) {
            setState(PlayState.LOADING);
            AudioPlayer.getInstance().play(getContext(), audioUrl);

            Map<String,Object> stringObjectMap = new HashMap<>();
            if (isPost ==1){
                stringObjectMap.put("dynamicId",id);
            }else {
                stringObjectMap.put("commentId",id);
            }
            // Runs on an IO thread with the result delivered on the main thread; the empty
            // observer leaves the response unused.
            RetrofitClient.getApi().updateCommentVoiceCount(stringObjectMap)
                    .compose(new IoToMainTransformer<>())
                    .subscribe(CompatResponseObserver.createEmpty());
        } else {
            setState(PlayState.IDLE);
            stopSelf();
            playIcon.setImageResource(R.drawable.comment_audio_3);
        }
    }


    /**
     * Stops the player only if it is on this view's URL, so a view bound to another clip leaves
     * the current playback running.
     */
    private void stopSelf() {
        if (EmptyUtils.isEmpty(audioUrl)) {
            return;
        }
        String currentUrl = AudioPlayer.getInstance().getCurrentUrl();
        if (!EmptyUtils.isEmpty(currentUrl) && currentUrl.equals(audioUrl)) {
            AudioPlayer.getInstance().stop();
        }
    }

    /**
     * The view whose URL matches goes to PLAYING; every other listener falls back to IDLE, which
     * clears a stale LOADING or PLAYING display.
     */
    @Override
    public void onPrepared2(String audio) {
        if (!EmptyUtils.isEmpty(audioUrl) && audioUrl.equals(audio)) {
            setState(PlayState.PLAYING);
        } else {
            setState(PlayState.IDLE);
        }
    }

    /**
     * A stop and a completion reuse the error path, so all three return the matching view to IDLE.
     */
    @Override
    public void onStop(String audio) {
        onError2(audio);
    }

    @Override
    public void onCompletion2(String audio) {
        onError2(audio);
    }

    /**
     * Only the view whose URL matches the reported one changes; the others keep their current
     * state.
     */
    @Override
    public void onError2(String audio) {
        if (!EmptyUtils.isEmpty(audioUrl) && audio.equals(audioUrl)) {
            setState(PlayState.IDLE);
        }
    }
}
