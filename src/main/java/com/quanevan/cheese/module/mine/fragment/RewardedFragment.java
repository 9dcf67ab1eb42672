/*
 * Shows the totals received from rewards over a chosen span of days, with the reward records below
 * them, starting with 30 days when the view is created. Loading goes through
 * presenter.loadRewarded with a day count. showRewarded then writes the money-and-diamond total,
 * the people count and the times count, and fills the list adapter. The btnDays dialog is built on
 * first tap and reused, and a pick relabels the button and loads that range. showMessage also
 * resets the three summary views to zero.
 */
package com.quanevan.cheese.module.mine.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.module.mine.adapter.RewardListAdapter;
import com.quanevan.cheese.module.mine.bean.RewardListBean;
import com.quanevan.cheese.module.mine.bean.RewardedBean;
import com.quanevan.cheese.module.mine.contract.RewardedContract;
import com.quanevan.cheese.module.mine.presenter.MineRewardedPresenter;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.EmptyLayout;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;
import com.quanevan.cheese.widget.triangledialog.TriangleDialog;

import java.util.Arrays;

/**
 * Silences lint's warning about R ids in Butter Knife annotations, which are not constant in
 * library modules.
 */
@SuppressLint("NonConstantResourceId")
public class RewardedFragment extends BaseMvpFragment<MineRewardedPresenter> implements RewardedContract.View2 {

    @BindView(R.id.tv_total_price)
    AppCompatTextView tvTotalPrice;
    @BindView(R.id.tv_person_count)
    AppCompatTextView tvPersonCount;
    @BindView(R.id.tv_rewarded_count)
    AppCompatTextView tvRewardedCount;
    @BindView(R.id.btn_days)
    TUITextView btnDays;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    /**
     * One adapter for the fragment's life; showRewarded passes each range's records into it.
     */
    private FasterAdapter<RewardListBean.RewardBean> adapter;
    private RewardListAdapter rewardHelper;
    /**
     * Stays null until the first tap on btnDays.
     */
    private TriangleDialog selectDaysDialog;

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        // Adapter changes do not resize the RecyclerView itself, letting it skip its own relayout.
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rewardHelper = new RewardListAdapter();
        // Divider strips at the row bottoms start 66 dp in, converted to pixels, on a white
        // background.
        LinearItemDecoration itemDecoration = new LinearItemDecoration.Builder().
                setBackgroundColor(Color.WHITE).
                setBottomHeight(DensityUtils.DP_0_5).
                setBottomInsetStart(DensityUtils.dpToPx(66.0f)).
                build();
        recyclerContent.addItemDecoration(itemDecoration);

        // Paging is off because a range's records arrive all at once inside the RewardedBean; the
        // empty view covers a range with none.
        adapter = new FasterAdapter.Builder<RewardListBean.RewardBean>().
                setLoadMoreEnabled(false).
                setNetErrorView(ImageTextLayout.createNetError(getContext())).
                setEmptyView(new EmptyLayout(getContext()).setContent("没有更多打赏记录啦")).
                build();
        recyclerContent.setAdapter(adapter);

        // Initial range of 30 days, matching the last dialog option; no showLoading call here,
        // unlike a dialog pick.
        presenter.loadRewarded(30);
    }

    private void showDialog() {
        // First tap builds the dialog; later taps just show it again.
        if (selectDaysDialog == null) {
            // Each option pairs the number of days to load with its label
            selectDaysDialog = new TriangleDialog.Builder(getContext()).
                    setDirection(2).
                    setArrowPosition(0.5f).
                    setOffsetY(-DensityUtils.dpToPx(10.0f)).
                    setAdapter(new FasterAdapter.Builder<Pair<Integer, String>>().
                            setItems(Arrays.asList(
                                            new Pair<>(1, "昨天"),
                                            new Pair<>(7, "最近7天"),
                                            new Pair<>(30, "最近30天")),
                                    new ItemViewDelegate<Pair<Integer, String>>() {
                                        @Override
                                        public int getLayoutId() {
                                            return R.layout.item_common_select_days_dialog;
                                        }

                                        @Override
                                        public void bind(BaseViewHolder holder, Pair<Integer, String> item) {
                                            holder.setTextValue(R.id.item, item.second);
                                        }
                                    }).
                            setOnItemClickListener(new FasterAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(FasterAdapter adapter, View view, int position) {
                                    // Position picks one of the three pairs; for example, position
                                    // 0 gives the 1-day pair, so btnDays shows its label and
                                    // loadRewarded(1) runs.
                                    Pair<Integer, String> item = (Pair<Integer, String>) adapter.getItem(position);
                                    btnDays.setText(item.second);
                                    // The field already holds the dialog by the time a click can
                                    // arrive, so dismiss is not called on null.
                                    selectDaysDialog.dismiss();

                                    showLoading(null);
                                    // This reloads both the summary and the list, since
                                    // showRewarded updates both from one bean.
                                    presenter.loadRewarded(item.first);
                                }
                            }).
                            setLoadMoreEnabled(false).
                            build()).build();
        }
        // Shown anchored to btnDays, with the builder's direction, centered arrow and 10 dp upward
        // offset.
        selectDaysDialog.showAt(btnDays);
    }

    @OnClick(R.id.btn_days)
    public void onViewClicked() {
        showDialog();
    }

    @Override
    public void showMessage(String msg) {
        // The base handling of the message runs first; then the summary is set to zero values so
        // totals from an earlier range are not left on screen.
        super.showMessage(msg);

        // Same segments and sizes as the total in showRewarded, with both amounts fixed at 0.00,
        // so the summary keeps its shape when cleared.
        tvTotalPrice.setText(SpanBuilder.create().
                append("0.00").
                append(" 元").setAbsoluteSize(14, true).
                append(" + ").setAbsoluteSize(18, true).
                append("0.00").
                append(" 钻石").setAbsoluteSize(14, true).
                build());
        // Only the three summary views are reset here; the list is left as it was.
        tvPersonCount.setText("0");
        tvRewardedCount.setText("0");
    }

    @Override
    public void showRewarded(RewardedBean rewardedBean) {
        // The total reads as money in yuan plus diamonds; sizes are set right after the unit and
        // plus segments, while the numeric segments get none.
        tvTotalPrice.setText(SpanBuilder.create().
                append(TimeFormatUtils.formatTwoDecimal(rewardedBean.getRewardMoney())).
                append(" 元").setAbsoluteSize(14, true).
                append(" + ").setAbsoluteSize(18, true).
                append(TimeFormatUtils.formatTwoDecimal(rewardedBean.getRewardDiamond())).
                append(" 钻石").setAbsoluteSize(14, true).
                build());
        // Converted to String because setText(int) would treat the number as a string resource id
        // and fail to find it.
        tvPersonCount.setText(Integer.toString(rewardedBean.getPeople()));
        tvRewardedCount.setText(Integer.toString(rewardedBean.getTimes()));

        // The bean's array holds the records for the same range as the totals above.
        RecyclerUtils.setItems(rewardedBean.getArray(), rewardHelper, adapter);
    }

    @Override
    protected int getLayoutId2() {
        // The layout must hold the five views the binding class requires.
        return R.layout.fragment_rewarded;
    }
}
