/*
 * Lists asset history entries for the type passed in the intent, with an income and expense
 * summary and a day-range picker. Type 1 is titled and summed as funds, and any other type as
 * gold. initData2 sets up the list, the refresh layout and the adapters, then gives the presenter
 * the type and a 30-day range. Pull-to-refresh and load-more are forwarded to the presenter, whose
 * results come back through showRefreshed, showLoadMore, showSummary and the two error callbacks.
 * Picking a range in the dialog relabels the button, shows the refresh animation and reselects the
 * range.
 */
package com.quanevan.cheese.module.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.mine.adapter.MineAssetHistoryAdapter;
import com.quanevan.cheese.module.mine.bean.MineAssetHistoryBean;
import com.quanevan.cheese.module.mine.contract.AssetHistoryContract;
import com.quanevan.cheese.module.mine.presenter.AssetHistoryPresenter;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;
import com.quanevan.cheese.widget.triangledialog.TriangleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Arrays;
import java.util.List;

@SuppressLint("SetTextI18n,NonConstantResourceId")
public class MineAssetHistoryActivity extends MVPActivity<AssetHistoryPresenter>
        implements AssetHistoryContract.View2, OnLoadMoreListener, OnRefreshListener {

    /**
     * Extra key written by start and read in initData2.
     */
    public static final String TYPE = "type";

    @BindView(R.id.title)
    TitleToolBar title;
    @BindView(R.id.tv_income)
    PFMTextView tvIncome;
    @BindView(R.id.btn_days)
    TUITextView btnDays;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;
    private TriangleDialog daysDialog;

    /**
     * The RecyclerView's own adapter, which carries the error and empty views. RecyclerUtils gets
     * it together with historyAdapter on every page update.
     */
    private FasterAdapter<MineAssetHistoryBean> adapter;
    private MineAssetHistoryAdapter historyAdapter;
    /**
     * Stays -1 when the extra is missing. That value is titled and summed as gold and is passed to
     * the presenter unchanged.
     */
    private int assetType = -1;

    /**
     * Starts the screen with the type extra and replaces the default transition with a slide from
     * the right.
     */
    public static void start(Activity context, int type) {
        context.startActivity(new Intent(context, MineAssetHistoryActivity.class).putExtra(TYPE, type));
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_asset_history;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        assetType = getIntent().getIntExtra(TYPE, -1);
        // Only type 1 gets the funds title. Any other value, including the -1 default, gets the
        // gold title.
        String titleContent = assetType == 1 ? "资金明细" : "金币明细";
        title.setTitle(titleContent);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each divider is 0.5dp high, and its start is inset by 60dp, so it leaves the first 60dp
        // of the row blank.
        int padding = DensityUtils.dpToPx(60.0F);
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5).setBottomInsetStart(padding)
                .setBackgroundColor(Color.WHITE)
                .build());

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        historyAdapter = new MineAssetHistoryAdapter();

        adapter = new FasterAdapter.Builder<MineAssetHistoryBean>()
                .setErrorView(ImageTextLayout.createNetError(getContext()))
                .setEmptyView(new ImageTextLayout(getContext())
                        .setImageRes(R.drawable.icon_recharge_consume_null)
                        .setContentRes(R.string.mine_consume_history_null))
                .build();
        recyclerContent.setAdapter(adapter);

        // The type is given before the first range, so that selection applies to this asset type.
        // The 30 matches the "最近30天" option in the range dialog.
        presenter.setIndex(assetType);
        presenter.selectType(30);

        // Auto load-more is disabled, so further pages load only when the user pulls up.
        swipeLayout.setEnableAutoLoadMore(false);
        swipeLayout.setEnableRefresh(true);
    }

    @Override
    public void showRefreshed(@Nullable List<MineAssetHistoryBean> list) {
        // The refresh header is closed before the items are replaced. A null or empty list is
        // passed on to RecyclerUtils as is.
        swipeLayout.finishRefresh();
        RecyclerUtils.setItems(list, historyAdapter, adapter);
    }

    @Override
    public void onRefreshError(@Nullable Throwable e) {
        // Passing false marks the refresh as failed, and the adapter switches to its network-error
        // view.
        swipeLayout.finishRefresh(false);
        adapter.setErrorEnabled(true);
    }

    @Override
    public void showLoadMore(@Nullable List<MineAssetHistoryBean> list) {
        RecyclerUtils.updateItems(list, historyAdapter, adapter);
        // A null or empty page ends paging with the no-more-data footer. Any other page leaves
        // load-more available.
        if (list != null && !list.isEmpty()) {
            swipeLayout.finishLoadMore();
        } else {
            swipeLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onLoadMoreError(@Nullable Throwable e) {
        swipeLayout.finishLoadMore(false);
        // The footer is closed as failed, and the adapter is told so it can show its load-more
        // failure state.
        adapter.loadMoreFailed();
    }

    @Override
    public void showSummary(double income, double expend) {
        // Funds put ¥ before each amount, and gold adds the 金币 unit after it. Zero amounts print
        // as a plain "0". Expense comes on the first line and income on the second.
        if (assetType == 1) {
            tvIncome.setText("支出" + "¥" + (expend == 0 ? "0" : TimeFormatUtils.formatTwoDecimal(expend)) + "\n收入"
                    + "¥" + (income == 0 ? "0" : TimeFormatUtils.formatTwoDecimal(income)));
        } else {
            tvIncome.setText("支出" + (expend == 0 ? "0" : TimeFormatUtils.formatTwoDecimal(expend)) + "金币\n收入"
                    + (income == 0 ? "0" : TimeFormatUtils.formatTwoDecimal(income)) + "金币");
        }
    }

    @OnClick(R.id.btn_days)
    public void onViewClicked() {
        showDialog();
    }

    private void showDialog() {
        // The dialog and its option list are built on the first click and reused after that.
        if (daysDialog == null) {
            daysDialog = new TriangleDialog.Builder(getContext())
                    .setDirection(2)
                    .setArrowPosition(0.5f).setOffsetY(-DensityUtils.dpToPx(10.0F))
                    .setAdapter(new FasterAdapter.Builder<Pair<Integer, String>>()
                            .setItems(Arrays.asList(new Pair<>(1, "昨天"), new Pair<>(7, "最近7天"),
                                            new Pair<>(30, "最近30天"), new Pair<>(1000, "全部")),
                                    new ItemViewDelegate<Pair<Integer, String>>() {
                                @Override
                                public int getLayoutId() {
                                    return R.layout.item_common_select_days_dialog;
                                }

                                @Override
                                public void bind(BaseViewHolder holder, Pair<Integer, String> item) {
                                    holder.setTextValue(R.id.item, item.second);
                                }
                            }).setOnItemClickListener(new FasterAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(FasterAdapter adapter, View view, int position) {
                                    // The listener is raw-typed, so the item is cast back to the
                                    // option pair.
                                    Pair<Integer, String> item = (Pair<Integer, String>) adapter.getItem(position);
                                    btnDays.setText(item.second);
                                    daysDialog.dismiss();
                                    // This plays only the refresh header animation without firing
                                    // onRefresh. The reload comes from selectType, and
                                    // showRefreshed or onRefreshError closes the header.
                                    swipeLayout.autoRefreshAnimationOnly();
                                    presenter.selectType(item.first);
                                }
                            })
                            .setLoadMoreEnabled(false).build())
                    .build();
        }
        // Shown anchored to the range button, with the arrow at its middle.
        daysDialog.showAt(btnDays);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more pulls are forwarded to the presenter, whose answer returns through
        // showLoadMore or onLoadMoreError.
        presenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh is forwarded to the presenter, whose answer returns through
        // showRefreshed or onRefreshError.
        presenter.refresh();
    }
}
