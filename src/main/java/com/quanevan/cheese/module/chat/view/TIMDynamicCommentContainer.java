/*
 * Renders a comment card in a chat row, choosing a text layout for type 0 and a sound layout for
 * any other type. setData keeps the previous bean and selection so that a reused row can skip
 * inflation. It then binds the title, the content or audio, the divider colour and the footer
 * selection on every call. Selection also moves the row between end and start gravity and gives
 * the sound card a white and blue palette.
 */
package com.quanevan.cheese.module.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.bean.TIMDynamicComment;
import com.quanevan.cheese.module.dynamic.veiw.SoundDynamicPlayView;

public class TIMDynamicCommentContainer extends LinearLayout {
    /**
     * The last bound bean and selection, compared on the next setData call to decide whether to
     * inflate again.
     */
    private TIMDynamicComment comment;
    private boolean selected;

    public TIMDynamicCommentContainer(Context context) {
        this(context, null);
    }

    public TIMDynamicCommentContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TIMDynamicCommentContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout is inflated again only when the type differs from the previous bean, or when a
     * selected sound card is bound as not selected, so reused rows keep their views otherwise.
     * Every field is bound again on each call.
     */
    public void setData(TIMDynamicComment bean, boolean isSelected) {
        // A null bean fails here. Type 0 is the text card, and any other value is the sound card.
        if (bean.getType() == 0) {
            if (comment == null || comment.getType() != bean.getType()) {
                if (getChildCount() != 0) removeAllViews();
                LayoutInflater.from(getContext()).inflate(R.layout.item_chat_message_dynamic_text_comment, this);
            }
            ((TextView) findViewById(R.id.title)).setSelected(isSelected);
            ((TextView) findViewById(R.id.title)).setText(bean.getTitle());

            ((TextView) findViewById(R.id.content)).setText(bean.getContent());
            ((TextView) findViewById(R.id.content)).setSelected(isSelected);

            // The divider is white on a selected card and the dark_eaeaea resource otherwise. It
            // is set on every call because rows are reused.
            findViewById(R.id.divider).setBackgroundColor(isSelected ? Color.WHITE : ContextCompat.getColor(getContext(), R.color.dark_eaeaea));

            findViewById(R.id.tv_footer_left).setSelected(isSelected);
            findViewById(R.id.tv_footer_right).setSelected(isSelected);
        } else {
            // Going from selected to not selected forces a fresh layout, because the unselected
            // path below never resets the play view colours.
            if (comment == null || comment.getType() != bean.getType() || (selected && !isSelected)) {
                if (getChildCount() != 0) removeAllViews();
                LayoutInflater.from(getContext()).inflate(R.layout.item_chat_message_dynamic_sound_comment, this);
            }
            ((TextView) findViewById(R.id.title)).setSelected(isSelected);
            ((TextView) findViewById(R.id.title)).setText(bean.getTitle());

            SoundDynamicPlayView playView = (SoundDynamicPlayView) findViewById(R.id.play_view);
            // A new listener replaces the one from the previous bind, and it toggles the play view
            // found during this bind.
            playView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    playView.togglePlay();
                }
            });
            // Custom colours are set only for selected cards. Otherwise the play view keeps
            // the colours from its freshly inflated layout.
            if (isSelected) {
                playView.setContainerColor(Color.WHITE);
                playView.setShadowColor(0xFF54A7D9);
                playView.setInnerColor(ContextCompat.getColor(getContext(), R.color.blueSky));
                playView.applyColors();
            }
            // The content string is passed as the audio source together with its length.
            playView.setAudio(bean.getContent(), bean.getAudioLength());

            findViewById(R.id.divider).setBackgroundColor(isSelected ? Color.WHITE : ContextCompat.getColor(getContext(), R.color.dark_eaeaea));

            findViewById(R.id.tv_footer_left).setSelected(isSelected);
            findViewById(R.id.tv_footer_right).setSelected(isSelected);

        }

        // Selected rows sit at the end edge, others at the start.
        setGravity(isSelected ? Gravity.END : Gravity.START);
        setOrientation(VERTICAL);
        // Saved only after binding, so the checks above always compare against the previous call.
        this.comment = bean;
        this.selected = isSelected;
    }
}
