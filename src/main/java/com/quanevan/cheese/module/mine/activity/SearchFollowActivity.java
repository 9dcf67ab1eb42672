/*
 * Searches the user's follow list and shows the matches in one scrolling list. initData2 hands the
 * presenter the search field's edit stream. Results come back through the View2 callbacks:
 * showEmpty empties the list, showRefreshed replaces it and turns paging on, and showMore appends
 * a page. FasterAdapter reports paging and taps back here. onLoadMore asks the presenter for the
 * next page of the field's current text, and a tap opens a detail screen chosen by the item's
 * getIsMentorAnchor value. followListHelper and followAdapter are built in initData2 and shared by
 * every show callback.
 */
package com.quanevan.cheese.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.media.activity.AnchorDetailH5Activity;
import com.quanevan.cheese.module.mine.adapter.FollowListAdapter;
import com.quanevan.cheese.module.mine.bean.MineFollowListBean;
import com.quanevan.cheese.module.mine.contract.FollowListContract;
import com.quanevan.cheese.module.mine.presenter.MineFollowSearchPresenter;
import com.quanevan.cheese.ui.activity.UserDetailH5Activity;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.view.BaseSwipeRefreshLayout;
import com.quanevan.cheese.view.TabSearchView;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.EmptyLayout;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.LoadMoreLayout;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SearchFollowActivity extends MVPActivity<MineFollowSearchPresenter> implements FollowListContract.View2, TabSearchView.TabSearchListener, FasterAdapter.OnItemClickListener2 , FasterAdapter.OnLoadMoreListener{

    @BindView(R.id.tab_search_view)
    TabSearchView tabSearchView;
    @BindView(R.id.swipe_layout)
    BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    private FollowListAdapter followListHelper;
    private FasterAdapter<MineFollowListBean.FollowInfo> followAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_search_follow_fans;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The pull gesture is off, so swipeLayout shows progress only when the code calls
        // setRefreshing.
        swipeLayout.setEnabled(false);
        // The presenter receives the field's text stream here, and search results arrive through
        // the show callbacks below.
        presenter.sendRequest(tabSearchView.getEditObservable());
        tabSearchView.setOnTabSearchListener(this);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        // Each row gets a 0.5dp bottom divider, inset 12dp from the start edge.
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
            .setBottomHeight(DensityUtils.DP_0_5)
            .setBottomInsetStart(DensityUtils.DP_12)
            .build());

        // Passed to RecyclerUtils together with followAdapter whenever items are set or appended.
        followListHelper = new FollowListAdapter(false);

        //添加数据适配器
        followAdapter = new FasterAdapter.Builder<MineFollowListBean.FollowInfo>()
            .setEmptyLayout(new EmptyLayout(this))
            .setLoadMoreEnabled(false)
            .setLoadMoreView(new LoadMoreLayout(this))
            .setOnLoadMoreListener(this)
            .setOnItemClickListener(this)
            .build();
        // The builder starts with load-more disabled, and only showRefreshed turns it on, so
        // paging cannot fire before a first result set arrives; showEmpty turns it off again.
        recyclerContent.setAdapter(followAdapter);
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        // Any message from the presenter also ends the progress indicator, so it is not left
        // showing after the request ends.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        // Shows the progress indicator, stops paging and empties the list, passing true to the
        // adapter's clear, unlike onSearchCleared.
        swipeLayout.setRefreshing(true);
        followAdapter.setLoadMoreEnabled(false);
        followAdapter.clear(true);
    }

    @Override
    public void showRefreshed(@Nullable List<MineFollowListBean.FollowInfo> dataList) {
        swipeLayout.setRefreshing(false);
        // Paging is re-enabled with every fresh result set.
        followAdapter.setLoadMoreEnabled(true);
        // Replaces the list contents with dataList, which may be null.
        RecyclerUtils.setItems(dataList, followListHelper, followAdapter);
    }

    @Override
    public void showMore(@Nullable List<MineFollowListBean.FollowInfo> addList) {
        // Appends the next page to the existing rows instead of replacing them.
        RecyclerUtils.updateItems(addList, followListHelper, followAdapter);
    }

    @Override
    public void onLoadMore() {
        // Loads the next page for the field's current text, whatever the edit stream last delivered.
        presenter.search(tabSearchView.getEditTextString());
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View itemView, int position) {
        MineFollowListBean.FollowInfo followInfo = followAdapter.getItem(position);
        // 1 opens the mentor screen with the id as a string (id 42 becomes "42"), 2 the anchor
        // page, 3 the user page; any other value ignores the tap.
        switch (followInfo.getIsMentorAnchor()){
            case 1:
                MentorDetailActivity.start(this, null, followInfo.getUserId() + "");
                break;

            case 2:
                AnchorDetailH5Activity.start(this, followInfo.getUserId());
                break;

            case 3:
                UserDetailH5Activity.launch(this, followInfo.getUserId());
                break;

            default:
                break;
        }
    }

    @Override
    public void onSearchCleared() {
        // Clearing the search box empties the list and leaves the load-more setting as it was.
        followAdapter.clear();
    }

    @Override
    public void onCancelClicked() {
        // Cancel closes the screen.
        finish();
    }

}
