/*
 * Lists the user's fans with swipe refresh, paging and a fan count, and opens a detail page when a
 * row is tapped. The presenter loads pages and answers through the show* callbacks, which hand the
 * rows to RecyclerUtils together with both adapters. A follow click in a row, or a
 * "user_follow_switch" event from elsewhere, marks the data as changed and reloads the first page.
 * When the page is destroyed, that flag decides whether "request_user_data" is posted.
 */
package com.quanevan.cheese.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.UserFollowSwitch;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.media.activity.AnchorDetailH5Activity;
import com.quanevan.cheese.module.mine.adapter.FansListAdapter;
import com.quanevan.cheese.module.mine.contract.FansContract;
import com.quanevan.cheese.module.mine.bean.MineFansListBean;
import com.quanevan.cheese.module.mine.presenter.FansPresenter;
import com.quanevan.cheese.ui.activity.UserDetailH5Activity;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.view.BaseSwipeRefreshLayout;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.cheese.widget.recycler.adapter.LoadMoreLayout;

import java.util.List;

/**
 * 我的粉丝列表页面
 */
@SuppressLint("NonConstantResourceId")
public class MineFansListActivity extends MVPActivity<FansPresenter> implements SwipeRefreshLayout.OnRefreshListener, FansListAdapter.FansFollowListener, FansContract.View2, FasterAdapter.OnItemClickListener2, FasterAdapter.OnLoadMoreListener {


    /**
     * Header text that shows the fan count from showFansCount.
     */
    @BindView(R.id.tip)
    PFMTextView tip;
    @BindView(R.id.swipe_layout)
    BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    private FasterAdapter<MineFansListBean.FansInfo> listAdapter;
    /**
     * listAdapter is the one set on the RecyclerView and owns the error, empty and load-more views;
     * fansAdapter goes to RecyclerUtils with it and reports follow clicks.
     */
    private FansListAdapter fansAdapter;

    /**
     * 数据是否被更改
     */
    private boolean dataChanged;

    /**
     * Only btn_search is bound, and it opens SearchFansActivity.
     */
    @OnClick({R.id.btn_search})
    public void onViewClicked() {
        ActivityUtils.startActivity2(this, SearchFansActivity.class, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_fans_list;
    }

    /**
     * The adapter is attached before loadFirstPage runs, so the presenter's first result always
     * has an adapter to fill.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        swipeLayout.setOnRefreshListener(this);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        // Each row gets a 0.5 dp bottom divider inset 12 dp from its start edge.
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder().setBottomHeight(DensityUtils.DP_0_5).setBottomInsetStart(DensityUtils.DP_12).build());
        fansAdapter = new FansListAdapter();
        fansAdapter.setListener(this);
        listAdapter = new FasterAdapter.Builder<MineFansListBean.FansInfo>()
                .setErrorView(ImageTextLayout.createNetError(this))
                .setEmptyView(new ImageTextLayout(this).setImageRes(R.drawable.icon_follow_empty).setContentRes(R.string.mine_fans_null))
                .setLoadMoreView(new LoadMoreLayout(this))
                .setOnLoadMoreListener(this)
                .setOnItemClickListener(this)
                .build();
        recyclerContent.setAdapter(listAdapter);

        presenter.loadFirstPage();
    }

    /**
     * Shows the swipe spinner; showRefreshData and showRefreshError hide it again.
     */
    @Override
    public void finishRefreshing() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void showRefreshData(@Nullable List<MineFansListBean.FansInfo> dataList) {
        swipeLayout.setRefreshing(false);
        RecyclerUtils.setItems(dataList, fansAdapter, listAdapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable e) {
        // The spinner is stopped first, then the list swaps to the network-error view built in
        // initData2.
        swipeLayout.setRefreshing(false);
        listAdapter.showErrorView(true);
    }

    /**
     * Appends a later page to the rows already shown.
     */
    @Override
    public void showMoreData(@Nullable List<MineFansListBean.FansInfo> dataList) {
        RecyclerUtils.updateItems(dataList, fansAdapter, listAdapter);
    }

    @Override
    public void showMoreError(@Nullable Throwable e) {
        // Leaves the current rows in place and only flags the load-more footer as failed.
        listAdapter.loadMoreFailed();
    }

    @Override
    public void showFansCount(int fansCount) {
        // For example, a count of 12 shows "12人关注您".
        tip.setText(fansCount + "人关注您");
    }

    @Override
    public void onFollowClick(int userId) {
        presenter.follow(userId);
    }

    /**
     * userId and follow are not read; any change reloads the first page, so the list and count
     * come fresh from the presenter.
     */
    @Override
    public void updateFollowState(long userId, boolean follow) {
        dataChanged = true;
        // 刷新页面
        presenter.loadFirstPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted only if a follow state changed while the page was open.
        if (dataChanged) {
            // 发送刷新用户数据的事件
            EventPoster.post("request_user_data");
        }
    }

    @Override
    public void onLoadMore() {
        presenter.loadNextPage();
    }


    /**
     * Routes by getIsMentorAnchor: 1 opens the mentor page with the id as a string, 2 the anchor
     * page, and 3 the user page. Any other value does nothing.
     */
    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        MineFansListBean.FansInfo dataBean = listAdapter.getItem(position);

        switch (dataBean.getIsMentorAnchor()) {
            case 1:
                MentorDetailActivity.start(this, null, dataBean.getUserId() + "");
                break;
            case 2:
                AnchorDetailH5Activity.start(this, dataBean.getUserId());
                break;
            case 3:
                UserDetailH5Activity.launch(this, dataBean.getUserId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadFirstPage();
    }


    /**
     * Follow changes made on other screens go through the same reload path as clicks made on this
     * one.
     */
    @Override
    public void onEventReceived(Event<?> event) {
        // 关注/取消关注的状态改变
        if (event.tag.equals("user_follow_switch")) {
            UserFollowSwitch body = (UserFollowSwitch) event.body;
            updateFollowState(body.getUserId(), body.isFollow());
        }
    }
}
