/*
 * Shows the user's subscribed audio columns in a pull-to-refresh list and sends row actions to the
 * presenter. onViewCreated sets up the refresh layout, the divider decoration and two adapters.
 * columnAdapter renders rows and reports taps and removals back here. The FasterAdapter set on the
 * RecyclerView holds the items plus the empty and error views. Loading starts in onFirstVisible
 * and again on each pull, and the presenter answers through the contract callbacks, which settle
 * the refresh indicator and pass lists to RecyclerUtils. An event tagged for unsubscribing removes
 * rows by topic id.
 */
package com.quanevan.cheese.module.media.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.module.index.activity.AudioColumnH5Activity;
import com.quanevan.cheese.module.media.adapter.ItemActionListener;
import com.quanevan.cheese.module.media.adapter.SubscriptionAudioColumnAdapter;
import com.quanevan.cheese.module.media.bean.SubscriptionAudioColumnBean;
import com.quanevan.cheese.module.media.contract.SubscriptionAudioContract;
import com.quanevan.cheese.module.media.presenter.AudioColumnSubscriptionPresenter;
import com.quanevan.cheese.utils.CollectionUtils;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SubscriptionAudioColumnFragment extends BaseMvpFragment<AudioColumnSubscriptionPresenter>
        implements ItemActionListener, SubscriptionAudioContract.View, OnRefreshListener {

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;

    /**
     * Row renderer whose listener is this fragment, so taps reach onItemClick and removals reach
     * onItemRemove.
     */
    private SubscriptionAudioColumnAdapter columnAdapter;
    /**
     * Adapter actually attached to the RecyclerView; RecyclerUtils pairs it with columnAdapter,
     * and every removal in this class goes through it.
     */
    private FasterAdapter<SubscriptionAudioColumnBean> adapter;

    @Override
    protected int getLayoutId2() {
        // The layout must contain the recycler_content and swipe_layout ids bound to the fields
        // above.
        return R.layout.common_swipe_recyclerview_paddingtop;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void onItemClick(Object item) {
        // Items must be SubscriptionAudioColumnBean, or the cast throws ClassCastException.
        openDetail((SubscriptionAudioColumnBean) item);
    }

    @Override
    public void onItemRemove(Object item) {
        // Only asks the presenter to unsubscribe; nothing leaves the list at this point.
        unsubscribe((SubscriptionAudioColumnBean) item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeLayout.setBackgroundColor(ContextCompat.getColor(
                getContext(), R.color.dark_f0f0f0));
        swipeLayout.setOnRefreshListener(this);


        // The RecyclerView's own size does not depend on how many rows it holds.
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row gets a 0.5 dp bottom divider, indented 12 dp from the start, over a white
        // background.
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setDividerColor(ContextCompat.getColor(
                        getContext(), R.color.color_eeeeee))
                .setBackgroundColor(Color.WHITE)
                .setBottomInsetStart(DensityUtils.DP_12)
                .build());

        columnAdapter = new SubscriptionAudioColumnAdapter();
        columnAdapter.setListener(this);

        // A failure shows the network-error view, and an empty list shows the no-subscriptions
        // image and text; the adapter's own load-more is off.
        adapter = new FasterAdapter.Builder<SubscriptionAudioColumnBean>()
                .errorView(ImageTextLayout.createNetError(getContext()))
                .emptyView(new ImageTextLayout(getContext())
                        .setImageRes(R.drawable.icon_follow_null)
                        .setContentRes(R.string.mine_subscription_null))
                .loadMoreEnabled(false)
                .build();
        recyclerContent.setAdapter(adapter);

        // Only pull-to-refresh is active; the refresh layout's load-more stays disabled.
        swipeLayout.setEnableRefresh(true);
        swipeLayout.setEnableLoadMore(false);
    }

    @Override
    public void onFirstVisible() {
        // First request, made once the page is first visible; onRefresh repeats the same call.
        presenter.loadFirstPage();
    }

    @Override
    public void showItem(SubscriptionAudioColumnBean item) {
        // Removes the given item from the list adapter.
        adapter.remove(item);
    }

    @Override
    public void finishRefreshing() {
        // Plays only the refresh animation, without calling onRefresh, so no new load starts from
        // here.
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void showRefreshData(@Nullable List<SubscriptionAudioColumnBean> data) {
        // The indicator stops before RecyclerUtils replaces the rows; a null list is passed on
        // unchanged.
        swipeLayout.finishRefresh();
        RecyclerUtils.setItems(data, columnAdapter, adapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable t) {
        // false marks the refresh as failed before the adapter shows its error view.
        swipeLayout.finishRefresh(false);
        adapter.showErrorView(true);
    }

    @Override
    public void showMoreData(@Nullable List<SubscriptionAudioColumnBean> data) {
        // Appends the page, then ends loading: a page of 3 items finishes normally, while a null
        // or empty page sets the no-more-data state.
        RecyclerUtils.updateItems(data, columnAdapter, adapter);

        if (data != null && !data.isEmpty()) {
            swipeLayout.finishLoadMore();
        } else {
            swipeLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showMoreError(@Nullable Throwable t) {
        swipeLayout.finishLoadMore(false);
        // The load-more failure is recorded on both the refresh layout and the adapter.
        adapter.loadMoreFailed();
    }

    public void unsubscribe(SubscriptionAudioColumnBean item) {
        // The row stays until showItem or the unsubscribe event removes it.
        presenter.unsubscribe(item);
    }

    public void openDetail(SubscriptionAudioColumnBean item) {
        // The detail page is keyed by the column's topic id.
        AudioColumnH5Activity.start(getActivity(), item.getTopicId());
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Drop the column from the list once it has been unsubscribed elsewhere
        if (event.tag.equals("unsubscribe_audio_column")) {
            // The body must be an Integer topic id; a null or another type makes this cast throw.
            final int id = (int) event.body;
            adapter.removeItems(new CollectionUtils.ItemFilter<SubscriptionAudioColumnBean>() {
                @Override
                public boolean test(SubscriptionAudioColumnBean item) {
                    // Every item whose topic id equals the event id is removed, so duplicates go
                    // too.
                    return item.getTopicId() == id;
                }
            });
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull reloads from the first page, making the same request as onFirstVisible.
        presenter.loadFirstPage();
    }
}
