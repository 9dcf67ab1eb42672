/*
 * Row delegate for an album's audio records that marks one row as now playing and passes
 * manuscript button taps to a listener. selectedPosition is a data index, and bindItem compares it
 * with each holder's list position. setSelectedPosition adds the adapter's header count when it
 * asks for only the old and new rows to be rebound, so the playing marker moves without a full
 * refresh.
 */
package com.quanevan.cheese.module.media.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.media.bean.RadioAlbumRecordBean;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class AlbumRecordAdapter extends ItemViewDelegate<RadioAlbumRecordBean> {

    /**
     * -1 means no row is marked as playing.
     */
    private int selectedPosition = -1;

    private OnManuscriptClickListener manuscriptListener;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false)) {
            @Override
            protected void onViewBound(View itemView) {
                // Runs once per created holder and enlarges the manuscript button's touch area by
                // DensityUtils.DP_12.
                ViewUtils.expandTouchAreaBy(itemView.findViewById(R.id.btn_manuscript), DensityUtils.DP_12);
            }
        };
    }

    @Override
    public void bindItem(BaseViewHolder holder, final RadioAlbumRecordBean record) {
        // The selected row shows iv_play and starts its AnimationDrawable. Other rows hide it with
        // GONE, so a recycled row never keeps a stale playing icon.
        if (selectedPosition == holder.getListPosition()) {
            holder.itemView.setSelected(true);
            final AppCompatImageView iv_play = holder.findViewById(R.id.iv_play);
            iv_play.setVisibility(View.VISIBLE);
            final AnimationDrawable animationDrawable = (AnimationDrawable) iv_play.getDrawable();
            animationDrawable.start();
        } else {
            holder.itemView.setSelected(false);
            holder.setVisible(R.id.iv_play, View.GONE);
        }
        holder.setTextValue(R.id.title, record.getTitle())
                .setTextValue(R.id.date, record.getCreatedStr())
                .setTextValue(R.id.length, "时长：" + TimeFormatUtils.formatClock(record.getTimeLength()))
                .setTextValue(R.id.play_count, "播放：" + TimeFormatUtils.formatThousand(record.getPlayTimes()))
                .setOnClickListener2(R.id.btn_manuscript, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after binding still
                        // receives taps for the record captured here.
                        if (manuscriptListener != null) {
                            manuscriptListener.onManuscriptClick(record);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_album_detail_record;
    }

    // -1 clears the selection; only the old and the new row are refreshed
    public void setSelectedPosition(FasterAdapter<RadioAlbumRecordBean> adapter, int selectedPosition) {
        // Example with one header: after selecting 2, calling with 5 rebinds adapter positions 3
        // and 6. Calling with 5 again returns at once, and calling with -1 then rebinds position 6
        // only.
        if (selectedPosition == -1 && this.selectedPosition != -1) {
            adapter.notifyItemChanged(this.selectedPosition + adapter.getHeaderCount());
            this.selectedPosition = -1;
            return;
        } else if (selectedPosition == this.selectedPosition) {
            return;
        } else if (this.selectedPosition == -1) {
            this.selectedPosition = selectedPosition;
            adapter.notifyItemChanged(selectedPosition + adapter.getHeaderCount());
            return;
        }
        // The old index must be saved before the field is overwritten so that both rows can be
        // notified.
        final int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        adapter.notifyItemChanged(oldPosition + adapter.getHeaderCount());
        adapter.notifyItemChanged(selectedPosition + adapter.getHeaderCount());
    }

    public void setManuscriptListener(OnManuscriptClickListener manuscriptListener) {
        this.manuscriptListener = manuscriptListener;
    }

    public interface OnManuscriptClickListener {
        void onManuscriptClick(RadioAlbumRecordBean record);
    }
}
