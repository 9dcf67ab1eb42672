/*
 * Binds meditation items for the index page. Each row gets a background and icon pair chosen by
 * its list position, plus the item name.
 */
package com.quanevan.cheese.module.index.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.meditation.bean.MeditationItem;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class MeditationAdapter extends ItemViewDelegate<MeditationItem> {
    @Override
    public int getLayoutId() {
        return R.layout.item_index_meditation;
    }

    @Override
    public void bind(BaseViewHolder holder, MeditationItem data) {
        // Only positions 0 to 3 map to a drawable pair; for example, position 2 gets
        // icon_index_meditation3 and icon_index_meditation33. From position 4 on no image is set
        // here, so the row keeps whatever its layout or an earlier binding left.
        if(holder.getListPosition()==0){
            holder.setImageResource2(R.id.image_bg,R.drawable.icon_index_meditation1);
            holder.setImageResource2(R.id.img_icon,R.drawable.icon_index_meditation11);
        }else if(holder.getListPosition()==1){
            holder.setImageResource2(R.id.image_bg,R.drawable.icon_index_meditation2);
            holder.setImageResource2(R.id.img_icon,R.drawable.icon_index_meditation22);
        }else if(holder.getListPosition()==2){
            holder.setImageResource2(R.id.image_bg,R.drawable.icon_index_meditation3);
            holder.setImageResource2(R.id.img_icon,R.drawable.icon_index_meditation33);
        }else if(holder.getListPosition()==3){
            holder.setImageResource2(R.id.image_bg,R.drawable.icon_index_meditation4);
            holder.setImageResource2(R.id.img_icon,R.drawable.icon_index_meditation44);
        }
        holder.setTextValue(R.id.title, data.getName());
    }
}
