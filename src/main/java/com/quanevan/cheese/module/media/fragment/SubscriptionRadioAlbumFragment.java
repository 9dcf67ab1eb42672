/*
 * Shows the user's subscribed radio albums in a pull-to-refresh list, with the same setup as the
 * audio-column page but typed to SubscriptionRadioAlbumBean.Item. albumAdapter renders rows and
 * routes taps and removals back to this fragment. The FasterAdapter on the RecyclerView holds the
 * items and the empty and error views. The presenter is asked for the first page when the page
 * first appears and on each pull, and its contract callbacks update the list through
 * RecyclerUtils. A subscription-switch event that turns a subscription off removes that album by
 * id.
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
import com.quanevan.cheese.event.model.AlbumInfo;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.module.media.activity.RadioAlbumDetailActivity;
import com.quanevan.cheese.module.media.adapter.ItemActionListener;
import com.quanevan.cheese.module.media.adapter.SubscriptionRadioAlbumAdapter;
import com.quanevan.cheese.module.media.bean.SubscriptionRadioAlbumBean;
import com.quanevan.cheese.module.media.contract.SubscriptionRadioContract;
import com.quanevan.cheese.module.media.presenter.RadioAlbumSubscriptionPresenter;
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

public class SubscriptionRadioAlbumFragment extends BaseMvpFragment<RadioAlbumSubscriptionPresenter>
        implements ItemActionListener, SubscriptionRadioContract.View, OnRefreshListener {

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;

    /**
     * Row renderer; its listener is this fragment, so row actions arrive at onItemClick and
     * onItemRemove.
     */
    private SubscriptionRadioAlbumAdapter albumAdapter;
    /**
     * List adapter attached to the RecyclerView and paired with albumAdapter by RecyclerUtils;
     * item removals act on it.
     */
    private FasterAdapter<SubscriptionRadioAlbumBean.Item> adapter;

    @Override
    protected int getLayoutId2() {
        // This layout must provide the recycler_content and swipe_layout ids bound above.
        return R.layout.common_swipe_recyclerview_paddingtop;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void onItemClick(Object item) {
        // Items must be SubscriptionRadioAlbumBean.Item, or the cast throws ClassCastException.
        openDetail((SubscriptionRadioAlbumBean.Item) item);
    }

    @Override
    public void onItemRemove(Object item) {
        // Only forwards to the presenter; the row is not removed here.
        unsubscribe((SubscriptionRadioAlbumBean.Item) item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeLayout.setBackgroundColor(ContextCompat.getColor(
                getContext(), R.color.dark_f0f0f0));
        swipeLayout.setOnRefreshListener(this);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row gets a 0.5 dp divider indented 12 dp from the start, on a white background.
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setDividerColor(ContextCompat.getColor(
                        getContext(), R.color.color_eeeeee))
                .setBackgroundColor(Color.WHITE)
                .setBottomInsetStart(DensityUtils.DP_12)
                .build());

        albumAdapter = new SubscriptionRadioAlbumAdapter();
        albumAdapter.setListener(this);

        // The network-error view shows on failure, and the no-subscriptions view shows when the
        // list is empty; adapter load-more is off.
        adapter = new FasterAdapter.Builder<SubscriptionRadioAlbumBean.Item>()
                .errorView(ImageTextLayout.createNetError(getContext()))
                .emptyView(new ImageTextLayout(getContext())
                        .setImageRes(R.drawable.icon_follow_null)
                        .setContentRes(R.string.mine_subscription_null))
                .loadMoreEnabled(false)
                .build();
        recyclerContent.setAdapter(adapter);

        // Pull-to-refresh is on and the layout's load-more is off.
        swipeLayout.setEnableRefresh(true);
        swipeLayout.setEnableLoadMore(false);
    }

    @Override
    public void onFirstVisible() {
        // Runs once when the page is first shown; onRefresh issues the same request.
        presenter.loadFirstPage();
    }

    @Override
    public void showItem(SubscriptionRadioAlbumBean.Item item) {
        // Removes the given item from the list adapter.
        adapter.remove(item);
    }

    @Override
    public void finishRefreshing() {
        // Shows the refresh animation only, without calling onRefresh.
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void showRefreshData(@Nullable List<SubscriptionRadioAlbumBean.Item> data) {
        // Here the rows are replaced before the refresh indicator is stopped.
        RecyclerUtils.setItems(data, albumAdapter, adapter);
        swipeLayout.finishRefresh();
    }

    @Override
    public void showRefreshError(@Nullable Throwable t) {
        // Ends the refresh as failed, then switches the adapter to its error view.
        swipeLayout.finishRefresh(false);
        adapter.showErrorView(true);
    }

    @Override
    public void showMoreData(@Nullable List<SubscriptionRadioAlbumBean.Item> data) {
        // After appending, a null or empty page sets no-more-data, while a non-empty page finishes
        // loading normally.
        RecyclerUtils.updateItems(data, albumAdapter, adapter);

        if (data != null && !data.isEmpty()) {
            swipeLayout.finishLoadMore();
        } else {
            swipeLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showMoreError(@Nullable Throwable t) {
        // Both the layout and the adapter record the load-more failure.
        swipeLayout.finishLoadMore(false);
        adapter.loadMoreFailed();
    }

    public void unsubscribe(SubscriptionRadioAlbumBean.Item item) {
        presenter.unsubscribe(item);
    }

    public void openDetail(SubscriptionRadioAlbumBean.Item item) {
        // The detail screen is opened by album id.
        RadioAlbumDetailActivity.start(getActivity(), item.getId());
    }

    @Override
    public void onEventReceived(Event<?> event) {
        if (event.tag.equals("radio_album_subscription_switch")) {
            // The body must be an AlbumInfo, or the cast throws.
            final AlbumInfo albumInfo = (AlbumInfo) event.body;
            // An enabled subscription keeps the row, so only switching a subscription off removes
            // anything.
            if (albumInfo.isEnabled()) {
                return;
            }
            // Remove the album that is no longer subscribed
            adapter.removeItems(new CollectionUtils.ItemFilter<SubscriptionRadioAlbumBean.Item>() {
                @Override
                public boolean test(SubscriptionRadioAlbumBean.Item item) {
                    // Every item with the event's album id is removed.
                    return item.getId() == albumInfo.getAlbumId();
                }
            });
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull restarts from the first page, the same call as onFirstVisible.
        presenter.loadFirstPage();
    }
}
