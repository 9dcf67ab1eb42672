/*
 * Shows the paged comments for one id, with pull-to-refresh, load-more and a text box with a send
 * button. initData2 passes the intent's id to the presenter and asks for the first page. The
 * refresh and load-more callbacks ask for the first and next pages, and the presenter answers
 * through the show methods, which replace or append items through RecyclerUtils, with
 * commentAdapter converting each CommentItem. The swipe spinner is turned off by refresh results,
 * refresh errors and dismissLoading. The send button passes the typed text to the presenter, and
 * showEmpty clears the text box.
 */
package com.quanevan.cheese.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.media.adapter.RadioAlbumRecordCommentAdapter;
import com.quanevan.cheese.module.media.contract.TrackQueryContract;
import com.quanevan.cheese.module.media.item.CommentItem;
import com.quanevan.cheese.module.media.presenter.AlbumCommentPresenter;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.view.BaseSwipeRefreshLayout;
import com.quanevan.cheese.view.FilterEditText;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.cheese.widget.recycler.adapter.LoadMoreLayout;

import java.util.List;

public class RadioAlbumRecordCommentActivity extends MVPActivity<AlbumCommentPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, TrackQueryContract.View, FasterAdapter.OnLoadMoreListener {

    /**
     * Intent extra key for the id. initData2 reads it with -1 as the default.
     */
    public static final String ID = "id";


    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.et_content)
    FilterEditText etContent;

    private RadioAlbumRecordCommentAdapter commentAdapter;
    private FasterAdapter<CommentItem> commentListAdapter;

    public static void start(Activity activity, int id) {
        activity.startActivity(new Intent(activity, RadioAlbumRecordCommentActivity.class).putExtra(ID, id));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_radio_album_record_comment;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        swipeLayout.setOnRefreshListener(this);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 0.5 dp divider under each row, inset 12 dp from the start edge, on a white
        // background.
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
                .setBackgroundColor(Color.WHITE)
                .setBottomHeight(DensityUtils.DP_0_5)
                .setBottomInsetStart(DensityUtils.DP_12)
                .build());
        commentAdapter = new RadioAlbumRecordCommentAdapter();
        commentListAdapter = new FasterAdapter.Builder<CommentItem>()
                .setEmptyLayout(ImageTextLayout.createNetError(this))
                .setLoadMoreView(new LoadMoreLayout(this))
                .setOnLoadMoreListener(this)
                .build();
        recyclerContent.setAdapter(commentListAdapter);

        // selectTrack must come before loadFirstPage so that the first request already carries
        // this id.
        presenter.selectTrack(getIntent().getIntExtra(ID, -1));
        presenter.loadFirstPage();
    }

    @Override
    public void finishRefreshing() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // Also stops the swipe spinner, so it does not keep spinning after a load ends outside the
        // refresh callbacks.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showRefreshData(@Nullable List<CommentItem> datas) {
        swipeLayout.setRefreshing(false);
        // Replaces the whole list with the first page; the list may be null.
        RecyclerUtils.setItems(datas, commentAdapter, commentListAdapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable error) {
        swipeLayout.setRefreshing(false);
        commentListAdapter.setErrorEnabled(true);
    }

    @Override
    public void showMoreData(@Nullable List<CommentItem> datas) {
        // Appends the next page to the items already shown.
        RecyclerUtils.updateItems(datas, commentAdapter, commentListAdapter);
    }

    @Override
    public void showMoreError(@Nullable Throwable error) {
        // Marks the load-more footer as failed instead of showing more rows.
        commentListAdapter.loadMoreFailed();
    }

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        // Sends the current text of the input box as a plain string.
        presenter.searchTracks(etContent.getText().toString());
    }

    @Override
    public void onRefresh() {
        presenter.loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        presenter.loadNextPage();
    }

    @Override
    public void showEmpty() {
        // Clears the input box.
        etContent.setText(null);
    }


}
