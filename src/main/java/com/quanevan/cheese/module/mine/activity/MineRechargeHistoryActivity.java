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
import com.scwang.smartrefresh.layout.c.b_2;
import com.scwang.smartrefresh.layout.c.d_2;

import java.util.List;

/**
 * 充值记录
 */
@SuppressLint("NonConstantResourceId")
public class MineRechargeHistoryActivity extends MVPActivity<MineRechargeHistoryPresenter>
        implements RechargeHistoryContract.View2, b_2, d_2 {

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;

    /**
     * Passed together with adapter to every RecyclerUtils call. Both are created in initData2
     * before the first load is requested.
     */
    private RechargeHistoryAdapter converter;
    private FasterAdapter<RechargeHistoryBean> adapter;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        swipeLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_f0f0f0));

        recyclerContent.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerContent.setLayoutManager(manager);

        // The casts choose which overload of a receives the listener, because this class
        // implements both b_2 and d_2.
        swipeLayout.a((d_2) this);
        swipeLayout.a((b_2) this);

        converter = new RechargeHistoryAdapter();
        adapter = new FasterAdapter.Builder<RechargeHistoryBean>()
                .setErrorView(ImageTextLayout.createNetError(this))
                .setEmptyView(new ImageTextLayout(this)
                        .setImageRes(R.drawable.icon_recharge_consume_null)
                        .setContentRes(R.string.mine_recharge_history_null))
                .build();
        recyclerContent.setAdapter(adapter);

        // This runs only after adapter is assigned, because the result callbacks write into it.
        presenter.loadFirstPage();

        swipeLayout.eu(false);
        swipeLayout.en(true);
    }

    @Override
    public void finishRefreshing() {
        swipeLayout.acv();
    }

    @Override
    public void showRefreshData(@Nullable List<RechargeHistoryBean> data) {
        swipeLayout.acp();
        RecyclerUtils.refreshData(data, converter, adapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable e) {
        swipeLayout.eE(false);
        // A failed first-page load switches the list to the network error view built in initData2.
        adapter.setErrorEnabled(true);
    }

    @Override
    public void showMoreData(@Nullable List<RechargeHistoryBean> data) {
        RecyclerUtils.loadMoreData(data, converter, adapter);
        // Null and empty pages take the same branch here. RecyclerUtils.loadMoreData is still
        // handed the null as-is.
        if (data == null || data.isEmpty()) {
            swipeLayout.acs();
        } else {
            swipeLayout.acq();
        }
    }

    @Override
    public void showMoreError(@Nullable Throwable e) {
        swipeLayout.eF(false);
        adapter.loadMoreFailed();
    }

    @Override
    public void b(@NonNull RefreshLayout refreshLayout) {
        // b asks the presenter for the next page. a reloads from the first page.
        presenter.loadNextPage();
    }

    @Override
    public void a(@NonNull RefreshLayout refreshLayout) {
        presenter.loadFirstPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_recharge_history;
    }

}
