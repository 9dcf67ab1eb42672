/*
 * Shows up to MAX comments under a feed item, each as a text or voice row, plus a count row when
 * the total exceeds MAX. setContent rebuilds the rows on each call. It strips every child but the
 * count row, then inserts new row views ahead of it, so the count row stays last.
 */
package com.quanevan.cheese.module.dynamic.veiw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemCommentBean;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.view.tui.TUILinearLayout;

import java.util.List;

/**
 * desc : 动态列表评论容器
 */
public class DynamicItemCommentContainer extends TUILinearLayout {

    /**
     * Cap on rendered rows and the threshold for the count row: a total of 3 hides it, a total of
     * 4 shows it.
     */
    public static final int MAX = 3;
    private AppCompatTextView totalCountView;

    public DynamicItemCommentContainer(Context context) {
        this(context, null);
    }

    public DynamicItemCommentContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicItemCommentContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.dynamic_item_comment_container, this);
        setOrientation(VERTICAL);
        // 顶部线条
        setShowDividers(SHOW_DIVIDER_BEGINNING);
        setDividerColor(ContextCompat.getColor(context, R.color.dark_eaeaea));
        setDividerSize(DensityUtils.DP_0_5);

        setPadding(DensityUtils.DP_12, 0, DensityUtils.DP_12, DensityUtils.DP_12);

        totalCountView = findViewById(R.id.btn_total_comment);
    }

    /**
     * Null or empty comments hide the whole container and return early. Otherwise the container is
     * set back to VISIBLE.
     */
    public void setContent(@Nullable List<DynamicItemCommentBean> comments, int total) {

        if (EmptyUtils.isCollectionEmpty(comments)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // total comes from the caller and can differ from comments.size(); a list of 2 with total
        // 10 shows 2 rows and a count row reading 10.
        if (total <= MAX) {
            totalCountView.setVisibility(GONE);
        } else {
            totalCountView.setText("全部" + total + "条评论");
            totalCountView.setVisibility(VISIBLE);
        }

        // 1. 去除除了"查看所有"以外的所有view
        int count = getChildCount();
        int index = 0;
        while (index < count) {
            View child = getChildAt(index);
            if (child != totalCountView) {
                removeViewInLayout(child);
                count--;
            } else {
                index++;
            }
        }

        // 2. 创建正确数量的Item View
        int realCount = Math.min(comments.size(), MAX);
        // After the strip the count row sits at index 0, so inserting at i keeps list order with
        // every row above it.
        for (int i = 0; i < realCount; i++) {
            DynamicItemCommentBean comment = comments.get(i);
            LinearLayout.LayoutParams params = generateDefaultLayoutParams();
            params.topMargin = DensityUtils.dpToPx(4);

            // Type 0 builds a text row and any other type a voice row; an isMentorAnchor of 1 adds
            // the mentor badge.
            if (comment.getType() == 0) { //文字评论
                DynamicItemCommentTextView textView = new DynamicItemCommentTextView(getContext());
                textView.setContent(comment.getNickname(), comment.getIsMentorAnchor() == 1, comment.getContent());
                addViewInLayout(textView, i, params);
            } else {  //语音评论
                DynamicItemCommentSoundView soundView = new DynamicItemCommentSoundView(getContext());
                soundView.setContent(comment.getNickname(), comment.getIsMentorAnchor() == 1, comment.getContent(), comment.getAudioLength());
                addViewInLayout(soundView, i, params);
            }
        }
        // The in-layout add and remove calls do not request a layout one by one, so a single
        // layout and redraw are requested here.
        requestLayout();
        invalidate();
    }
}
