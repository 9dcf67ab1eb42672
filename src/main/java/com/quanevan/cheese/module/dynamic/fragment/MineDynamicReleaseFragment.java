/*
 * Shows a pull-to-refresh, pageable list of dynamics driven by DynamicListPresenterImpl, with rows
 * built by MyDynamicAdapter. onViewCreated connects swipeLayout's gestures to loadFirstPage and
 * loadNextPage and builds the FasterAdapter with empty and error views. The presenter replies
 * through the show* callbacks, which close the swipe animations and fill the adapter. Row actions
 * return through MyDynamicAdapter's listener, including a delete that asks for confirmation before
 * calling presenter.remove. onEventReceived keeps warm counts and removals in sync in place, and
 * shared audio is stopped when the list is hidden or refreshed.
 */
package com.quanevan.cheese.module.dynamic.fragment;

import android.annotation.SuppressLint;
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
import com.quanevan.cheese.module.dynamic.adapter.MyDynamicAdapter;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.module.dynamic.contract.DynamicListContract;
import com.quanevan.cheese.module.dynamic.presenter.DynamicListPresenterImpl;
import com.quanevan.cheese.module.media.activity.AnchorDetailH5Activity;
import com.quanevan.cheese.ui.activity.UserDetailH5Activity;
import com.quanevan.cheese.ui.dialog.CommonDialog;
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

@SuppressLint("NonConstantResourceId")
public class MineDynamicReleaseFragment extends BaseMvpFragment<DynamicListPresenterImpl>
        implements DynamicListContract.DynamicListView, MyDynamicAdapter.MyDynamicActionListener, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;

    /**
     * dynamicLoader renders rows and sends their actions here; adapter holds the rows and the
     * empty and error views. Both stay null until onViewCreated runs.
     */
    private MyDynamicAdapter dynamicLoader;
    private FasterAdapter<DynamicItemBean> adapter;

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a half-dp divider in color_eeeeee below each row.
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .setBottomHeight(DensityUtils.DP_0_5)
                .build());
        dynamicLoader = new MyDynamicAdapter();
        // This fragment receives every row callback, including onDeleteClick.
        dynamicLoader.setActionListener(this);
        // Load-more inside the adapter is disabled; paging is driven by swipeLayout calling
        // onLoadMore. The empty and error views only appear after the show* callbacks enable them.
        adapter = new FasterAdapter.Builder<DynamicItemBean>()
                .setErrorView(ImageTextLayout.createNetError(getContext()))
                .setEmptyView(new ImageTextLayout(getContext())
                        .setImageRes(R.drawable.icon_dynamic_null)
                        .setContentRes(R.string.dynamic_mine_null)
                )
                .setLoadMoreEnabled(false)
                .build();
        recyclerContent.setAdapter(adapter);
    }

    @Override
    public void onFirstVisible() {
        // With lazy loading on, nothing is requested until the fragment is first shown.
        presenter.loadFirstPage();
    }

    @Override
    public void onInvisible() {
        // Stops a row's clip when this page is hidden so it does not play behind another screen.
        AudioPlayer.getInstance().stop();
    }

    @Override
    protected int getLayoutId2() {
        // The layout must provide recycler_content and swipe_layout for the ViewBinding to
        // succeed.
        return R.layout.common_swipe_recyclerview;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void finishRefreshing() {
        // Plays just the refresh header animation; onRefresh is not called, so no extra first-page
        // request goes out.
        swipeLayout.autoRefreshAnimationOnly();
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void showRefreshData(@Nullable List<DynamicItemBean> dynamics) {
        swipeLayout.finishRefresh();
        // Turned on before the items are set so a null or empty first page can show the empty
        // view.
        adapter.setEmptyEnabled(true);
        RecyclerUtils.setItems(dynamics, dynamicLoader, adapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable throwable) {
        // false marks the refresh as failed, and the adapter switches to the network-error view.
        swipeLayout.finishRefresh(false);
        adapter.setErrorEnabled(true);
    }

    @Override
    public void showMoreData(@Nullable List<DynamicItemBean> dynamics) {
        swipeLayout.finishRefresh();
        RecyclerUtils.updateItems(dynamics, dynamicLoader, adapter);
        // No rows in a page, whether null or empty, ends paging and the footer shows no more data;
        // otherwise the footer simply closes.
        if (dynamics == null || dynamics.isEmpty()) {
            swipeLayout.finishLoadMoreWithNoMoreData();
        } else {
            swipeLayout.finishLoadMore();
        }
    }

    @Override
    public void showMoreError(@Nullable Throwable throwable) {
        swipeLayout.finishLoadMore(false);
        // Reports the failure to both the footer and the adapter.
        adapter.loadMoreFailed();
    }

    @Override
    public void onItemClick(DynamicItemBean dynamic) {
        DynamicDetailActivity.startSelf(getActivity(), dynamic.getId());
    }

    @Override
    public void onAuthorClick(DynamicItemBean dynamic) {
        // 1 opens the mentor page with the id as a string, 2 the anchor page, 3 the user page;
        // other values are ignored.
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
        // Nothing changes in the row here; the count and flag update when the switch_dynamic_warm
        // event reaches onEventReceived.
        presenter.switchWarm(dynamic.getId(), warm);
    }

    @Override
    public void onEventReceived(final Event<?> event) {
        switch (event.tag) {
            case "switch_dynamic_warm":
                // Assumes the event body is a WarmEventBody; another type throws
                // ClassCastException.
                WarmEventBody body = ((WarmEventBody) event.body);
                List<ItemData<DynamicItemBean>> datas = adapter.getItems();
                // Updates only the first row whose id matches, then stops scanning.
                for (int i = 0; i < datas.size(); i++) {
                    if (body.getId() == datas.get(i).getData().getId()) {
                        DynamicItemBean dynamicItemBean = datas.get(i).getData();
                        if (body.isWarm()) {
                            dynamicItemBean.setHasWarm(true);
                            // Warming adds one, for example 7 becomes 8.
                            dynamicItemBean.setWarmNum(dynamicItemBean.getWarmNum() + 1);
                        } else {
                            dynamicItemBean.setHasWarm(false);
                            // Unwarming subtracts one but never below zero: 1 becomes 0 and 0
                            // stays 0.
                            dynamicItemBean.setWarmNum(Math.max(0, dynamicItemBean.getWarmNum() - 1));
                        }
                        // The header count is added because adapter positions include headers. A
                        // non-null payload lets RecyclerView update the bound holder without a
                        // crossfade.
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
                        // Matches only if the event body equals the boxed id, so both must be the
                        // same wrapper type. The current clip is stopped before its row is
                        // dropped.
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
    public void onDeleteClick(DynamicItemBean dynamic) {
        // Asks for confirmation first; cancel does nothing and confirm calls presenter.remove. The
        // list is not changed here, and rows leave it when a remove_dynamic event reaches
        // onEventReceived.
        new CommonDialog.Builder(getContext())
                .setIconRes(R.drawable.icon_dialog_image_cancel)
                .setTitle("删除动态")
                .setSubTitle("确定要删除动态吗？\n删除后将无法恢复哦")
                .setCancelText(R.string.btn_cancel)
                .setConfirmText(R.string.btn_confirm)
                .setListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        presenter.remove(dynamic.getId());
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the page after the last one loaded; results come back through showMoreData or
        // showMoreError.
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-down reloads from page one, answered by showRefreshData or showRefreshError.
        presenter.loadFirstPage();
    }
}
