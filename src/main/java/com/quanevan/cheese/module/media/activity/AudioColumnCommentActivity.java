/*
 * Lists comments for an item chosen by an int id from the intent, with pull-to-refresh, paging and
 * a text box with a send button. initData2 styles the input, builds the list and its
 * FasterAdapter, gives the id to presenter.selectTrack, then requests the first page. The
 * presenter answers through the View callbacks. First-page results go through
 * RecyclerUtils.setItems and later pages through updateItems, each passed commentState. Failures
 * show the adapter's error view or mark load-more as failed. showPageCount writes the count into
 * the title.
 */
package com.quanevan.cheese.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.media.adapter.AudioColumnCommentAdapter;
import com.quanevan.cheese.module.media.contract.TrackSelectContract;
import com.quanevan.cheese.module.media.item.CommentItem;
import com.quanevan.cheese.module.media.presenter.AudioColumnCommentPresenter;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.SelectorDrawableBuilder;
import com.quanevan.cheese.view.BaseSwipeRefreshLayout;
import com.quanevan.cheese.view.FilterEditText;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.cheese.widget.recycler.adapter.LoadMoreLayout;

import java.util.List;

public class AudioColumnCommentActivity extends MVPActivity<AudioColumnCommentPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        TrackSelectContract.View, FasterAdapter.OnLoadMoreListener {

    public static final String ID = "id";
    @BindView(R.id.swipe_layout)
    BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.et_content)
    FilterEditText etContent;

    /**
     * FasterAdapter holds the rows, the network-error view and the load-more footer; commentState
     * goes with every batch handed to RecyclerUtils.
     */
    private FasterAdapter<CommentItem> adapter;
    // 数据适配器
    private AudioColumnCommentAdapter commentState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_column_comment;
    }

    /**
     * The id is stored as an int extra; initData2 reads it back with -1 when it is missing.
     */
    public static void start(Activity context, int id) {
        context.startActivity(new Intent(context, AudioColumnCommentActivity.class).putExtra(ID, id));
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Rounded 16dp solid background for the input box.
        etContent.setBackground(SelectorDrawableBuilder.create().setNormalSolidColor(ContextCompat.getColor(this, R.color.dark_f0f0f0))
                .setAllCornerRadii(DensityUtils.dpToPx(16)).build());
        swipeLayout.setOnRefreshListener(this);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 0.5dp divider under each row, inset 12dp from the start edge.
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
                .setBackgroundColor(Color.WHITE).setBottomHeight(DensityUtils.DP_0_5).setBottomInsetStart(DensityUtils.DP_12).build());
        commentState = new AudioColumnCommentAdapter();
        // Registering this as loadMoreListener is what makes the adapter call onLoadMore.
        adapter = new FasterAdapter.Builder<CommentItem>()
                .errorView(ImageTextLayout.createNetError(this))
                .loadMoreView(new LoadMoreLayout(this))
                .loadMoreListener(this).build();
        recyclerContent.setAdapter(adapter);
        // selectTrack runs before loadFirstPage, so the presenter has the id before the first
        // request.
        presenter.selectTrack(getIntent().getIntExtra(ID, -1));
        presenter.loadFirstPage();
    }

    @Override
    public void finishRefreshing() {
        // Turns the spinner on; dismissLoading, showRefreshData and showRefreshError turn it off.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        // Keeps the base class's loading handling and also stops the swipe spinner.
        super.dismissLoading();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showRefreshData(@Nullable List<CommentItem> data) {
        swipeLayout.setRefreshing(false);
        // data may be null; it is passed to RecyclerUtils unchanged.
        RecyclerUtils.setItems(data, commentState, adapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable ex) {
        swipeLayout.setRefreshing(false);
        // Shows the network-error view built in initData2.
        adapter.showError(true);
    }

    @Override
    public void showMoreData(@Nullable List<CommentItem> data) {
        RecyclerUtils.updateItems(data, commentState, adapter);
    }

    @Override
    public void showMoreError(@Nullable Throwable ex) {
        // Changes only the load-more footer state; the rows already shown are not touched here.
        adapter.loadMoreFailed();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts from the first page.
        presenter.loadFirstPage();
    }


    @Override
    public void onLoadMore() {
        presenter.loadNextPage();
    }


    @Override
    public void showEmpty() {
        // Clears the input box when the presenter calls showEmpty.
        etContent.setText(null);
    }


    @Override
    public void showPageCount(int pageCount) {
        // For example, pageCount 8 makes the title "用户评价（8）".
        toolbar.setTitle("用户评价（" + pageCount + "）");
    }

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        // Sends the box's current text to the presenter as it is; an empty box sends "".
        presenter.searchTracks(etContent.getText().toString());
    }
}
