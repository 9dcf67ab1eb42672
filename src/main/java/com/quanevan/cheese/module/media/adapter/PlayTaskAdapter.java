/*
 * Shows sleep-timer options as a single-choice list in which the chosen option is identified by
 * its taskId, not by its position. Tapping an unchosen row checks it at once, reports the option
 * to the listener, stores its id and refreshes the row chosen before. updateSelection lets outside
 * code change the choice and refreshes both rows. convert derives each row's checked state from
 * the stored taskId, so any refresh keeps the rows consistent.
 */
package com.quanevan.cheese.module.media.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.media.play.SleepTimerOption;
import com.quanevan.cheese.view.RingView;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemData;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.List;

public class PlayTaskAdapter extends ItemViewDelegate<SleepTimerOption> {

    private ItemCallback<SleepTimerOption> listener;
    /**
     * Starts at 0, so an option whose taskId is 0 shows as checked before any choice is made.
     */
    private int taskId = 0;

    @Override
    public void convert(final BaseViewHolder holder, final SleepTimerOption item) {
        holder.setTextValue(R.id.item, item.taskFormat)
                .setOnClickListener2(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the option that is already chosen does nothing, so the listener
                        // is never called twice in a row for the same id.
                        if (taskId != item.taskId) {
                            ((RingView) holder.findViewById(R.id.select_view)).setChecked(true);
                            if (listener != null) {
                                listener.accept(item);
                            }
                            FasterAdapter<SleepTimerOption> adapter = holder.getAdapter();

                            // getDataAt indexes data only, so the header count is added to get the
                            // adapter position. taskId always takes the tapped option's id, and the
                            // row holding the previous taskId, if any, is refreshed.
                            int lastTaskId = taskId;
                            taskId = item.taskId;
                            for (int i = 0; i < adapter.getDataCount(); ++i) {
                                if (((SleepTimerOption) adapter.getItem(i)).taskId == lastTaskId) {
                                    adapter.notifyItemChanged(i + adapter.getHeaderCount());
                                    break;
                                }
                            }
                        }
                    }
                });
        //根据选择的taskId设置选中状态
        RingView selectView = holder.findViewById(R.id.select_view);
        // Set on every bind so that a recycled row drops a checked state left over from its
        // previous option.
        selectView.setChecked(taskId == item.taskId);
    }

    public void setListener(ItemCallback<SleepTimerOption> listener) {
        this.listener = listener;
    }

    /**
     * Scans all items for the old and new ids, keeping the last match of each; an id that matches
     * no item leaves its index at 0. The stored id is updated before the notifications so that the
     * rebinding rows read the new choice.
     */
    public void updateSelection(int taskId, FasterAdapter<SleepTimerOption> adapter) {
        if (this.taskId != taskId) {
            List<ItemData<SleepTimerOption>> itemDatas = adapter.getItems();
            int lastIndex = 0, currIndex = 0;
            for (int i = 0; i < itemDatas.size(); ++i) {
                if (itemDatas.get(i).getData().taskId == this.taskId) {
                    lastIndex = i;
                }
                if (itemDatas.get(i).getData().taskId == taskId) {
                    currIndex = i;
                }
            }
            this.taskId = taskId;
            adapter.notifyItemChanged(lastIndex);
            adapter.notifyItemChanged(currIndex);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_media_play_task;
    }

}
