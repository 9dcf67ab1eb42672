/*
 * Shows a mentor's evaluations as a list with pull-to-refresh and load-more, driven by a
 * MentorEvaluatePresenter. A caller opens it through one of the start methods, which pass the
 * mentor id and, if given, a display name as intent extras. initData2 sets up the refresh layout,
 * the list and its adapters, hands the id to the presenter and starts the first refresh.
 * SmartRefreshLayout then calls onRefresh or onLoadMore, which ask the presenter for data. The
 * presenter's answers arrive through the show callbacks, and each of them ends the matching
 * refresh or load-more animation.
 */
package com.quanevan.cheese.module.consult.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.consult.adapter.MentorEvaluateAdapter;
import com.quanevan.cheese.module.consult.bean.MentorsEvaluateV2Bean;
import com.quanevan.cheese.module.consult.contract.EvaluateContract;
import com.quanevan.cheese.module.consult.presenter.MentorEvaluatePresenter;
import com.quanevan.cheese.module.index.view.CommonFooter;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.EmptyLayout;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 导师评价列表
 */
@SuppressLint("NonConstantResourceId")
public class CommentListActivity extends MVPActivity<MentorEvaluatePresenter> implements EvaluateContract.CommentListView,
        OnLoadMoreListener, OnRefreshListener {

    /**
     * Intent extra keys: the id is handed to the presenter, while the name only changes the
     * toolbar title.
     */
    public static final String EXTRA_MENTOR_ID = "mentor_id";
    public static final String EXTRA_MENTOR_NAME = "mentor_name";

    @BindView(R.id.title)
    TitleToolBar title;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.recycler_connect)
    RecyclerView recyclerView;
    @BindView(R.id.common_footer)
    CommonFooter commonFooter;

    /**
     * Passed together with commentAdapter to RecyclerUtils on every list update; it is never set
     * on the RecyclerView, which displays commentAdapter.
     */
    private MentorEvaluateAdapter commentDataSource;
    private FasterAdapter<MentorsEvaluateV2Bean> commentAdapter;

    /**
     * Opens the list without a name, so the toolbar keeps the title from the layout; the slide
     * transition is applied to the calling activity right after startActivity.
     */
    public static void start(Activity activity, String mentorId) {
        activity.startActivity(new Intent(activity, CommentListActivity.class)
                .putExtra(EXTRA_MENTOR_ID, mentorId));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Same as the two-argument start, but also passes the name, which initData2 turns into the
     * title: a name "A" gives the title "A的评价列表".
     */
    public static void start(Activity activity, String mentorId, String mentorName) {
        activity.startActivity(new Intent(activity, CommentListActivity.class)
                .putExtra(EXTRA_MENTOR_ID, mentorId)
                .putExtra(EXTRA_MENTOR_NAME, mentorName));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initData2(Bundle savedInstanceState) {
        commonFooter.setEmptyContent("已为您隐藏默认好评");
        // Only the three-argument start puts a name in the intent; when it is absent the layout's
        // own title stays.
        if (getIntent().getStringExtra(EXTRA_MENTOR_NAME) != null) {
            title.setTitle(getIntent().getStringExtra(EXTRA_MENTOR_NAME) + "的评价列表");
        }
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a divider with a bottom height of 2 in color_eeeeee between rows.
        recyclerView.addItemDecoration(new LinearItemDecoration.Builder()
                .setBottomHeight(2)
                .setDividerColor(ContextCompat.getColor(this, R.color.color_eeeeee))
                .build());
        commentDataSource = new MentorEvaluateAdapter();
        // The empty layout starts disabled so no empty state appears before the first response
        // arrives; showRefreshList and showRefreshError switch it on.
        commentAdapter = new FasterAdapter.Builder<MentorsEvaluateV2Bean>()
                .setErrorView(ImageTextLayout.createNetError(getContext()))
                .setEmptyLayout(new EmptyLayout(getContext()))
                .setEmptyEnabled(false)
                .build();
        recyclerView.setAdapter(commentAdapter);
        // The id must reach the presenter before autoRefresh, because autoRefresh fires onRefresh,
        // which calls refreshEvaluates.
        presenter.setMentorId(getIntent().getStringExtra(EXTRA_MENTOR_ID));
        swipeLayout.autoRefresh();
        swipeLayout.setEnableRefresh(true);
        // With auto load-more off, loading the next page happens only when the user pulls up at
        // the end of the list, not as soon as the list scrolls to its bottom.
        swipeLayout.setEnableAutoLoadMore(false);
    }

    @Override
    public void onLoadFinished() {
        // Plays the refresh animation without calling onRefresh, so no new request is made.
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void showRefreshList(@Nullable List<MentorsEvaluateV2Bean> comments) {
        // Ends the refresh spinner first; the empty layout is enabled from here on, so an empty
        // first page can show it.
        swipeLayout.finishRefresh();
        commentAdapter.setEmptyEnabled(true);
        RecyclerUtils.setItems(comments, commentDataSource, commentAdapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable throwable) {
        // Rows already shown are left in place; only the empty and error states are enabled, and
        // finishRefresh(false) ends the spinner marked as failed.
        commentAdapter.setEmptyEnabled(true);
        commentAdapter.setErrorEnabled(true);
        swipeLayout.finishRefresh(false);
    }

    @Override
    public void showMoreComments(@Nullable List<MentorsEvaluateV2Bean> comments) {
        // updateItems runs before the check, so it must accept null too. A null page and an empty
        // page take the same branch.
        RecyclerUtils.updateItems(comments, commentDataSource, commentAdapter);
        if (comments == null || comments.isEmpty()) {
            // Sets the no-more-data state, so pulling up shows the end footer instead of calling
            // onLoadMore again.
            swipeLayout.finishLoadMoreWithNoMoreData();
        } else {
            swipeLayout.finishLoadMore();
        }
    }

    @Override
    public void showLoadMoreError(@Nullable Throwable throwable) {
        // The failure is reported to the adapter, and the plain finishLoadMore does not set
        // no-more-data, so the user can pull up again to retry.
        commentAdapter.loadMoreFailed();
        swipeLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Runs when the user pulls up past the end of the list.
        presenter.loadMoreEvaluates();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Runs on pull-down and also for the autoRefresh started in initData2.
        presenter.refreshEvaluates();
    }

}
