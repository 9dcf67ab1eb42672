/*
 * Base row delegate for media lists with an edit mode, in which every row slides over to expose a
 * select toggle so the user can pick items for batch removal. One SwipeStateManager is shared by
 * all holders this delegate creates, so opening or closing edit mode moves the rows together, and
 * restore puts recycled rows into the current state. Selection lives in the FasterAdapter's
 * selected map keyed by item id. The bulk select, deselect, query and remove methods act only
 * while the manager reports the rows open.
 */
package com.quanevan.cheese.module.media.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.cheese.R;
import com.quanevan.cheese.home.model.MediaItem;
import com.quanevan.cheese.utils.CollectionUtils;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemData;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;
import com.quanevan.cheese.widget.recycler.animation.SwipeStateManager;
import com.quanevan.cheese.widget.recycler.animation.SwipeViewHolder;

import java.util.LinkedList;
import java.util.List;

public abstract class SelectableAdapter extends ItemViewDelegate<MediaItem> {

    private final SwipeStateManager swipeManager = SwipeStateManager.create();
    /**
     * Offset of an open row: 50dp converted to pixels, applied as a negative scroll so the row
     * content shifts right.
     */
    private final int scrollX = DensityUtils.dpToPx(50.0F);

    private SelectionListener selectionListener;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SwipeViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false)) {
            @Override
            protected void onViewBound(View itemView) {
                super.onViewBound(itemView);
                // The holder is registered when its view is bound, so each created holder follows
                // the shared open or closed state.
                swipeManager.add(this);
            }

            @Override
            public void openImmediately() {
                itemView.scrollTo(-scrollX, 0);
            }

            @Override
            public void closeImmediately() {
                itemView.scrollTo(0, 0);
            }

            @Override
            public void onAnimationProgress(float progress) {
                // Progress scales the offset linearly; with scrollX at 150px, a progress of 0.4
                // scrolls to -60.
                itemView.scrollTo((int) (-scrollX * progress), 0);
            }
        };
    }

    @Override
    public void bindItem(BaseViewHolder holder, final MediaItem item) {
        // Restoring comes first because holders are recycled and may still carry the offset from
        // their previous row.
        swipeManager.restore(holder);
        holder.setImageUrl(R.id.image, item.getImageUrl())
                .setSelected2(R.id.btn_select, isSelected2(holder, item.getId()))
                .setTextValue(R.id.title, item.getParentTitle())
                .setTextValue(R.id.sub_title, item.getTitle())
                .setTextValue(R.id.author, item.getAuthor())
                .setTextValue(R.id.last_position, "上次播放到" + TimeFormatUtils.formatClock(item.getUpdateTime()));

        holder.setOnClickListener2(R.id.btn_select_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the button's current selected state rather than the map. It
                // flips that state, updates the selection through select or deselect by item id,
                // then tells the listener.
                if (holder.findViewById(R.id.btn_select).isSelected()) {
                    holder.setSelected2(R.id.btn_select, false);
                    deselect(holder, item.getId());
                } else {
                    holder.setSelected2(R.id.btn_select, true);
                    select(holder, item.getId());
                }
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        });
    }

    // Selection changes only apply while the swipe (edit) mode is open
    public void selectAll(FasterAdapter<MediaItem> adapter) {
        if (!getSwipeManager().isOpen())
            return;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            final long id = adapter.getItem(i).getId();
            // Only ids not yet marked true are stored and rebound, each at its data index plus the
            // header count with a non-null payload, so rows already selected are left untouched.
            if (adapter.getSelectedMap().get(id, false).equals(false)) {
                adapter.getSelectedMap().put(id, true);
                adapter.notifyItemChanged(adapter.getHeaderCount() + i, new Object());
            }
        }
    }

    public boolean isAllSelected(FasterAdapter<MediaItem> adapter) {
        // Counts are compared, not ids: the result is true when the map holds as many entries as
        // the adapter has data items.
        return adapter.getDataCount() == adapter.getSelectedMap().size();
    }

    public void deselectAll(FasterAdapter<MediaItem> adapter) {
        if (!getSwipeManager().isOpen())
            return;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            final long id = adapter.getItem(i).getId();
            if (adapter.getSelectedMap().get(id, false).equals(true)) {
                // Entries are deleted rather than set to false, which keeps the map's size equal
                // to the number of selected ids.
                adapter.getSelectedMap().delete(id);
                adapter.notifyItemChanged(adapter.getHeaderCount() + i, new Object());
            }
        }
    }

    public List<Long> getSelectedIds(FasterAdapter<MediaItem> adapter) {
        final List<Long> list = new LinkedList<>();
        // Outside edit mode an empty list is returned, even if the map still holds entries.
        if (!getSwipeManager().isOpen())
            return list;
        final List<ItemData<MediaItem>> items = adapter.getItems();
        for (ItemData<MediaItem> item : items) {
            final long id = item.getData().getId();
            if (adapter.getSelectedMap().get(id, false).equals(true)) {
                list.add(id);
            }
        }
        return list;
    }

    public void removeSelected(final FasterAdapter<MediaItem> adapter, final List<Long> list) {
        if (!getSwipeManager().isOpen())
            return;
        final CollectionUtils.ItemFilter<MediaItem> filter = new CollectionUtils.ItemFilter<MediaItem>() {
            @Override
            public boolean test(final MediaItem item) {
                // Each matched id is removed from the caller's list and from the selected map as
                // its item is dropped, so afterwards the list holds only the ids that no item
                // matched.
                final boolean contains = list.contains(item.getId());
                if (contains) {
                    list.remove(item.getId());
                    adapter.getSelectedMap().remove(item.getId());
                }
                return contains;
            }
        };
        adapter.removeItems(filter);
    }

    public SwipeStateManager getSwipeManager() {
        return swipeManager;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface SelectionListener {

        void onSelectionChanged();

    }
}
