/*
 * Lists past withdrawals in a paged RecyclerView and shows a total that counts up. initData2
 * builds the adapter with error, empty and load-more views, then asks the presenter for the first
 * page. The presenter answers through showRefreshData or showRefreshError for the first page, and
 * through showMoreData or showMoreError for later pages, which the adapter requests through
 * onLoadMore. showTotal animates the total from zero to the given amount. The animator is
 * cancelled when a new total arrives or the screen is destroyed.
 */
package com.quanevan.cheese.module.mine.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.mine.adapter.WithdrawHistoryAdapter;
import com.quanevan.cheese.module.mine.bean.WithdrawHistoryBean;
import com.quanevan.cheese.module.mine.contract.WithdrawHistoryContract;
import com.quanevan.cheese.module.mine.presenter.WithdrawHistoryPresenter;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.recycler.adapter.EmptyLayout;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.cheese.widget.recycler.adapter.LoadMoreLayout;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;

import java.util.List;

@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class WithdrawHistoryActivity extends MVPActivity<WithdrawHistoryPresenter> implements WithdrawHistoryContract.View2, FasterAdapter.OnLoadMoreListener {

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.total_withdraw_price)
    AppCompatTextView totalWithdrawPrice;
    // Holds the running count-up so it can be cancelled; only one runs at a time.
    private ValueAnimator animator;
    // Passed together with adapter to RecyclerUtils on every first-page and next-page result.
    private WithdrawHistoryAdapter historyData;
    private FasterAdapter<WithdrawHistoryBean.HistoryBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_history;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        SystemBarUtils.setLightStatusBar(this, true);
        historyData = new WithdrawHistoryAdapter();
        adapter = new FasterAdapter.Builder<WithdrawHistoryBean.HistoryBean>()
                .errorView(ImageTextLayout.createNetError(this))
                .emptyView(new EmptyLayout(this))
                .loadMoreView(new LoadMoreLayout(this))
                .loadMoreListener(this)
                .build();
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.setAdapter(adapter);
        presenter.loadFirstPage();
    }

    @Override
    public void finishRefreshing() {

    }

    @Override
    public void showRefreshData(@Nullable List<WithdrawHistoryBean.HistoryBean> data) {
        RecyclerUtils.setItems(data, historyData, adapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable e) {
        // A first-page failure turns on the network error view and also marks loading as failed
        // for the load-more footer.
        adapter.setErrorEnabled(true);
        adapter.loadMoreFailed();
    }

    @Override
    public void showMoreData(@Nullable List<WithdrawHistoryBean.HistoryBean> data) {
        // setItems is used for the first page and updateItems for later pages, both with the same
        // pair of objects.
        RecyclerUtils.updateItems(data, historyData, adapter);
    }

    @Override
    public void showMoreError(@Nullable Throwable e) {
        adapter.loadMoreFailed();
    }

    @Override
    public void showTotal(double balance) {
        if (animator != null) {
            animator.cancel();
        }
        // The animator runs a fraction from 0 to 1 over the withdraw_anim duration, eased at both
        // ends, and each frame shows balance times that fraction.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(getResources().getInteger(R.integer.withdraw_anim));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(v -> updateTotalPrice(balance, v));
        animator.start();
    }

    private void updateTotalPrice(double balance, ValueAnimator valueAnimator) {
        float fraction = (float) valueAnimator.getAnimatedValue();
        // For example, a balance of 250.5 at fraction 0.4 gives 100.2, shown after the yen sign in
        // two-decimal form. At the end the fraction is 1 and the full amount shows.
        totalWithdrawPrice.setText("¥ " + TimeFormatUtils.formatTwoDecimal(balance * fraction));
    }

    @Override
    public void onLoadMore() {
        presenter.loadNextPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further update callbacks from writing to the text view after the
        // activity is gone.
        if (animator != null) {
            animator.cancel();
        }
    }
}
