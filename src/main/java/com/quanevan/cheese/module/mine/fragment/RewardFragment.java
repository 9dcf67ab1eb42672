/*
 * Lists reward records for a chosen span of days in a RecyclerView, loading 30 days as soon as the
 * view exists. Data moves one way: onViewCreated or a pick in the day dialog calls
 * presenter.loadRewards with a day count, and the records come back through showRewards, which
 * fills the one adapter the fragment keeps. The day dialog is built on the first tap of btnDays
 * and reused after that. A pick relabels btnDays and starts a new load, so the button names the
 * range being loaded.
 */
package com.quanevan.cheese.module.mine.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.module.mine.adapter.RewardListAdapter;
import com.quanevan.cheese.module.mine.bean.RewardListBean;
import com.quanevan.cheese.module.mine.contract.RewardListContract;
import com.quanevan.cheese.module.mine.presenter.MineRewardListPresenter;
import com.quanevan.cheese.utils.DensityUtils;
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
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class RewardFragment extends BaseMvpFragment<MineRewardListPresenter> implements RewardListContract.View2 {

    @BindView(R.id.btn_days)
    TUITextView btnDays;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    /**
     * Created once in onViewCreated and reused for every load, so each new day range goes into the
     * same adapter instead of a new one.
     */
    private FasterAdapter<RewardListBean.RewardBean> adapter;
    private RewardListAdapter rewardHelper;
    /**
     * Null until btnDays is first tapped; showDialog builds it then and keeps it for later taps.
     */
    private TriangleDialog selectDaysDialog;

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        // Adapter changes never change the RecyclerView's own size, so RecyclerView can skip
        // relaying out itself when rows change.
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rewardHelper = new RewardListAdapter();
        // Rows sit on white with a bottom divider whose start is inset by 66 dp converted to
        // pixels, so the line begins 66 dp in from the row's leading edge.
        LinearItemDecoration itemDecoration = new LinearItemDecoration.Builder().
                setBackgroundColor(Color.WHITE).
                setBottomHeight(DensityUtils.DP_0_5).
                setBottomInsetStart(DensityUtils.dpToPx(66.0f)).
                build();
        recyclerContent.addItemDecoration(itemDecoration);

        // Paging is off because a range comes back as one list through showRewards; the builder
        // also gets the views shown on a network error and on an empty list.
        adapter = new FasterAdapter.Builder<RewardListBean.RewardBean>()
                .setLoadMoreEnabled(false)
                .setNetErrorView(ImageTextLayout.createNetError(getContext()))
                .setEmptyView(new EmptyLayout(getContext()).setContent("没有更多打赏记录啦"))
                .build();
        recyclerContent.setAdapter(adapter);

        // Starts with 30 days, the range btnDays names in its layout text until an option is
        // picked.
        presenter.loadRewards(30);
    }

    @Override
    public void showRewards(List<RewardListBean.RewardBean> list) {
        // Hands the whole list for the current range, together with rewardHelper, to RecyclerUtils
        // to put into adapter; this is the only path by which records reach the list.
        RecyclerUtils.setItems(list, rewardHelper, adapter);
    }

    private void showDialog() {
        // Built once, so later taps only show the same dialog again.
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
                                    // The clicked position indexes the three pairs given to
                                    // setItems; for example, position 1 yields the 7-day pair,
                                    // which relabels btnDays and loads 7 days.
                                    Pair<Integer, String> item = (Pair<Integer, String>) adapter.getItem(position);
                                    btnDays.setText(item.second);
                                    // The listener reads the field, which already holds the
                                    // dialog, because no click can arrive before build() returns
                                    // and the field is assigned.
                                    selectDaysDialog.dismiss();

                                    // Only a pick from the dialog calls showLoading before
                                    // loading; the first load in onViewCreated does not.
                                    showLoading(null);
                                    presenter.loadRewards(item.first);
                                }
                            }).
                            setLoadMoreEnabled(false).
                            build()).build();
        }
        // Anchors the dialog to btnDays; setDirection(2), the centered arrow and the 10 dp upward
        // offset set where it appears relative to that button.
        selectDaysDialog.showAt(btnDays);
    }

    @OnClick(R.id.btn_days)
    public void onViewClicked() {
        // RewardFragment_ViewBinding wires btn_days clicks to this method through a debouncing
        // listener.
        showDialog();
    }

    @Override
    protected int getLayoutId2() {
        // The inflated layout must contain btn_days and recycler_content, since the binding class
        // requires both views.
        return R.layout.fragment_reward;
    }
}
