/*
 * Lists the users the current user follows, with swipe refresh, paging and a followed-user count.
 * Tapping a row's follow control asks for confirmation, and then the presenter unfollows by row
 * position. The result comes back through showUnfollowed, which removes that row locally and
 * lowers totalCount, with no reload. "user_follow_switch" events take the same removal path. When
 * the page is destroyed, dataChanged decides whether "request_user_data" is posted.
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
import com.quanevan.cheese.module.mine.adapter.FollowListAdapter;
import com.quanevan.cheese.module.mine.bean.MineFollowListBean;
import com.quanevan.cheese.module.mine.contract.FollowContract;
import com.quanevan.cheese.module.mine.presenter.MineFollowListPresenter;
import com.quanevan.cheese.ui.activity.UserDetailH5Activity;
import com.quanevan.cheese.ui.dialog.NewCommonDialog;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.CollectionUtils;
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
 * 我的关注列表页面
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class MineFollowListActivity extends MVPActivity<MineFollowListPresenter> implements SwipeRefreshLayout.OnRefreshListener, FollowListAdapter.FollowClickListener, FollowContract.View2, FasterAdapter.OnItemClickListener2, FasterAdapter.OnLoadMoreListener {


    @BindView(R.id.tip)
    PFMTextView tip;
    @BindView(R.id.swipe_layout)
    BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    // followAdapter handles the row follow controls; listAdapter is set on the RecyclerView and
    // owns the error, empty and load-more views.
    private FollowListAdapter followAdapter;
    private FasterAdapter<MineFollowListBean.FollowInfo> listAdapter;

    /**
     * 数据被更改了（取消关注）
     */
    private boolean dataChanged;
    /**
     * 关注总人数
     */
    private int totalCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_follow_list;
    }


    // Setup order matters: the listener and adapter are in place before loadFirstPage starts the
    // first request.
    @Override
    protected void initData2(Bundle savedInstanceState) {
        swipeLayout.setOnRefreshListener(this);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder().setBottomHeight(DensityUtils.DP_0_5).setBottomInsetStart(DensityUtils.DP_12).build());
        followAdapter = new FollowListAdapter();
        followAdapter.setListener(this);
        listAdapter = new FasterAdapter.Builder<MineFollowListBean.FollowInfo>()
                .setErrorView(ImageTextLayout.createNetError(this))
                .setEmptyView(new ImageTextLayout(this).setImageRes(R.drawable.icon_follow_empty).setContentRes(R.string.mine_follow_null))
                .setLoadMoreView(new LoadMoreLayout(this))
                .setOnLoadMoreListener(this)
                .setOnItemClickListener(this)
                .build();
        recyclerContent.setAdapter(listAdapter);

        presenter.loadFirstPage();
    }

    // Shows the swipe spinner; the refresh data and error callbacks hide it.
    @Override
    public void finishRefreshing() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void showRefreshData(@Nullable List<MineFollowListBean.FollowInfo> dataList) {
        swipeLayout.setRefreshing(false);
        // Replaces all rows with the first page.
        RecyclerUtils.setItems(dataList, followAdapter, listAdapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable e) {
        swipeLayout.setRefreshing(false);
        // Shows the network-error view in place of the list.
        listAdapter.showErrorView(true);
    }

    @Override
    public void showMoreData(@Nullable List<MineFollowListBean.FollowInfo> dataList) {
        // Appends the next page to the current rows.
        RecyclerUtils.updateItems(dataList, followAdapter, listAdapter);
    }

    @Override
    public void showMoreError(@Nullable Throwable e) {
        // Keeps the current rows and only marks the footer as failed.
        listAdapter.loadMoreFailed();
    }

    @Override
    public void showFollowCount(int followCount) {
        // totalCount is floored at 0, while the text shows the value as passed. For example, 8
        // shows "您已关注8人".
        totalCount=Math.max(0,followCount);
        tip.setText("您已关注" + followCount + "人");
    }

    // A new dialog is built on each click, and only its confirm handler is set. position is the
    // row index that the presenter resolves.
    @Override
    public void onFollowClick(int position) {
        NewCommonDialog dialog = new NewCommonDialog(this, "确认不再关注?","取消","确认");
        dialog.setOnDialogClickListener(new NewCommonDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                presenter.unfollow(position);
            }
        });
        dialog.show();
    }

    @Override
    public void showUnfollowed(long userId) {
        // Finds the first row whose user id matches. If no row matches, the index is negative and
        // nothing changes.
        int index = CollectionUtils.indexOfMatching(listAdapter.getList(), new CollectionUtils.ItemFilter<MineFollowListBean.FollowInfo>() {
            @Override
            public boolean test(MineFollowListBean.FollowInfo item) {
                return item.getUserId() == userId;
            }
        });
        if (index >= 0) {
            listAdapter.remove(index);
            dataChanged = true;
            // For example, with totalCount 5 one removal makes it 4, and the header becomes
            // "您已关注4人".
            totalCount --;
            showFollowCount(totalCount);
        }
    }

    @Override
    protected void onDestroy() {
        // Posts only if at least one row was removed while the page was open.
        super.onDestroy();
        // 数据更改了（取消关注）
        if (dataChanged) {
            // 发送刷新用户数据的事件
            EventPoster.post("request_user_data");
        }
    }


    @Override
    public void onLoadMore() {
        presenter.loadNextPage();
    }

    // Only the user id is read from the event; the matching row, if listed, is removed through
    // showUnfollowed.
    @Override
    public void onEventReceived(Event<?> event) {
        // 关注/取消关注的状态改变
        if (event.tag.equals("user_follow_switch")) {
            showUnfollowed(((UserFollowSwitch) event.body).getUserId());
        }
    }

    // Opens SearchFollowActivity.
    @OnClick({R.id.btn_search})
    public void onViewClicked() {
        ActivityUtils.startActivity2(this, SearchFollowActivity.class, true);
    }

    @Override
    public void onRefresh() {
        presenter.loadFirstPage();
    }


    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        // Positions at or past the data list size are not data rows, so clicks there are ignored.
        if (position >= adapter.getDataList().size()) {
            return;
        }
        MineFollowListBean.FollowInfo dataBean = listAdapter.getItem(position);
        // Routes by getIsMentorAnchor: 1 opens the mentor page, 2 the anchor page, and 3 the user
        // page. Other values do nothing.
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
}
