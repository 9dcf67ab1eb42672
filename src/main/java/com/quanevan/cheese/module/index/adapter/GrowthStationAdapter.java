/*
 * Renders growth-station rows with a photo, a title and a nickname, and passes taps on each row's
 * play icon, with that row's bean, to the listener registered through setListener.
 */
package com.quanevan.cheese.module.index.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.index.bean.GrowthStationV2Bean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class GrowthStationAdapter extends ItemViewDelegate<GrowthStationV2Bean> {

    /**
     * Callback that receives the tapped row's bean when its play icon is clicked.
     */
    public interface OnPlayClickListener {
        void onPlay(GrowthStationV2Bean growthStation);
    }

    private OnPlayClickListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.item_growth_station_v2;
    }

    @Override
    public void bind(BaseViewHolder holder, GrowthStationV2Bean data) {
        holder.loadImage(R.id.image, data.getPhotoUrl(), R.drawable.image_placeholder, R.drawable.image_placeholder);
        holder.setTextValue(R.id.title, data.getTitle());
        holder.setTextValue(R.id.author, data.getNickname());
        holder.setOnClickListener2(R.id.image_play, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before any listener is set do nothing.
                if (listener != null) {
                    listener.onPlay(data);
                }
            }
        });
    }

    public void setListener(OnPlayClickListener listener) {
        // Only the first non-null listener is kept; once one is set, later calls are ignored, so a
        // listener cannot be replaced or cleared through this method.
        if (this.listener == null) {
            this.listener = listener;
        }
    }
}
