/*
 * Renders one voice comment row: the commenter's name and a full-width colon, with a 12dp mentor
 * badge image between them for mentors, beside a play view that handles playback when tapped.
 */
package com.quanevan.cheese.module.dynamic.veiw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.BitmapUtils;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.SpanBuilder;

public class DynamicItemCommentSoundView extends LinearLayout {

    private AppCompatTextView nickname;
    private SoundDynamicPlayView playView;

    public DynamicItemCommentSoundView(Context context) {
        this(context, null);
    }

    public DynamicItemCommentSoundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicItemCommentSoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.dynamic_item_comment_sound, this);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        nickname = findViewById(R.id.nickname);
        playView = findViewById(R.id.play_view);

        // Each tap asks the play view to toggle its playback; this row keeps no playback state of
        // its own.
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playView.togglePlay();
            }
        });
    }

    /**
     * Each call overwrites the name and the audio, so a reused row shows only the latest comment.
     * content is not displayed as text; it goes to the play view as the audio reference, with
     * audioLength.
     */
    public void setContent(String nickname, boolean isMentor, String content, int audioLength) {
        if (isMentor) {
            this.nickname.setText(SpanBuilder.of(nickname).appendImage(BitmapUtils.resToBitmap(R.drawable.icon_dynamic_tag_mentor, DensityUtils.DP_12, DensityUtils.DP_12), 2).append("：").build());
        } else {
            this.nickname.setText(nickname + "：");
        }
        playView.setAudio(content, audioLength);
    }
}
