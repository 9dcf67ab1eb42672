/*
 * Runs the mentor search screen, which has two panes: a search-history list and a paged result
 * list inside a pull-to-refresh layout, switched by visibility. A typed query, a history tap,
 * pull-to-refresh and the room-status event each restart the search at the first page through the
 * presenter. Load-more asks for the next page with the current text. The view callbacks declared
 * by the contract push each list into one of the two FasterAdapters, paired with its item
 * provider, and clicks on result rows or their buttons lead to mentor detail, login, a heart room
 * or chat.
 */
package com.quanevan.cheese.module.consult.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.home.model.DiscoverSearchHistory;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.consult.adapter.SearchHistoryAdapter;
import com.quanevan.cheese.module.consult.contract.MentorSearchContract;
import com.quanevan.cheese.module.consult.presenter.MentorSearchPresenter;
import com.quanevan.cheese.module.heart.helper.HeartRoomEntry;
import com.quanevan.cheese.module.index.adapter.MentorAdapter;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.utils.CollectionUtils;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.KeyboardUtils;
import com.quanevan.cheese.view.FilterEditText;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 *  教师搜索
 */
@SuppressLint("NonConstantResourceId")
public class MentorSearchActivity extends MVPActivity<MentorSearchPresenter> implements MentorSearchContract.MentorSearchView,
        MentorAdapter.MentorClickListener, FasterAdapter.OnItemClickListener, ItemViewDelegate.OnItemRemoveListener,
        OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.et_content)
    FilterEditText etContent;
    @BindView(R.id.recycler_history)
    RecyclerView recyclerHistory;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    /**
     * The adapters hold the rows on screen, and each provider below renders rows for its adapter;
     * a provider and its adapter are always passed together to RecyclerUtils.
     */
    private FasterAdapter<DiscoverSearchHistory> historyAdapter;
    private FasterAdapter<MentorsV2Bean> mentorAdapter;

    private SearchHistoryAdapter historyProvider;
    private MentorAdapter mentorProvider;

    /**
     * Wires the refresh callbacks, both recyclers and their adapters, and the two input listeners,
     * then loads the saved history once.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData2(Bundle savedInstanceState) {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        recyclerHistory.setHasFixedSize(true);
        recyclerHistory.setLayoutManager(new LinearLayoutManager(this));
        // History rows get a 0.5dp divider inset 12dp on each side, drawn over a white background.
        recyclerHistory.addItemDecoration(new LinearItemDecoration.Builder()
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(ContextCompat.getColor(this, R.color.color_eeeeee))
                .setBottomHeight(DensityUtils.DP_0_5)
                .setBottomInsetStart(DensityUtils.DP_12).setBottomInsetEnd(DensityUtils.DP_12)
                .build());

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .build());

        historyProvider = new SearchHistoryAdapter();
        mentorProvider = new MentorAdapter();

        historyProvider.setOnItemRemoveListener(this);
        mentorProvider.setListener(this);

        // Empty and load-more views are switched off here, so an empty history shows a blank pane
        // rather than a placeholder.
        historyAdapter = new FasterAdapter.Builder<DiscoverSearchHistory>()
                .itemClickListener(this)
                .emptyEnabled(false)
                .loadMoreEnabled(false)
                .build();

        // Results keep an empty view (the search-not-found text and image) and a network error
        // view; showResultLayout hides the empty view until a first page arrives.
        mentorAdapter = new FasterAdapter.Builder<MentorsV2Bean>()
                .itemClickListener(this)
                .emptyView(new ImageTextLayout(this)
                        .setContentRes(R.string.mentor_search_null)
                        .setImageRes(R.drawable.icon_empty_search))
                .errorView(ImageTextLayout.createNetError(this))
                .build();

        recyclerHistory.setAdapter(historyAdapter);
        recyclerContent.setAdapter(mentorAdapter);

        // With auto load-more off, the next page is fetched only by an explicit load-more gesture.
        swipeLayout.setEnableAutoLoadMore(false);
        swipeLayout.setEnableRefresh(true);

        presenter.loadSearchHistory();

        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to default handling. A query that is empty after trimming, such as "  ", is
                // swallowed without searching or saving.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = etContent.getText().toString().trim();
                    if (TextUtils.isEmpty(content))
                        return true;
                    KeyboardUtils.hideSoftInput(etContent);
                    // Clearing the old results before the request keeps the new first page from
                    // mixing with the previous query's rows.
                    showResultLayout();
                    presenter.searchFirstPage(content);

                    // save history record
                    presenter.saveSearchHistory(content);
                    return true;
                }
                return false;
            }
        });

        // Touching the field switches back to the history pane and reloads it; returning false
        // lets the edit text still take focus and place the cursor.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                swipeLayout.setVisibility(View.GONE);
                recyclerHistory.setVisibility(View.VISIBLE);
                presenter.loadSearchHistory();
                return false;
            }
        });
    }

    /**
     * Empties the mentor list and suppresses its empty view, so "not found" does not flash while
     * the first page is loading.
     */
    @Override
    public void showResultLayout() {
        swipeLayout.setVisibility(View.VISIBLE);
        recyclerHistory.setVisibility(View.GONE);
        mentorAdapter.clear(true);
        mentorAdapter.setShowEmpty(false);
    }

    @Override
    public void showHistoryList(List<DiscoverSearchHistory> data) {
        RecyclerUtils.setItems(data, historyProvider, historyAdapter);
    }

    /**
     * Re-enables the empty view, so a null or empty first page now shows the not-found layout, and
     * stops the refresh spinner.
     */
    @Override
    public void showSearchResults(@Nullable List<MentorsV2Bean> data) {
        mentorAdapter.setShowEmpty(true);
        RecyclerUtils.setItems(data, mentorProvider, mentorAdapter);
        swipeLayout.finishRefresh();
    }

    /**
     * Appends a further page; a null or empty page marks the end so load-more stops offering more,
     * otherwise the footer is reset for another pull.
     */
    @Override
    public void appendSearchResults(@Nullable List<MentorsV2Bean> data) {
        RecyclerUtils.updateItems(data, mentorProvider, mentorAdapter);
        if (data == null || data.isEmpty()) {
            swipeLayout.finishLoadMoreWithNoMoreData();
        } else {
            swipeLayout.finishLoadMore();
        }
    }

    /**
     * The provider's id is cast to Long, so it must be a Long or a ClassCastException is thrown.
     */
    @Override
    public void onHistoryItemRemove(Object id) {
        removeHistoryItem((Long) id);
    }

    /**
     * Asks the presenter to delete the record and removes matching rows from the adapter straight
     * away, without waiting for a history reload; ids are compared by value with equals.
     */
    public void removeHistoryItem(Long historyId) {
        presenter.deleteSearchHistory(historyId);
        historyAdapter.removeItems(new CollectionUtils.ItemFilter<DiscoverSearchHistory>() {
            @Override
            public boolean test(DiscoverSearchHistory t) {
                return t.getId().equals(historyId);
            }
        });
    }

    @OnClick(R.id.btn_cancel)
    void onClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mentor_search;
    }

    /**
     * Only the room-status tag is handled; it reruns the first page with the field's current text,
     * which is not trimmed here, unlike the editor search.
     */
    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "heart_room_status_modify":
                // 在直播间可能对状态进行了修改
                String keywords = etContent.getText().toString();
                presenter.searchFirstPage(keywords);
                break;
        }
    }

    @Override
    public void onAvatarClick(MentorsV2Bean bean) {
        MentorDetailActivity.start(this, bean,String.valueOf(bean.getUserId()));
    }

    /**
     * Requires login. A mentor with a room opens that room; otherwise chat opens with the id
     * derived by ChatHelper.md5Id from the user id.
     */
    @Override
    public void onInfoClick(MentorsV2Bean bean) {
        if (!App.isLogin()) {
            LoginActivity.startLoginFrom(this);
            return;
        }

        if (bean.getRoom() != null){
            HeartRoomEntry.enterRoom(this, bean.getRoom().formatPourBean());
        }else {
            FaceMentorChatActivity.start(this, ChatHelper.md5Id(bean.getUserId()));
        }
    }

    /**
     * Opens the same chat as onInfoClick but passes a show-status flag of 1.
     */
    @Override
    public void onCallClick(MentorsV2Bean bean) {
        FaceMentorChatActivity.startWithShowStatus(this, ChatHelper.md5Id(bean.getUserId()),1);
    }

    @Override
    public void onMessageClick(MentorsV2Bean bean) {
        MentorDetailActivity.start(this, bean,String.valueOf(bean.getUserId()));
    }

    /**
     * One listener serves both adapters, told apart by identity. A history tap fills the field and
     * searches without saving the keywords again; a result row opens mentor detail like the avatar
     * and message buttons.
     */
    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        if (adapter == historyAdapter) {
            showResultLayout();
            etContent.setText(historyAdapter.getItem(position).getKeywords());
            presenter.searchFirstPage(historyAdapter.getItem(position).getKeywords());
        } else if (adapter == mentorAdapter) {
            MentorDetailActivity.start(this, mentorAdapter.getItem(position),String.valueOf(mentorAdapter.getItem(position).getUserId()));
        }
    }

    /**
     * Only the current text is passed, so which page comes next is not decided here.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.searchNextPage(this.etContent.getText().toString());
    }

    /**
     * Pull-to-refresh restarts at page one; showSearchResults stops the spinner.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
       String keywords = etContent.getText().toString();
       presenter.searchFirstPage(keywords);
    }
}
