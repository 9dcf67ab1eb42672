/*
 * Binds one review row: the reviewer's avatar, a masked nickname, a star rating, the date and
 * service method, and the trimmed review text. bindOrderIndex adds a badge for the consultation
 * count. Counts up to 19 show a text label on a rounded background coloured by band. Higher counts
 * swap the label for a separate image. The static createRoundedBackground builds each badge
 * background and is public, so other code can reuse it.
 */
package com.quanevan.cheese.module.consult.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.bean.MentorsEvaluateV2Bean;
import com.quanevan.cheese.utils.DateUtils;
import com.quanevan.cheese.view.TRatingbar;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import androidx.core.content.ContextCompat;

/**
 * 导师显示评价消息的列表
 */
public class MentorEvaluateAdapter extends ItemViewDelegate<MentorsEvaluateV2Bean> {


    private String[] orderLabels = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_evaluate_v2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, MentorsEvaluateV2Bean item) {
        holder.loadImage(R.id.avatar, item.getPhotoUrl(), R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder);
        // A null or empty nickname shows the fixed text 情*. A one-character name keeps that
        // character plus one star. Longer names keep only the first and last characters around two
        // stars, so "Alice" becomes "A**e".
        if (item.getNickname() == null || item.getNickname().equals("")) {
            holder.setTextValue(R.id.name, "情*");
        } else {
            String nickname = item.getNickname();
            if (nickname.length() < 2) {
                holder.setTextValue(R.id.name, nickname.substring(0, 1) + "*");
            } else {
                holder.setTextValue(R.id.name, nickname.substring(0, 1) + "**" + nickname.substring(nickname.length() - 1));
            }
        }
        TRatingbar ratingBar = holder.findViewById(R.id.evaluate_star);
        ratingBar.setRating(item.getScore());
        holder.setTextValue(R.id.time, DateUtils.formatSlashDate(item.getCreatedAt()) + " " + item.getMethodName());
        holder.setTextValue(R.id.tv_leave_msg, item.getEvaluationContent() != null ? item.getEvaluationContent().trim() : "");
        bindOrderIndex(holder, item);
    }

    private void bindOrderIndex(BaseViewHolder holder, MentorsEvaluateV2Bean item) {
        TUITextView textView = holder.findViewById(R.id.tv_order_number);
        holder.setVisibility2(R.id.tv_order_number, View.VISIBLE);
        holder.setVisibility2(R.id.img_long, View.GONE);
        int orderIndex = item.getOrderIndex();
        // Any index above 19 hides the text badge and shows img_long instead. That means label
        // index 20 is never read from orderLabels.
        if (orderIndex > 19) {
            holder.setVisibility2(R.id.tv_order_number, View.GONE);
            holder.setVisibility2(R.id.img_long, View.VISIBLE);
        } else {
            // For example, orderIndex 7 gives the text 第7次咨询 and falls into the 6–8 colour band
            // below.
            String text = "第" + orderLabels[orderIndex] + "次咨询";
            holder.setTextValue(R.id.tv_order_number, "第" + orderLabels[orderIndex] + "次咨询");
            textView.setText(text);
            // Color bands by count: 0–2, 3–5, 6–8, 9–11 and 12–19.
            if (orderIndex < 3) {
                textView.setBackground(MentorEvaluateAdapter.createRoundedBackground(ContextCompat.getColor(holder.getContext(), R.color.color_v2_4cb2ff)));
            } else if (orderIndex < 6) {
                textView.setBackground(MentorEvaluateAdapter.createRoundedBackground(ContextCompat.getColor(holder.getContext(), R.color.color_v2_27c2ba)));
            } else if (orderIndex < 9) {
                textView.setBackground(MentorEvaluateAdapter.createRoundedBackground(ContextCompat.getColor(holder.getContext(), R.color.color_v2_1acd79)));
            } else if (orderIndex < 12) {
                textView.setBackground(MentorEvaluateAdapter.createRoundedBackground(ContextCompat.getColor(holder.getContext(), R.color.color_v2_feb545)));
            } else {
                textView.setBackground(MentorEvaluateAdapter.createRoundedBackground(ContextCompat.getColor(holder.getContext(), R.color.color_v2_fa7300)));
            }
        }
    }

    /**
     * setCornerRadius takes pixels, so the radius is 20 px whatever the screen density. A new
     * drawable is created on every call and is not shared between views.
     */
    public static GradientDrawable createRoundedBackground(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(20);  // 设置圆角半径
        return shape;
    }

}
