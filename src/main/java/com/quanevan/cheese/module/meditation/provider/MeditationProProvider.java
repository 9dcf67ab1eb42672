package com.quanevan.cheese.module.meditation.provider;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.meditation.bean.MeditationPro;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

/**
 * One choice of the meditation timer: its label, selected while it is the chosen time.
 */
public class MeditationProProvider extends ItemViewDelegate<MeditationPro> {

    @Override
    public int getLayoutId() {
        return R.layout.item_meditation_pro;
    }

    @Override
    public void bind(BaseViewHolder holder, MeditationPro item) {
        holder.setTextValue(R.id.tv_time, item.getLabel());
        holder.setSelected2(R.id.tv_time, item.isCheck());
    }
}
