/*
 * Runs a fan search screen. The search box's text stream is handed to the presenter, and the
 * presenter reports back through showEmpty, showRefreshed, showMore and showMessage. Scrolling to
 * the end calls presenter.search with the current text to fetch more. The swipe layout's pull
 * gesture is disabled, and its spinner is driven only by code as a loading indicator. Tapping a
 * result opens a detail page chosen by the fan's isMentorAnchor value.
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
import com.quanevan.cheese.module.mine.adapter.FansListAdapter;
import com.quanevan.cheese.module.mine.bean.MineFansListBean;
import com.quanevan.cheese.module.mine.contract.FansListContract;
import com.quanevan.cheese.module.mine.presenter.MineFansSearchPresenter;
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
public class SearchFansActivity extends MVPActivity<MineFansSearchPresenter> implements FansListContract.View2, TabSearchView.TabSearchListener, FasterAdapter.OnItemClickListener2, FasterAdapter.OnLoadMoreListener {
    @BindView(R.id.tab_search_view)
    TabSearchView tabSearchView;
    @BindView(R.id.swipe_layout)
    BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    private FasterAdapter<MineFansListBean.FansInfo> adapter;
    private FansListAdapter fansBinder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_search_follow_fans;
    }

    /**
     * Also stops the spinner, so that a message such as an error does not leave it running.
     */
    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        swipeLayout.setRefreshing(false);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Disabling the layout turns off the pull gesture, while setRefreshing still shows or
        // hides the spinner.
        swipeLayout.setEnabled(false);
        presenter.sendRequest(tabSearchView.getEditObservable());
        tabSearchView.setOnTabSearchListener(this);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.addItemDecoration(
                new LinearItemDecoration.Builder()
                        .setBottomHeight(DensityUtils.DP_0_5)
                        .setBottomInsetStart(DensityUtils.DP_12)
                        .build());
        fansBinder = new FansListAdapter(false);
        // The adapter starts with no data, and its empty view is built but turned off. Results
        // arrive later with fansBinder through RecyclerUtils.
        adapter = new FasterAdapter.Builder<MineFansListBean.FansInfo>()
                .setEmptyView(new EmptyLayout(this))
                .setEmptyEnabled(false)
                .setLoadMoreView(new LoadMoreLayout(this))
                .setOnLoadMoreListener(this)
                .setOnItemClickListener(this)
                .build();
        recyclerContent.setAdapter(adapter);
    }

    @Override
    public void showEmpty() {
        // showEmpty turns the spinner on, stops load-more and clears the current list.
        swipeLayout.setRefreshing(true);
        adapter.setLoadMoreEnabled(false);
        adapter.clear(true);
    }

    @Override
    public void showRefreshed(@Nullable List<MineFansListBean.FansInfo> fansInfos) {
        swipeLayout.setRefreshing(false);
        // Load-more is re-enabled once a fresh result set arrives. This undoes showEmpty.
        adapter.setLoadMoreEnabled(true);
        RecyclerUtils.setItems(fansInfos, fansBinder, adapter);
    }

    @Override
    public void showMore(@Nullable List<MineFansListBean.FansInfo> fansInfos) {
        // Later pages go through updateItems, while the first page goes through setItems.
        RecyclerUtils.updateItems(fansInfos, fansBinder, adapter);
    }

    @Override
    public void onLoadMore() {
        // Each load-more repeats the search with whatever text is currently in the box.
        presenter.search(tabSearchView.getEditTextString());
    }

    @Override
    public void onSearchCleared() {
        // Clearing the search box empties the list.
        adapter.clear();
    }

    @Override
    public void onCancelClicked() {
        finish();
    }

    @Override
    public void onItemClick(FasterAdapter parent, View view, int position) {
        MineFansListBean.FansInfo info = adapter.getItem(position);
        // The value 1 opens a mentor page with the user id as a string, 2 opens an anchor H5 page
        // and 3 opens a user H5 page. Any other value opens nothing.
        switch (info.getIsMentorAnchor()) {
            case 1:
                MentorDetailActivity.start(this, null, info.getUserId()+"");
                break;
            case 2:
                AnchorDetailH5Activity.start(this, info.getUserId());
                break;
            case 3:
                UserDetailH5Activity.launch(this, info.getUserId());
                break;
        }
    }
}
