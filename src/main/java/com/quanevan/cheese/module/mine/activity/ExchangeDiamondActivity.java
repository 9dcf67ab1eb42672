/*
 * Shows a fixed list of six diamond tiers plus a footer, and asks for confirmation before passing
 * a diamond amount to the presenter's exchange call. Tapping a tier sends that tier's getDiamond()
 * value, while the footer sends an Integer it supplies itself; both go through confirmExchange.
 * The presenter reports back through showBalance and showFrozen, which push the balance into the
 * header text, the tier adapter and the footer and then redraw the list. Leaving the screen posts
 * an event so asset displays elsewhere can reload.
 */
package com.quanevan.cheese.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.mine.adapter.ExchangeDiamondAdapter;
import com.quanevan.cheese.module.mine.bean.ExchangeDiamondBean;
import com.quanevan.cheese.module.mine.contract.DiamondContract;
import com.quanevan.cheese.module.mine.presenter.DiamondPresenter;
import com.quanevan.cheese.module.mine.view.ExchangeDiamondFooterView;
import com.quanevan.cheese.ui.dialog.NewCommonDialog;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ExchangeDiamondActivity extends MVPActivity<DiamondPresenter> implements DiamondContract.View2 {

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.tv_diamond)
    AppCompatTextView tvDiamond;

    /**
     * Wraps diamondAdapter for the rows and footerView as the last item, so one redraw of this
     * adapter refreshes both.
     */
    private FasterAdapter<ExchangeDiamondBean> adapter;
    private ExchangeDiamondAdapter diamondAdapter;
    private ExchangeDiamondFooterView footerView;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        // Each row gets 10dp of bottom space; the divider color -1 is the ARGB int 0xFFFFFFFF,
        // opaque white.
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder().setBottomHeight(DensityUtils.DP_10)
                .setDividerColor(-1).setBottomInsetStart(DensityUtils.DP_15).build());

        // The tiers are fixed here on every initData2 call; none of them come from the presenter.
        List<ExchangeDiamondBean> list = new ArrayList<>();
        list.add(ExchangeDiamondBean.create(10, 100));
        list.add(ExchangeDiamondBean.create(30, 300));
        list.add(ExchangeDiamondBean.create(50, 500));
        list.add(ExchangeDiamondBean.create(100, 1000));
        list.add(ExchangeDiamondBean.create(300, 3000));
        list.add(ExchangeDiamondBean.create(800, 8000));

        diamondAdapter = new ExchangeDiamondAdapter();
        diamondAdapter.setListener(new ItemViewDelegate.ItemCallback<ExchangeDiamondBean>() {
            @Override
            public void accept(ExchangeDiamondBean item) {
                confirmExchange(item.getDiamond());
            }
        });
        footerView = new ExchangeDiamondFooterView(this);
        adapter = new FasterAdapter.Builder<ExchangeDiamondBean>()
                .setItems(list, diamondAdapter)
                .setFooterView(footerView)
                .build();
        // Hooked up after the adapter is built; the footer's Integer is unboxed and widened to
        // double when passed to confirmExchange.
        footerView.setOnExchangeClickListener(new Callback2<Integer>() {
            @Override
            public void call(Integer diamond) {
                confirmExchange(diamond);
            }
        });
        recyclerContent.setAdapter(adapter);

        // Until the presenter answers through showBalance, the adapter and footer hold no balance
        // set by this screen.
        presenter.loadData();
    }

    /**
     * A new dialog is built for each request; only the confirm button calls exchange, using the
     * amount captured when the dialog was opened.
     */
    private void confirmExchange(double diamond) {
        NewCommonDialog dialog = new NewCommonDialog(this, "确定要兑换钻石吗？", "", "");
        dialog.setOnDialogClickListener(new NewCommonDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                presenter.exchange(diamond);
            }
        });
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_diamond;
    }

    @Override
    public void showBalance(double balance) {
        tvDiamond.setText("可用钻石：" + TimeFormatUtils.formatTwoDecimal(balance) + "钻");
        diamondAdapter.setDiamond(balance);
        footerView.setDiamond(balance);
        // Setting the balance on the delegate and footer does not itself redraw the rows, so the
        // whole list is rebound here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFrozen(double frozen) {
        // The value reported after a successful exchange is shown as the new balance.
        showToast("兑换成功！");
        showBalance(frozen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventPoster.post("refresh_mine_asset");
    }
}
