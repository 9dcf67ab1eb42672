/*
 * Binds one asset-history record: a round avatar with a default user icon, the title, the
 * subtitle, the creation time as given, and a signed cash change built with PriceSpanBuilder.
 * Positive amounts get an explicit plus sign and the base color. Other amounts show their plain
 * string value in the dark color.
 */
package com.quanevan.cheese.module.mine.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.bean.MineAssetHistoryBean;
import com.quanevan.cheese.utils.PriceSpanBuilder;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class MineAssetHistoryAdapter extends ItemViewDelegate<MineAssetHistoryBean> {

    @Override
    public void bind(BaseViewHolder holder, MineAssetHistoryBean bean) {
       holder
               .loadRoundImage(R.id.avatar,bean.getPhotoUrl(),R.drawable.icon_user, R.drawable.icon_user)
               .setTextValue(R.id.title,bean.getTitle())
               .setTextValue(R.id.content,bean.getSubtitle())
               .setTextValue(R.id.date,bean.getCreatedAt());

       // Zero falls into the else branch, so it shows without a sign and in the dark color.
       if (bean.getCash() > 0)
           holder
                   .setTextValue(R.id.price,PriceSpanBuilder.buildChangeSpan("+" + bean.getCash()).build())
                   .setTextColorRes(R.id.price,R.color.baseColor);
       else
           holder
                   .setTextValue(R.id.price,PriceSpanBuilder.buildChangeSpan(String.valueOf(bean.getCash())).build())
                   .setTextColorRes(R.id.price,R.color.dark_303030);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mine_asset_history;
    }
}
