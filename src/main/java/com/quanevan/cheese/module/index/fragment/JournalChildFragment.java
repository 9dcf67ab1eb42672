/*
 * Shows one journal category as a paged, lazily loaded list. newInstance stores the category in
 * the arguments, onCreateView hands it to the presenter, onViewCreated sets up the list and the
 * refresh layout, and the first time the page becomes visible the presenter is asked for page one.
 * The presenter answers through the JournalListView callbacks, which end the refresh or load-more
 * animation and push items into the adapter; pulling up requests the next page, and tapping a row
 * opens its detail screen.
 */
package com.quanevan.cheese.module.index.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.module.index.adapter.JournalAdapter;
import com.quanevan.cheese.module.index.activity.JournalDetailActivity;
import com.quanevan.cheese.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.cheese.module.index.bean.JournalCategoryChildBean;
import com.quanevan.cheese.module.index.contract.JournalListContract;
import com.quanevan.cheese.module.index.presenter.JournalListPresenter;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.EmptyLayout;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class JournalChildFragment extends BaseMvpFragment<JournalListPresenter>
        implements JournalListContract.JournalListView, FasterAdapter.OnItemClickListener2, OnLoadMoreListener {

    public static final String DATA = "data";

    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    /**
     * dataHelper goes to RecyclerUtils alongside adapter on every set or update of items.
     */
    private JournalAdapter dataHelper;
    private FasterAdapter<GrowthJournalV2Bean> adapter;

    public static JournalChildFragment newInstance(@NonNull JournalCategoryChildBean data) {
        JournalChildFragment fragment = new JournalChildFragment();
        Bundle args = new Bundle();
        args.putParcelable(DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // getArguments is non-null only when the fragment was built through newInstance; created
        // any other way, the next line throws NullPointerException.
        Bundle bundle = getArguments();
        JournalCategoryChildBean page = bundle.getParcelable(DATA);
        // Passing the category here means the presenter already has it when onFirstVisible later
        // asks for the first page.
        presenter.loadJournals(page);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a 0.5dp divider under each row, inset 16dp at both ends, over a white background.
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setBottomInsetStart(DensityUtils.DP_16)
                .setBottomInsetEnd(DensityUtils.DP_16)
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .build());

        swipeLayout.setEnabled(false);
        swipeLayout.setOnLoadMoreListener(this);

        dataHelper = new JournalAdapter();
        adapter = new FasterAdapter.Builder<GrowthJournalV2Bean>()
                .setOnItemClickListener(this)
                .emptyView(new EmptyLayout(getContext()))
                .errorView(ImageTextLayout.createNetError(getContext()))
                .build();
        recyclerContent.setAdapter(adapter);

        // Load-more starts only when the user pulls up past the end, not on merely reaching it,
        // and stays allowed when the rows do not fill the screen, so a short first page can still
        // be extended.
        swipeLayout.setEnableAutoLoadMore(false);
        swipeLayout.setEnableLoadMoreWhenContentNotFull(true);
    }

    @Override
    public void onFirstVisible() {
        // With lazy loading enabled, the page-one request waits until this tab is actually shown
        // rather than when its view is created.
        presenter.loadFirstPage();
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.common_swipe_recyclerview;
    }

    @Override
    public void onItemClick(FasterAdapter fasterAdapter, View itemView, int position) {

        // position indexes the adapter's list directly; the same item is passed whole and again as
        // its id.
        JournalDetailActivity.startSelf(getActivity(), adapter.getListItem(position), adapter.getListItem(position).getId());


    }

    @Override
    public void finishRefreshing() {
        // Plays only the header refresh animation, without firing a refresh callback;
        // showRefreshData or showRefreshError ends it.
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void showRefreshData(@Nullable List<GrowthJournalV2Bean> list) {
        swipeLayout.finishRefresh();

        RecyclerUtils.setItems(list, dataHelper, adapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable error) {
        // finishRefresh(false) ends the animation as failed, then the adapter shows the network
        // error view set up in onViewCreated.
        swipeLayout.finishRefresh(false);
        adapter.setShowError(true);
    }

    @Override
    public void showMoreData(@Nullable List<GrowthJournalV2Bean> list) {
        swipeLayout.finishLoadMore();
        RecyclerUtils.updateItems(list, dataHelper, adapter);
    }

    @Override
    public void showMoreError(@Nullable Throwable error) {
        swipeLayout.finishLoadMore(false);
        // finishLoadMore(false) ends the footer animation as failed, so a later pull-up can
        // request the same next page again.
        adapter.loadMoreFailure();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadNextPage();
    }

    @Override
    public boolean isLazyLoadEnabled() {
        // Turns on the deferred loading that makes onFirstVisible the trigger for page one.
        return true;
    }

}
