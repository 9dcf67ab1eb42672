/*
 * Binds one topic entry of an audio column record to a row, filling its cover image, title,
 * author, a subscription count wrapped in fixed prefix and suffix text, and a course count with a
 * suffix.
 */
package com.quanevan.cheese.module.media.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.media.bean.AudioColumnRecordDetailBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class ColumnTopicAdapter extends ItemViewDelegate<AudioColumnRecordDetailBean.TopicListBean> {

    @Override
    public void convert(BaseViewHolder holder, AudioColumnRecordDetailBean.TopicListBean item) {
        holder.setImageUrl(R.id.image, item.getCover())
                .setTextValue(R.id.title, item.getTitle())
                .setTextValue(R.id.content, "订阅量:" + item.getSubcribeAmount() + "次")
                .setTextValue(R.id.author, item.getName())
                .setTextValue(R.id.count, item.getCourseAmount() + "期");
    }

    @Override
    public int getLayoutId() {
        // This layout is also returned by PlayRecommendAdapter, so both adapters rely on the same
        // view ids being present in it.
        return R.layout.item_media_play_recommend;
    }

}
