/*
 * Shows a pull-to-refresh, pageable list of dynamics driven by DynamicWarmPresenterImpl.
 * onViewCreated connects swipeLayout's refresh and load-more gestures to the presenter and builds
 * a FasterAdapter whose rows come from DynamicAdapter. The presenter answers through the show*
 * callbacks, which end the swipe animations and push data, empty or error state into the adapter.
 * Row taps, author taps and warm toggles return through DynamicAdapter's listener, and
 * onEventReceived patches warm counts or removes rows in place. Shared audio is stopped when the
 * list goes invisible or starts a refresh.
 */
package com.quanevan.cheese.module.dynamic.fragment;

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
import com.quanevan.cheese.event.model.WarmEventBody;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.dynamic.activity.DynamicDetailActivity;
import com.quanevan.cheese.module.dynamic.adapter.DynamicAdapter;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.module.dynamic.contract.DynamicWarmContract;
import com.quanevan.cheese.module.dynamic.presenter.DynamicWarmPresenterImpl;
import com.quanevan.cheese.module.media.activity.AnchorDetailH5Activity;
import com.quanevan.cheese.ui.activity.UserDetailH5Activity;
import com.quanevan.cheese.utils.AudioPlayer;
import com.quanevan.cheese.utils.CollectionUtils;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.cheese.widget.recycler.adapter.ItemData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MineDynamicCommentFragment extends BaseMvpFragment<DynamicWarmPresenterImpl> implements DynamicWarmContract.DynamicWarmView, DynamicAdapter.DynamicActionListener, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;

    /**
     * dynamicLoader renders rows and reports their actions; adapter owns the list plus empty and
     * error views. Both are assigned in onViewCreated, so they are null until the view exists.
     */
    private DynamicAdapter dynamicLoader;
    private FasterAdapter<DynamicItemBean> adapter;

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .setBottomHeight(DensityUtils.DP_8)
                .build());
        // Registering this fragment as the action listener is what routes row taps to onItemClick,
        // onAuthorClick and onWarmClick.
        dynamicLoader = new DynamicAdapter();
        dynamicLoader.setActionListener(this);
        // The adapter's own load-more is off; paging is requested by swipeLayout through
        // onLoadMore. Empty and error views are configured here but shown only after
        // showRefreshData or showRefreshError enable them.
        adapter = new FasterAdapter.Builder<DynamicItemBean>()
                .setErrorView(ImageTextLayout.createNetError(getContext()))
                .setEmptyView(new ImageTextLayout(getContext())
                        .setImageRes(R.drawable.icon_dynamic_null)
                        .setContentRes(R.string.dynamic_comment_null)
                )
                .setLoadMoreEnabled(false)
                .build();
        recyclerContent.setAdapter(adapter);
    }

    @Override
    public void onFirstVisible() {
        // Because lazy loading is on, the first request waits until the fragment first becomes
        // visible instead of firing on view creation.
        presenter.loadFirstPage();
    }

    @Override
    public void onInvisible() {
        // Stops playback when the tab is hidden so a clip from a row does not keep playing
        // off-screen.
        AudioPlayer.getInstance().stop();
    }

    @Override
    protected int getLayoutId2() {
        // The layout must contain recycler_content and swipe_layout, since the ViewBinding
        // requires both.
        return R.layout.common_swipe_recyclerview_paddingtop;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void finishRefreshing() {
        // autoRefreshAnimationOnly plays the header animation without calling onRefresh, so no
        // second loadFirstPage is sent.
        swipeLayout.autoRefreshAnimationOnly();
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void showRefreshData(@Nullable List<DynamicItemBean> dynamics) {
        swipeLayout.finishRefresh();
        // Enabled before setItems so a null or empty first page can fall back to the empty view
        // set up in onViewCreated.
        adapter.setEmptyEnabled(true);
        RecyclerUtils.setItems(dynamics, dynamicLoader, adapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable throwable) {
        // Passing false ends the refresh as failed; the adapter then switches to its network-error
        // view.
        swipeLayout.finishRefresh(false);
        adapter.setErrorEnabled(true);
    }

    @Override
    public void showMoreData(@Nullable List<DynamicItemBean> dynamics) {
        RecyclerUtils.updateItems(dynamics, dynamicLoader, adapter);
        // A null or empty page is treated as the end: the footer is marked as having no more data,
        // otherwise it just closes.
        if (dynamics == null || dynamics.isEmpty()) {
            swipeLayout.finishLoadMoreWithNoMoreData();
        } else {
            swipeLayout.finishLoadMore();
        }
    }

    @Override
    public void showMoreError(@Nullable Throwable throwable) {
        swipeLayout.finishLoadMore(false);
        // Both the swipe footer and the adapter are told the page failed, so each can show its
        // failed state.
        adapter.loadMoreFailed();
    }

    @Override
    public void onItemClick(DynamicItemBean dynamic) {
        DynamicDetailActivity.startSelf(getActivity(), dynamic.getId());
    }

    @Override
    public void onAuthorClick(DynamicItemBean dynamic) {
        // 1 opens MentorDetailActivity with the user id as a string, 2 the anchor page and 3 the
        // user page; any other value does nothing.
        switch (dynamic.getIsMentorAnchor()) {
            case 1:
                MentorDetailActivity.start(getActivity(), null, String.valueOf(dynamic.getUserId()));
                break;
            case 2:
                AnchorDetailH5Activity.start(getActivity(), dynamic.getUserId());
                break;
            case 3:
                UserDetailH5Activity.launch(getActivity(), dynamic.getUserId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onWarmClick(DynamicItemBean dynamic, boolean warm) {
        // The row is not changed here; its count and warm flag change only when a
        // switch_dynamic_warm event arrives in onEventReceived.
        presenter.switchWarm(dynamic.getId(), warm);
    }

    @Override
    public void onEventReceived(final Event<?> event) {
        switch (event.tag) {
            case "switch_dynamic_warm":
                // The cast assumes every switch_dynamic_warm event carries a WarmEventBody; any
                // other body throws ClassCastException.
                WarmEventBody body = ((WarmEventBody) event.body);
                List<ItemData<DynamicItemBean>> datas = adapter.getItems();
                // Linear scan over the adapter's items; only the first row with a matching id is
                // updated, then the loop stops.
                for (int i = 0; i < datas.size(); i++) {
                    if (body.getId() == datas.get(i).getData().getId()) {
                        DynamicItemBean dynamicItemBean = datas.get(i).getData();
                        if (body.isWarm()) {
                            dynamicItemBean.setHasWarm(true);
                            // Warming adds one, so a count of 4 becomes 5.
                            dynamicItemBean.setWarmNum(dynamicItemBean.getWarmNum() + 1);
                        } else {
                            dynamicItemBean.setHasWarm(false);
                            // Clamped at zero: 5 becomes 4, but 0 stays 0 instead of going to -1.
                            dynamicItemBean.setWarmNum(Math.max(0, dynamicItemBean.getWarmNum() - 1));
                        }
                        // Adapter positions include headers, so list index 2 with one header is
                        // position 3. A non-null payload lets RecyclerView rebind the existing
                        // holder instead of crossfading a new one.
                        adapter.notifyItemChanged(adapter.getHeaderCount() + i, new Object());
                        break;
                    }
                }
                break;
            case "remove_dynamic":
                // Drops the removed dynamic and stops its audio if it is the one playing
                adapter.removeItems(new CollectionUtils.ItemFilter() {
                    @Override
                    public boolean test(Object element) {
                        DynamicItemBean temp = (DynamicItemBean) element;
                        // equals on the event body only matches when it has the same boxed type as
                        // getId() returns; the filter also stops audio if the removed row owns the
                        // current clip.
                        boolean result = event.body.equals(temp.getId());
                        if (result && temp.hasAudioUrl(AudioPlayer.getInstance().getCurrentUrl())) {
                            AudioPlayer.getInstance().stop();
                        }
                        return result;
                    }
                });
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks the presenter for the page after the last one it loaded; the reply arrives in
        // showMoreData or showMoreError.
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-down reloads from the first page; the reply arrives in showRefreshData or
        // showRefreshError.
        presenter.loadFirstPage();
    }
}
