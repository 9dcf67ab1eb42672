/*
 * Binds one album photo tile per item in a horizontally laid-out row, with a delete badge that can
 * be shown or hidden for every tile. The host toggles the badge through setShowDelete and receives
 * delete taps through the OnDeleteListener, which gets the tapped item's list position. Each bind
 * recomputes the tile's margins from its position, so that the first and last tiles get wider
 * outer edges.
 */
package com.quanevan.cheese.module.consult.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.bean.MentorsAlbumV2Bean;
import com.quanevan.cheese.utils.ThrottledClickListener;
import com.quanevan.cheese.view.crop.CropRelativeLayout;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

/**
 * 头像相册
 */
public class MentorAlbumAdapter2 extends ItemViewDelegate<MentorsAlbumV2Bean> {
    private boolean showDelete;
    private OnDeleteListener deleteListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_album_v2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, MentorsAlbumV2Bean item) {
        CropRelativeLayout layout = (CropRelativeLayout) holder.findViewById(R.id.rl_avatar);
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Margins are raw pixel values, not dp. The first item gets 32 on the left, the last gets
        // 20 left and 32 right, and all others get 20 left. A single-item list takes the first
        // branch and gets no right margin.
        if(holder.getListPosition()==0){
            //第一个itemview
            params.setMargins(32,0,0,0);
        }else if(holder.getListPosition()==holder.getAdapter().getDataCount()-1){
            //最后一个itemview
            params.setMargins(20,0,32,0);
        }else {
            //中间itemview
            params.setMargins(20,0,0,0);
        }
        layout.setLayoutParams(params);
        // showDelete is read only here, so a call to setShowDelete takes effect only when the list
        // rebinds its items.
        holder.setVisibility2(R.id.img_del,showDelete ? View.VISIBLE : View.GONE);
        holder.loadImage(R.id.avatar, item.getUrl(), R.drawable.image_rect_placeholder, R.drawable.image_rect_placeholder);
        holder.setOnClickListener2(R.id.img_del, new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (deleteListener != null) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // stays correct after items shift.
                    deleteListener.onDeleteClick(holder.getListPosition());
                }
            }
        });
    }

    public void setShowDelete(boolean show) {
        showDelete = show;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        // Once a listener is stored, later calls are ignored, so it cannot be replaced or cleared
        // through this setter.
        if (deleteListener == null) {
            deleteListener = listener;
        }
    }

    public interface OnDeleteListener {
        void onDeleteClick(int position);
    }
}
