/*
 * Shows the user's play history as a list in a RecyclerView and lets a host page select, clear and
 * delete entries. Views are built in onViewCreated, but data only loads once the fragment is first
 * shown; the presenter then calls back into showLoadMore and showItems. Selection state lives in a
 * SelectableAdapter helper that works on the FasterAdapter's rows. Each selection change is
 * reported to the FragmentListener as a flag telling whether anything is selected. The isLoaded
 * flag ties first visibility to later refresh events, so a reload only runs while the view exists
 * and has loaded once.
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
import com.quanevan.cheese.module.media.activity.MediaPlayActivity;
import com.quanevan.cheese.module.media.adapter.PlayHistoryAdapter2;
import com.quanevan.cheese.module.media.contract.MediaTabContract;
import com.quanevan.cheese.module.media.presenter.HistoryPresenter;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.cheese.module.media.adapter.SelectableAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class RadioAlbumHistoryFragment extends BaseMvpFragment<HistoryPresenter> implements SelectableAdapter.SelectionListener, MediaTabContract.TabHost,
        MediaTabContract.View, FasterAdapter.OnItemClickListener2 {

    /**
     * Creates the fragment with its listener already attached, so it can report selection changes
     * from the first one.
     */
    public static RadioAlbumHistoryFragment newInstance(MediaTabContract.FragmentListener listener) {
        RadioAlbumHistoryFragment fragment = new RadioAlbumHistoryFragment();
        fragment.setPageListener(listener);
        return fragment;
    }

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;
    /**
     * Tracks which rows are selected and owns the swipe manager. It is always used together with
     * adapter, whose rows it reads and removes.
     */
    private SelectableAdapter selectHelper;
    private FasterAdapter<MediaItem> adapter;
    /**
     * Page type given to the presenter before loading. A refresh event's body must equal this
     * value for the refresh to run.
     */
    private static final int TYPE_MEDIA = 1;
    private MediaTabContract.FragmentListener callback;
    /**
     * True from first visibility until the view is destroyed. It gates event-driven reloads so
     * none run before the first load or while there is no view.
     */
    private boolean isLoaded;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Picks the page type up front, because loadData only runs later from onFirstVisible.
        presenter.selectPage(TYPE_MEDIA);
        // Pull-to-refresh is switched off. The layout only shows the animation started in
        // showLoadMore and ended in showItems.
        swipeLayout.setEnabled(false);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setBackgroundColor(Color.WHITE)
                .setBottomInsetStart(DensityUtils.DP_12)
                .build());
        selectHelper = new PlayHistoryAdapter2();
        selectHelper.setSelectionListener(this);
        adapter = new FasterAdapter.Builder<MediaItem>()
                .setEnableLoadMore(false)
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
        // Reset so a refresh event that arrives while the view is gone does not load. The next
        // onFirstVisible sets it again.
        isLoaded = false;
    }

    @Override
    public void onFirstVisible() {
        isLoaded = true;
        presenter.loadData();
    }

    @Override
    public void showLoadMore(boolean enable) {
        // Plays the refresh header animation without a user pull; showItems finishes it.
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void showItems(List<MediaItem> newItemList) {
        swipeLayout.finishRefresh();
        // Applies the new list through the selection helper and the adapter together, so selection
        // state matches the rows shown.
        RecyclerUtils.setItems(newItemList, selectHelper, adapter);
    }

    @Override
    public void setupTabs() {
        // Toggles selection: if every row is already selected, all are cleared; otherwise all are
        // selected. The listener then learns whether any selection remains.
        if (selectHelper.isAllSelected(adapter)) {
            selectHelper.deselectAll(adapter);
        } else {
            selectHelper.selectAll(adapter);
        }
        if (callback != null) {
            callback.onPageSelected(this, !selectHelper.getSelectedIds(adapter).isEmpty());
        }
    }

    @Override
    public void showTabBar() {
        // The ids are read once, so the presenter is asked to drop exactly the rows then removed
        // from the list. Nothing is selected afterwards, so the listener gets false.
        List<Long> selectedIds = selectHelper.getSelectedIds(adapter);
        presenter.removeIds(selectedIds);
        selectHelper.removeSelected(adapter, selectedIds);
        if (callback != null) {
            callback.onPageSelected(this, false);
        }
    }

    @Override
    public void hideTabBar() {
        selectHelper.deselectAll(adapter);
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.common_swipe_recyclerview_paddingtop;
    }

    @Override
    public void setPageListener(MediaTabContract.FragmentListener callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View view, int pos) {
        // A tap is ignored while the swipe manager reports an open row. The row is read from the
        // adapter field, not from the parameter of the same name.
        if (!selectHelper.getSwipeManager().isOpen()) {
            MediaItem itemBean = this.adapter.getItem(pos);
            // Media id and update time are narrowed to int and passed with true to start the radio
            // player.
            MediaPlayActivity.startRadio(getActivity(), (int) itemBean.getMediaId(), (int) itemBean.getUpdateTime(), true);
        }
    }

    @Override
    public void open(boolean closeOthers) {
        selectHelper.getSwipeManager().open(closeOthers);
    }

    @Override
    public void close(boolean open) {
        selectHelper.getSwipeManager().close(open);
    }

    @Override
    public void onSelectionChanged() {
        if (callback != null) {
            callback.onPageSelected(this, !selectHelper.getSelectedIds(adapter).isEmpty());
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // The tag is compared first and && stops early, so bodies of other events are never cast.
        // A reload then also needs isLoaded and a body equal to TYPE_MEDIA.
        if (event.tag.equals("refresh_media_play_history") && isLoaded && (int) event.body == TYPE_MEDIA) {
            presenter.loadData();
        }
    }

}
