/*
 * Shows a list of CustomerBean entries loaded through OperatorListPresenter; tapping an entry
 * opens a chat with it and closes this screen. initData2 sets up the RecyclerView with a divider
 * decoration and a FasterAdapter, then asks the presenter for the first page. The presenter
 * answers through the View2 callbacks, which fill the adapter or switch on its error view, and the
 * refresh and load-more callbacks route to loadFirstPage and loadNextPage.
 */
package com.quanevan.cheese.module.chat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.chat.adapter.CustomerSimpleAdapter;
import com.quanevan.cheese.module.chat.bean.CustomerBean;
import com.quanevan.cheese.module.chat.contract.CustomerSelectContract;
import com.quanevan.cheese.module.chat.presenter.OperatorListPresenter;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.EmptyLayout;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 操作员列表
 *
 */
@SuppressLint("NonConstantResourceId")
public class CustomerListActivity extends MVPActivity<OperatorListPresenter> implements CustomerSelectContract.View2,
        FasterAdapter.OnItemClickListener2, OnRefreshLoadMoreListener {

    /**
     * Opens CustomerAndFinanceActivity with a transition where the new screen enters from the
     * right and the caller leaves to the left.
     */
    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, CustomerAndFinanceActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    private FasterAdapter<CustomerBean> adapter;
    private CustomerSimpleAdapter customerHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_list;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        //创建liner适配器
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        // Each row gets a bottom divider of DensityUtils.DP_0_5 height, inset from the start edge
        // by 10dp converted to pixels, drawn over a white background.
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder().setBottomHeight(DensityUtils.DP_0_5)
                .setBottomInsetStart(DensityUtils.dpToPx(10.0F))
                .setBackgroundColor(Color.WHITE).setDividerColor(ContextCompat.getColor(this, R.color.color_eeeeee)).build());

        customerHelper = new CustomerSimpleAdapter();

        // The adapter's own load-more is disabled, and its network-error view stays hidden until
        // showRefreshError enables it; taps on rows reach onItemClick.
        adapter = new FasterAdapter.Builder<CustomerBean>()
                .setEmptyLayout(new EmptyLayout(this))
                .setLoadMoreEnabled(false)
                .setErrorView(ImageTextLayout.createNetError(this))
                .setOnItemClickListener(this)
                .build();
        recyclerContent.setAdapter(adapter);

        // The first request is issued only after the adapter field is set and attached, so any
        // View2 callback finds an adapter to fill.
        presenter.loadFirstPage();
    }

    @Override
    public void finishRefreshing() {
    }

    @Override
    public void showRefreshData(@Nullable List<CustomerBean> list) {
        // Turns the error view off before the items are replaced, so a successful reload after a
        // failure shows the list again.
        adapter.setErrorEnabled(false);
        RecyclerUtils.setItems(list, customerHelper, adapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable error) {
        adapter.setErrorEnabled(true);
    }

    @Override
    public void showMoreData(@Nullable List<CustomerBean> list) {
        // Later pages go through updateItems, while the first page goes through setItems; both use
        // customerHelper with the same adapter.
        RecyclerUtils.updateItems(list, customerHelper, adapter);
    }

    @Override
    public void showMoreError(@Nullable Throwable error) {
        adapter.showLoadMoreError();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.loadFirstPage();
    }

    @Override
    public void onItemClick(FasterAdapter fasterAdapter, View view, int position) {
        // The tapped item's username becomes the chat target and its nickname the title. Type 2
        // makes FaceCustomChatActivity label its text button for reporting rather than for picking
        // another operator, and this list then closes.
        CustomerBean data = adapter.getItem(position);
        FaceCustomChatActivity.start(this, data.getUsername(), data.getNickname(), 2);
        finish();
    }


}
