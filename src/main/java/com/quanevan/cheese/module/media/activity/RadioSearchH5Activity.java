/*
 * Runs a search screen in which a TabSearchView supplies keywords. Each non-empty keyword goes to
 * the presenter and is loaded as a web page inside a CommonH5Layout, which is inflated from a
 * ViewStub on the first search and replaces the history list. History rows come from the presenter
 * through showTopics, and a delete tap goes to the presenter, whose answer reaches showCount,
 * which drops the row. The page calls back through bridge handlers named follow, programDetail and
 * info, and follow changes arriving as events are pushed back into the page through JavaScript.
 */
package com.quanevan.cheese.module.media.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.home.model.RadioSearchHistory;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.model.UserFollowSwitch;
import com.quanevan.cheese.module.bean.ActionFollowClickH5Bean;
import com.quanevan.cheese.module.bean.RadioSearchHotwordsBean;
import com.quanevan.cheese.module.media.adapter.SearchHistoryAdapter;
import com.quanevan.cheese.module.media.contract.SearchContract;
import com.quanevan.cheese.module.media.presenter.RadioSearchPresenter;
import com.quanevan.cheese.utils.CollectionUtils;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.JsonUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.view.TabSearchView;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;
import com.quanevan.cheese.widget.web.CommonH5Layout;
import com.quanevan.cheese.widget.web.jsbridge.BridgeCallback;
import com.quanevan.cheese.widget.web.jsbridge.BridgeHandler;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;

@SuppressLint("NonConstantResourceId") public class RadioSearchH5Activity extends MVPActivity<RadioSearchPresenter> implements SearchContract.View,
        TabSearchView.TabSearchListener, FasterAdapter.OnItemClickListener2, ItemViewDelegate.ItemCallback {
    private static final String TAG = "电台搜索";
    @BindView(R.id.tab_search_view) TabSearchView tabSearchView;
    @BindView(R.id.recycler_history) RecyclerView recyclerHistory;
    @BindView(R.id.history_layout) LinearLayout historyLayout;
    @BindView(R.id.viewstub) ViewStub viewstub;
    private CommonH5Layout h5Layout;
    private SearchHistoryAdapter historyCallback;
    private FasterAdapter<RadioSearchHistory> historyAdapter;

    /**
     * Receives delete requests from SearchHistoryAdapter, which is given this activity as its
     * delete listener. The argument must be a Long search id, or the cast throws.
     */
    @Override
    public void accept(Object o) {
        Long searchId = (Long) o;
        deleteHistory(searchId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_radio_search_h5;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tabSearchView.setOnTabSearchListener(this);
        recyclerHistory.setHasFixedSize(true);
        recyclerHistory.setLayoutManager(new LinearLayoutManager(this));
        final RecyclerView.ItemDecoration lineDecoration = new LinearItemDecoration.Builder().setBottomHeight(DensityUtils.DP_0_5)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .setBottomInsetStart(DensityUtils.DP_12)
                .build();
        recyclerHistory.addItemDecoration(lineDecoration);
        historyCallback = new SearchHistoryAdapter();
        historyCallback.setDeleteListener(this);
        historyAdapter = new FasterAdapter.Builder<RadioSearchHistory>()
                .setLoadMoreEnabled(false)
                .setEmptyEnabled(false)
                .setOnItemClickListener(this)
                .build();
        presenter.loadHotwords();
        // Edit values are handled on the main thread because search touches views, and each value
        // must be a String. Errors and completion are ignored.
        tabSearchView.getEditObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>(){

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                handleKeyword((String) o);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
            public void handleKeyword(String keyword){
                search(keyword);
            }
        });
    }

    @Override
    public void onEventReceived(Event<?> event) {
        String tag = event.tag;
        switch (tag){
            case "user_follow_switch":
                UserFollowSwitch followSwitch = (UserFollowSwitch) event.body;
                // For user 42 now followed this yields {"userId":42,"hasFollowed":1}. Locale.US
                // keeps the digits ASCII whatever the device locale is.
                final String json = String.format(Locale.US,
                        "{\"userId\":%d,\"hasFollowed\":%d}",
                        followSwitch.getUserId(), followSwitch.isFollow() ? 1 : 0);
                if (h5Layout != null) {
                    h5Layout.getWebview().loadUrl("javascript:refreshFollow(" + json + ")");
                }
                break;
        }
    }

    /**
     * Empty keywords are dropped. showWebLayout must run before loadUrl, which dereferences
     * h5Layout, and h5Layout exists only after the stub is inflated.
     */
    private void search(String keyword) {
        if (EmptyUtils.isEmpty(keyword)) {
            return;
        }
        showWebLayout();
        presenter.searchKeyword(keyword);      // 存储搜索记录
        loadUrl(keyword);
    }

    /**
     * Unlike search, this loads no URL itself. It only passes the keyword to the presenter and
     * places it in the search box.
     */
    private void searchHistoryKeyword(String keyword) {
        if (EmptyUtils.isEmpty(keyword)) {
            return;
        }
        showWebLayout();
        presenter.searchKeyword(keyword);
        tabSearchView.setEditText(keyword);
    }

    /**
     * The keyword is percent-encoded, so "a b" becomes keywords=a%20b. The token parameter is
     * appended only when App.TOKEN is non-empty, and it is appended without encoding.
     */
    private void loadUrl(String keyword) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://api.radio.example/program/search");
        builder.append("?");
        builder.append("keywords=");
        builder.append(Uri.encode(keyword));
        if (!TextUtils.isEmpty(App.TOKEN)) {
            builder.append("&");
            builder.append("token");
            builder.append("=");
            builder.append(App.TOKEN);
        }
        h5Layout.getWebview().loadUrl(builder.toString());
    }

    /**
     * The stub is inflated only on the first call, which also hides the history list; later calls
     * reuse the same layout. All three bridge handlers are registered again on every call.
     */
    private void showWebLayout() {
        if(h5Layout == null){
            historyLayout.setVisibility(View.GONE);
            h5Layout = (CommonH5Layout) viewstub.inflate();
        }
        h5Layout.getWebview().registerHandler("follow", new BridgeHandler() {
            @Override
            public void handle(String userInfo, BridgeCallback callBack) {
                Logger.d(TAG, "follow",  userInfo);
                // The page sends JSON with a user id and a flag. A flag of 1 means follow, and any
                // other value means unfollow.
                ActionFollowClickH5Bean actionFollowClickH5Bean = new Gson().fromJson(userInfo, ActionFollowClickH5Bean.class);
                long userId = actionFollowClickH5Bean.getUserId();
                final boolean isFollow = (actionFollowClickH5Bean.getFlag() == 1);
                presenter.setFollowed(userId, isFollow);
            }
        });

        h5Layout.getWebview().registerHandler("programDetail", new BridgeHandler() {
            @Override
            public void handle(String programJson, BridgeCallback callBack) {
                Logger.d(TAG, "programDetail", programJson);
                // Opens the album detail screen for the programId read from the page's JSON.
                RadioAlbumDetailActivity.start(RadioSearchH5Activity.this, JsonUtils.getJsonInt(programJson, "programId"));
            }
        });
        h5Layout.getWebview().registerHandler("info", new BridgeHandler() {
            @Override
            public void handle(String userInfo, BridgeCallback callBack) {
                Logger.d(TAG, "info", userInfo);
                // Opens the anchor detail screen for the userId read from the page's JSON.
                AnchorDetailH5Activity.start(RadioSearchH5Activity.this, JsonUtils.getJsonInt(userInfo, "userId"));
            }
        });
    }

    @Override
    public void showHotwords(List<RadioSearchHotwordsBean> hotwords) {

    }

    @Override
    public void showTopics(List<RadioSearchHistory> topics) {
        // An empty list leaves the adapter unattached, so the history list stays blank.
        if (topics.isEmpty())
            return;
        historyAdapter.fillItems(topics, historyCallback);
        recyclerHistory.setAdapter( historyAdapter);
    }

    @Override
    public void showMoreTopics(List<RadioSearchHistory> topics) {

    }

    @Override
    public void showCount(final long searchId) {
        historyAdapter.removeItems(new CollectionUtils.ItemFilter<RadioSearchHistory>() {
            @Override
            public boolean test(RadioSearchHistory search) {
                return search.getId().longValue() == searchId;
            }
        });
    }
    public void deleteHistory(Long searchId){
        presenter.removeHistory(searchId);// 移除搜索记录
    }
    @Override
    public void onSearchCleared() {
        // Only clears the adapter's rows and calls nothing on the presenter.
        historyAdapter.clear();
    }

    @Override
    public void onCancelClicked() {
        finish();
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        // Clicks coming from any other adapter are ignored.
        if(adapter == historyAdapter){
            searchHistoryKeyword(historyAdapter.getItem(position).getKeywords());
        }
    }
}
