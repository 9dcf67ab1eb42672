/*
 * Binds one reward entry: an avatar loaded from its URL, the nickname, the title wrapped in square
 * brackets, the time text as given, and a styled amount followed by its unit.
 */
package com.quanevan.cheese.module.mine.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.bean.RewardListBean;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.Locale;

public class RewardListAdapter extends ItemViewDelegate<RewardListBean.RewardBean> {

    @Override
    public void bind(BaseViewHolder holder, RewardListBean.RewardBean bean) {
        // The amount gets a plus sign only when positive. If the unit text contains the gold-coin
        // word, the cash is cast to int and loses any fractional part; otherwise it goes through
        // formatTwoDecimal. The number is colored base or dark by its sign, and the unit follows
        // in grey at two-thirds size.
        holder
                .setImageUrl(R.id.avatar, bean.getPhotoUrl())
                .setTextValue(R.id.username, bean.getNickname())
                .setTextValue(R.id.content, String.format(Locale.getDefault(), "[%s]", bean.getTitle()))
                .setTextValue(R.id.date, bean.getTime())
                .setTextValue(R.id.prop, SpanBuilder.create()
                        .append((bean.getCash() > 0 ? "+" : "") + (bean.getUnit().contains("金币") ? (int) bean.getCash() : TimeFormatUtils.formatTwoDecimal(bean.getCash())))
                        .setColorRes(bean.getCash() > 0 ? R.color.baseColor : R.color.dark_303030)
                        .append(bean.getUnit())
                        .setColorRes(R.color.dark_696969)
                        .setProportion(0.6666667f)
                        .build());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_reward_common;
    }
}
