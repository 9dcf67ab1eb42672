/*
 * Lays out and plays one voice message in a chat list. setData sizes the bubble from the sound
 * duration, shows the duration on the sender's side and picks the static or animated icon. onClick
 * starts, switches or stops the shared AudioPlayer. For received messages it also notifies the
 * listener and stores a read record. getSoundPath picks the file to play, playSound downloads it
 * first when it is missing, and the player callbacks switch the icon between animated and static.
 */
package com.quanevan.cheese.module.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quanevan.cheese.R;
import com.quanevan.cheese.db.entity.TIMSoundMsgReadBean;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.module.chat.message.SoundMessageData;
import com.quanevan.cheese.utils.AudioPlayer;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.widget.helper.ToastManager;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMSoundElem;

import java.io.File;

/**
 * Voice message bubble. Its width grows with duration, and it reacts to the shared player only for
 * callbacks whose url matches this bubble's sound path. It stops listening to the player when it
 * leaves its window and listens again when it comes back.
 */
public class TIMSoundContainer extends LinearLayout implements View.OnClickListener, AudioPlayer.PlayerListener {

    /**
     * Bubble width is minWidth plus widthPerSecond for each second, capped at maxWidth. A 5 s clip
     * gives 30 + 40 = 70 dp, while 25 s would give 230 dp and is capped at 200 dp.
     */
    private static final int widthPerSecond = DensityUtils.dpToPx(8.0F);
    private static final int minWidth = DensityUtils.dpToPx(30.0F);
    private static final int maxWidth = DensityUtils.dpToPx(200.0F);

    private AudioPlayer audioPlayer;
    private Context context;
    private boolean isSelf;
    private ImageView soundIcon;
    private V2TIMSoundElem soundElem;

    private SoundClickListener clickListener;

    public TIMSoundContainer(Context context) {
        this(context, null);
        // Only this constructor sets audioPlayer and context. The attribute constructors leave
        // both null.
        this.audioPlayer = AudioPlayer.getInstance();
        this.audioPlayer.addListener(this);
        this.context = context;
    }

    public TIMSoundContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TIMSoundContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again when reattached, so a bubble that returns to the window gets player
        // callbacks again. The null check covers bubbles built without the player.
        if (audioPlayer != null) {
            audioPlayer.addListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (audioPlayer != null) {
            audioPlayer.removeListener(this);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setData(SoundMessageData message, boolean isSelf) {
        this.soundElem = message.getSoundElem();
        this.isSelf = isSelf;

        // Unlike the other message containers, each call rebuilds the children, so a recycled
        // bubble always shows the latest message.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.item_sound_message, this);
        LinearLayout ll_container = findViewById(R.id.ll_container);
        ll_container.setOnClickListener(this);

        int margin = DensityUtils.dpToPx(18.0F);
        // The 18 dp margin is added after the cap, so the container is at most 218 dp wide, and a
        // 0 s clip gets 48 dp.
        int voiceHolderWidth = Math.min(maxWidth, this.soundElem.getDuration() * widthPerSecond + minWidth);
        ll_container.setLayoutParams(new LayoutParams(margin + voiceHolderWidth, LayoutParams.WRAP_CONTENT));

        soundIcon = findViewById(R.id.img_view);
        PFMTextView selfTimeView = findViewById(R.id.tv_left_time);
        PFMTextView elseTimeView = findViewById(R.id.tv_right_time);
        // Both time views get the duration text, and the branch below hides the one on the other
        // side.
        selfTimeView.setText(message.getSoundElem().getDuration() + context.getString(R.string.time_point));
        elseTimeView.setText(message.getSoundElem().getDuration() + context.getString(R.string.time_point));

        if (isSelf) {
            ll_container.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            elseTimeView.setVisibility(GONE);
            soundIcon.setScaleType(ImageView.ScaleType.FIT_END);
            // Starts the animation at bind time if the player is already playing this bubble's
            // path, so a message scrolled back into view while playing shows as animated.
            if (!EmptyUtils.isEmpty(audioPlayer.getCurrentUrl()) && audioPlayer.isPlaying() && isPlaying()) {
                soundIcon.setImageResource(R.drawable.animation_list_sound_self);
                ((AnimationDrawable) soundIcon.getDrawable()).start();
            } else {
                soundIcon.setImageResource(R.drawable.icon_sound_self_three);
            }

        } else {
            ll_container.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            selfTimeView.setVisibility(GONE);
            soundIcon.setScaleType(ImageView.ScaleType.FIT_START);
            if (!EmptyUtils.isEmpty(audioPlayer.getCurrentUrl()) && audioPlayer.isPlaying() && isPlaying()) {
                soundIcon.setImageResource(R.drawable.animation_list_sound_else);
                ((AnimationDrawable) soundIcon.getDrawable()).start();
            } else {
                soundIcon.setImageResource(R.drawable.icon_sound_else_three);
            }
        }
    }

    @Override
    public void onPrepared2(String url) {
        // The player reports every url it handles, so comparing against getSoundPath stops other
        // bubbles' playback from changing this icon.
        if (url.equals(getSoundPath())) {
            updatePlayIcon(true);
        }
    }

    @Override
    public void onStop(String url) {
        // Stop and completion reset the icon the same way an error does.
        onError2(url);
    }

    @Override
    public void onCompletion2(String url) {
        onError2(url);
    }

    @Override
    public void onError2(String url) {
        if (url.equals(getSoundPath())) {
            updatePlayIcon(false);
        }
    }

    public boolean isSelf() {
        return isSelf;
    }

    /**
     * The animated drawable must be set before getDrawable is cast and started. The false branch
     * sets a static image, which ends any running animation.
     */
    public void updatePlayIcon(boolean isPlay) {
        if (isPlay) {
            soundIcon.setImageResource(isSelf() ? R.drawable.animation_list_sound_self : R.drawable.animation_list_sound_else);
            ((AnimationDrawable) soundIcon.getDrawable()).start();
        } else {
            soundIcon.setImageResource(isSelf() ? R.drawable.icon_sound_self_three : R.drawable.icon_sound_else_three);
        }
    }

    private boolean isPlaying() {
        return !EmptyUtils.isEmpty(audioPlayer.getCurrentUrl()) && audioPlayer.isPlaying() && audioPlayer.getCurrentUrl().equals(getSoundPath());
    }

    public String getSoundPath() {
        V2TIMSoundElem elem = this.soundElem;
        String path = elem.getPath();
        // Uses the element's own path when it names an existing file. Otherwise it uses the cache
        // path built from the UUID, which may not exist yet, and playSound then downloads to it.
        if (EmptyUtils.isEmpty(path) || !new File(path).exists()) {
            path = ChatHelper.soundCachePath(elem.getUUID());
            // drop the duplicated ".amr" extension
            if (path.endsWith(".amr.amr")) {
                // For example, a cache path ending in abc.amr.amr becomes abc.amr.
                path = path.substring(0, path.length() - 4);
            }
        }
        return path;
    }

    @Override
    public void onClick(View v) {
        // Only received messages notify the listener and get marked read. Tapping one's own
        // message only plays it.
        if (!isSelf()) {
            if (this.clickListener != null) {
                this.clickListener.onSoundClick();
            }

            setSoundMsgRead(soundElem);
        }

        String path = getSoundPath();
        AudioPlayer audoPlayer = audioPlayer;
        if (null != audoPlayer) {
            // If another url is playing, it is stopped and this path started. If this path is
            // playing, the tap stops it and resets the icon. Otherwise playback starts.
            if (audoPlayer.isPlaying()) {
                if (EmptyUtils.isEmpty(audioPlayer.getCurrentUrl()) || !audioPlayer.getCurrentUrl().equals(path)) {
                    audioPlayer.stop();
                    playSound(path);
                } else {
                    audioPlayer.stop();
                    updatePlayIcon(false);
                }
            } else {
                playSound(path);
            }
        }
    }

    private void playSound(String path) {
        File file = new File(path);
        // A missing file is downloaded to the same path and played from onSuccess. A failed
        // download shows the error text in a toast and logs the code, leaving the icon unchanged.
        if (file.exists()) {
            audioPlayer.playUrl(path);
        } else {
            soundElem.downloadSound(path, new V2TIMDownloadCallback() {
                @Override
                public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {

                }

                @Override
                public void onError(int code, String desc) {
                    ToastManager.getInstance().showText(desc);
                    Logger.error("SOUND", "onError", Integer.valueOf(code), desc);
                }

                @Override
                public void onSuccess() {
                    audioPlayer.playUrl(path);
                }
            });
        }
    }

    private void setSoundMsgRead(V2TIMSoundElem soundElem) {
        TIMSoundMsgReadBean readBean = new TIMSoundMsgReadBean();
        readBean.setRead(true);
        readBean.setUuid(soundElem.getUUID());
        // Writes a read flag with the sound's UUID through insertOrReplace on every tap of a
        // received message.
        DaoManager.getInstance().getTIMSoundMsgReadDao().insertOrReplace(readBean);
    }

    public void setSoundContainerOnClickListener(SoundClickListener listener) {
        // Only the first listener is kept, and later calls are ignored, including those made on a
        // recycled bubble.
        if (this.clickListener == null) {
            this.clickListener = listener;
        }
    }

    public interface SoundClickListener {
        void onSoundClick();
    }
}
