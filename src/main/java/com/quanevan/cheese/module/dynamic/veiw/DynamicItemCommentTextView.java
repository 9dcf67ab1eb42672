/*
 * Renders one text comment row: the commenter's name with a trailing full-width colon, a 12dp
 * mentor badge before the colon for mentors, and the comment body with emoji codes turned into
 * images by EmojiManager.
 */
package com.quanevan.cheese.module.dynamic.veiw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.EmojiManager;
import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.BitmapUtils;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.SpanBuilder;

public class DynamicItemCommentTextView extends LinearLayout {

    private AppCompatTextView nickname;
    private AppCompatTextView contentView;

    public DynamicItemCommentTextView(Context context) {
        this(context, null);
    }

    public DynamicItemCommentTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicItemCommentTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.dynamic_item_comment_text, this);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Adds 2dp above and below each row, on top of the 4dp top margin the comment container
        // gives each row.
        setPadding(0, DensityUtils.dpToPx(2), 0, DensityUtils.dpToPx(2));

        nickname = findViewById(R.id.nickname);
        contentView = findViewById(R.id.content);
    }


    /**
     * Both text fields are overwritten on each call, so a reused row keeps nothing from the
     * previous comment.
     */
    public void setContent(String nickname, boolean isMentor, String content) {
        if (isMentor) {
            this.nickname.setText(SpanBuilder.of(nickname).appendImage(BitmapUtils.resToBitmap(R.drawable.icon_dynamic_tag_mentor, DensityUtils.DP_12, DensityUtils.DP_12), 2).append("：").build());
        } else {
            this.nickname.setText(nickname + "：");
        }

        // Emoji replacement is given the application context, not this view's.
        contentView.setText(EmojiManager.getInstance().replaceEmojiWithSize(ApplicationHolder.getApplication(), content, 16));
    }

}
