/*
 * Shows hot search keywords and puts a keyword's view in the selected state when its autoFront
 * value is 1, clearing that state otherwise so recycled rows are reset.
 */
package com.quanevan.cheese.module.media.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.bean.RadioSearchHotwordsBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class SearchHotwordsAdapter extends ItemViewDelegate<RadioSearchHotwordsBean> {
    @Override
    public void convert(BaseViewHolder holder, final RadioSearchHotwordsBean hotwords) {
        holder.setTextValue(R.id.keywords, hotwords.getKeywords())
                .setSelected2(R.id.keywords, hotwords.getAutoFront() == 1);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_search_hotwords;
    }

}
