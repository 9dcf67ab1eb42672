/*
 * Lists the user's media play history with multi-select, deletion and a swipe manager, and
 * coordinates with a hosting page through MediaTabContract. When the view is created, the
 * presenter is given page 0, but data loads only on first visibility; after that, a refresh event
 * can reload it. Selection changes from the row helper and from the select-all toggle are reported
 * to editListener as whether anything is selected. showTabBar deletes the selected ids through the
 * presenter and from the list. open and close forward to the swipe manager, and row taps open the
 * player only while it is not open.
 */
package com.quanevan.cheese.module.media.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.home.model.MediaItem;
import com.quanevan.cheese.module.media.adapter.PlayHistoryAdapter;
import com.quanevan.cheese.module.media.adapter.SelectableAdapter;
import com.quanevan.cheese.module.media.activity.MediaPlayActivity;
import com.quanevan.cheese.module.media.contract.MediaTabContract;
import com.quanevan.cheese.module.media.presenter.HistoryPresenter;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class AudioColumnHistoryFragment extends BaseMvpFragment<HistoryPresenter> implements SelectableAdapter.SelectionListener,
        MediaTabContract.TabHost, MediaTabContract.View, FasterAdapter.OnItemClickListener2 {

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;
    /**
     * Set through newInstance or setPageListener and may be null, so each report first checks it.
     */
    private MediaTabContract.FragmentListener editListener;
    private FasterAdapter<MediaItem> adapter;
    /**
     * True from onFirstVisible until the view is destroyed; refresh events are ignored outside
     * that span.
     */
    private boolean dataLoaded;
    private SelectableAdapter historyHelper;

    public static AudioColumnHistoryFragment newInstance(MediaTabContract.FragmentListener listener) {
        AudioColumnHistoryFragment f = new AudioColumnHistoryFragment();
        f.setPageListener(listener);
        return f;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page index 0 goes to the presenter before any loading, which waits for onFirstVisible.
        presenter.selectPage(0);

        // Pull-to-refresh is switched off; the layout only plays the refresh animation started in
        // showLoadMore.
        swipeLayout.setEnabled(false);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setBackgroundColor(Color.WHITE)
                .setBottomInsetStart(DensityUtils.DP_12)
                .build());
        historyHelper = new PlayHistoryAdapter();
        historyHelper.setSelectionListener(this);
        // An empty list shows the no-history image and text instead of rows.
        adapter = new FasterAdapter.Builder<MediaItem>()
                .setLoadMoreEnabled(false)
                .setEmptyView(new ImageTextLayout(getContext())
                        .setImageRes(R.drawable.icon_media_play_history_null)
                        .setContentRes(R.string.media_play_history_null))
                .setOnItemClickListener(this)
                .build();
        recyclerContent.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that refresh events are ignored until onFirstVisible sets it again.
        dataLoaded = false;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void onFirstVisible() {
        dataLoaded = true;
        presenter.loadData();
    }

    @Override
    public void showLoadMore(boolean hasMorePages) {
        // hasMorePages is not used here; the call only starts the swipe layout's refresh
        // animation.
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void showItems(List<MediaItem> items) {
        RecyclerUtils.setItems(items, historyHelper, adapter);
    }

    @Override
    public void setupTabs() {
        // Toggle between selecting all and selecting none
        if (historyHelper.isAllSelected(adapter)) {
            historyHelper.deselectAll(adapter);
        } else {
            historyHelper.selectAll(adapter);
        }
        // The host learns whether any row is now selected, for example true after all three of
        // three rows were selected.
        if (editListener != null) {
            editListener.onPageSelected(this, !historyHelper.getSelectedIds(adapter).isEmpty());
        }
    }

    @Override
    public void showTabBar() {
        // The ids are collected once and used for both the presenter and the list, so both drop
        // the same rows; the host is then told nothing is selected.
        List<Long> selectedIds = historyHelper.getSelectedIds(adapter);
        presenter.removeIds(selectedIds);
        historyHelper.removeSelected(adapter, selectedIds);
        if (editListener != null) {
            editListener.onPageSelected(this, false);
        }
    }

    @Override
    public void hideTabBar() {
        // Only clears the selection; nothing is removed.
        historyHelper.deselectAll(adapter);
    }

    @Override
    public void setPageListener(MediaTabContract.FragmentListener listener) {
        editListener = listener;
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.common_swipe_recyclerview_paddingtop;
    }

    @Override
    public void onItemClick(FasterAdapter fasterAdapter, View view, int position) {
        // Taps made while the swipe manager reports open do not start playback.
        if (!historyHelper.getSwipeManager().isOpen()) {
            MediaItem item = adapter.getItem(position);
            MediaPlayActivity.startMedia(getActivity(), (int) item.getMediaId(), (int) item.getUpdateTime(), true);
        }
    }

    @Override
    public void open(boolean animate) {
        historyHelper.getSwipeManager().open(animate);
    }

    @Override
    public void close(boolean animate) {
        historyHelper.getSwipeManager().close(animate);
    }

    @Override
    public void onSelectionChanged() {
        if (editListener != null) {
            editListener.onPageSelected(this, !historyHelper.getSelectedIds(adapter).isEmpty());
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        if (event.tag.equals("refresh_media_play_history")) {
            // Reloads only after the first load and only when the event body is 0; the body is
            // cast to int, so this event must carry an Integer.
            if (dataLoaded && 0 == (int) event.body) {
                presenter.loadData();
            }
        }
    }
}
