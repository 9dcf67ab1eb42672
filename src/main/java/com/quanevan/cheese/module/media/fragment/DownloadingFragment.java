/*
 * Lists media still being downloaded as MediaExtraJsonBean rows, which MediaExtraPresenter loads
 * and delivers to showItems. The refresh layout only acts as a loading indicator: it cannot be
 * pulled, and its animation starts before the load and stops when items arrive. The list loads
 * once, in onViewCreated, and the row helper receives the fragment itself through its constructor.
 */
package com.quanevan.cheese.module.media.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.module.media.adapter.DownloadingAdapter;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.contract.MediaExtraContract;
import com.quanevan.cheese.module.media.presenter.MediaExtraPresenter;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 简介:正在下载
 */

public class DownloadingFragment extends BaseMvpFragment<MediaExtraPresenter> implements MediaExtraContract.View {
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    private FasterAdapter<MediaExtraJsonBean> adapter;
    /**
     * Row helper built with this fragment and used when filling the adapter in showItems.
     */
    private DownloadingAdapter itemHelper;

    @Override
    protected int getLayoutId2() {
        return R.layout.fragment_downloading;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeLayout.setEnabled(false);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Dividers are inset 12 dp at both ends, while the downloaded lists inset only the start.
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .setBackgroundColor(0xFFFFFFFF)
                .setBottomInsetStart(DensityUtils.DP_12)
                .setBottomInsetEnd(DensityUtils.DP_12)
                .build());
        itemHelper = new DownloadingAdapter(this);
        // With no download tasks the adapter shows its empty image and message; load-more stays
        // off.
        adapter = new FasterAdapter.Builder<MediaExtraJsonBean>()
                .setEmptyView(new ImageTextLayout(getContext())
                        .setContentRes(R.string.mine_download_task_null)
                        .setImageRes(R.drawable.icon_download_task_null))
                .setLoadMoreEnabled(false)
                .build();
        recyclerContent.setAdapter(adapter);
        swipeLayout.autoRefreshAnimationOnly();
        presenter.loadData();
    }

    @Override
    public void showLoadMore(boolean hasMore) {
        // hasMore is not read; the call only restarts the loading animation.
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void showItems(List<MediaExtraJsonBean> beanList) {
        swipeLayout.finishRefresh();
        // Stops the indicator, then passes the list and itemHelper to RecyclerUtils to fill the
        // adapter.
        RecyclerUtils.setItems(beanList, itemHelper, adapter);
    }
}
