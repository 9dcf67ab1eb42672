/*
 * Shows the user's recharge history as a paged list with pull-to-refresh, with
 * MineRechargeHistoryPresenter doing the loading. initData2 sets up the RecyclerView and
 * SmartRefreshLayout, builds the adapter with an error view and an empty view, and asks the
 * presenter for the first page. A pull-down calls onRefresh and a pull-up calls onLoadMore, and
 * both hand the work back to the presenter. The presenter answers through the View2 callbacks:
 * showRefreshData and showRefreshError replace or fail the whole list, while showMoreData and
 * showMoreError append or fail one page. Each callback also closes the matching refresh or
 * load-more animation on swipeLayout.
 */
package com.quanevan.cheese.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.mine.adapter.RechargeHistoryAdapter;
import com.quanevan.cheese.module.mine.bean.RechargeHistoryBean;
import com.quanevan.cheese.module.mine.contract.RechargeHistoryContract;
import com.quanevan.cheese.module.mine.presenter.MineRechargeHistoryPresenter;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 充值记录
 */
@SuppressLint("NonConstantResourceId")
public class MineRechargeHistoryActivity extends MVPActivity<MineRechargeHistoryPresenter>
        implements RechargeHistoryContract.View2, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;

    /**
     * Converts each RechargeHistoryBean into list rows. It goes to RecyclerUtils together with
     * adapter on every page.
     */
    private RechargeHistoryAdapter converter;
    private FasterAdapter<RechargeHistoryBean> adapter;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        swipeLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_f0f0f0));

        recyclerContent.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerContent.setLayoutManager(manager);

        // This class is both the refresh and the load-more listener.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        // converter and adapter are both created before presenter.loadFirstPage runs, so the
        // result callbacks find them set even if the presenter answers at once.
        converter = new RechargeHistoryAdapter();
        adapter = new FasterAdapter.Builder<RechargeHistoryBean>()
                .setErrorView(ImageTextLayout.createNetError(this))
                .setEmptyView(new ImageTextLayout(this)
                        .setImageRes(R.drawable.icon_recharge_consume_null)
                        .setContentRes(R.string.mine_recharge_history_null))
                .build();
        recyclerContent.setAdapter(adapter);

        // Called only after the adapter is attached, because showRefreshData and showRefreshError
        // both use adapter.
        presenter.loadFirstPage();

        // Load-more runs only when the user pulls up. It does not start by itself when the list is
        // scrolled to the end.
        swipeLayout.setEnableAutoLoadMore(false);
        swipeLayout.setEnableRefresh(true);
    }

    @Override
    public void finishRefreshing() {
        // Plays only the refresh header animation and does not fire onRefresh, so no second
        // loadFirstPage request is made.
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void showRefreshData(@Nullable List<RechargeHistoryBean> data) {
        swipeLayout.finishRefresh();
        // Closes the header first, then replaces the list contents with this page through
        // converter.
        RecyclerUtils.setItems(data, converter, adapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable e) {
        // Passing false marks the refresh as failed. After that the error view built in initData2
        // is switched on.
        swipeLayout.finishRefresh(false);
        adapter.setErrorEnabled(true);
    }

    @Override
    public void showMoreData(@Nullable List<RechargeHistoryBean> data) {
        // The page is appended before the footer state is decided below.
        RecyclerUtils.updateItems(data, converter, adapter);
        // Null and empty pages take the same branch here. RecyclerUtils.updateItems is still
        // handed the null as-is.
        if (data == null || data.isEmpty()) {
            // An empty page is taken as the end of the data. The footer shows no more data and
            // further pull-ups stop loading.
            swipeLayout.finishLoadMoreWithNoMoreData();
        } else {
            swipeLayout.finishLoadMore();
        }
    }

    @Override
    public void showMoreError(@Nullable Throwable e) {
        // Marks the load-more as failed so the footer can be pulled again. The adapter is told to
        // show its own failed state.
        swipeLayout.finishLoadMore(false);
        adapter.loadMoreFailed();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // onLoadMore asks the presenter for the next page. onRefresh reloads from the first page.
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-down restarts from page one rather than continuing from the current page.
        presenter.loadFirstPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_recharge_history;
    }

}
