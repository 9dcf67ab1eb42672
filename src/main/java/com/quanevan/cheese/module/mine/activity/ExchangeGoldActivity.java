/*
 * Lists seven fixed price tiers plus a footer and, after confirmation, hands a price to the
 * presenter's transfer call. A tier tap sends that tier's getPrice() value and the footer sends a
 * Double of its own; both pass through confirmExchange. The presenter answers through showBalance
 * and showFrozen, which write the balance into the header, the tier adapter and the footer before
 * redrawing the whole list. Closing the screen posts refresh_mine_asset so other asset views can
 * reload.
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
import com.quanevan.cheese.module.mine.adapter.ExchangeGoldAdapter;
import com.quanevan.cheese.module.mine.bean.ExchangeGoldBean;
import com.quanevan.cheese.module.mine.contract.TransferContract;
import com.quanevan.cheese.module.mine.presenter.BalancePresenter;
import com.quanevan.cheese.module.mine.view.ExchangeGoldFooterView;
import com.quanevan.cheese.ui.dialog.NewCommonDialog;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱 -> 金币
 */
@SuppressLint("NonConstantResourceId")
public class ExchangeGoldActivity extends MVPActivity<BalancePresenter> implements TransferContract.View2 {

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.tv_balance)
    AppCompatTextView tvBalance;

    /**
     * Wraps goldAdapter for the rows and footerView as the last item, so one redraw here refreshes
     * both.
     */
    private FasterAdapter<ExchangeGoldBean> adapter;
    private ExchangeGoldAdapter goldAdapter;
    private ExchangeGoldFooterView footerView;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        // Each row gets 10dp of bottom space; the divider color -1 is the ARGB int 0xFFFFFFFF,
        // opaque white.
        recyclerContent.addItemDecoration(new LinearItemDecoration.Builder().setBottomHeight(DensityUtils.DP_10)
                .setDividerColor(-1).setBottomInsetStart(DensityUtils.DP_15).build());

        List<ExchangeGoldBean> list = new ArrayList<>();
        list.add(ExchangeGoldBean.create(6, 60));
        list.add(ExchangeGoldBean.create(30, 300));
        list.add(ExchangeGoldBean.create(68, 680));
        list.add(ExchangeGoldBean.create(98, 980));
        list.add(ExchangeGoldBean.create(198, 1980));
        list.add(ExchangeGoldBean.create(328, 3280));
        list.add(ExchangeGoldBean.create(648, 6480));

        goldAdapter = new ExchangeGoldAdapter();
        goldAdapter.setListener(new ItemViewDelegate.ItemCallback<ExchangeGoldBean>() {
            @Override
            public void accept(ExchangeGoldBean item) {
                confirmExchange(item.getPrice());
            }
        });
        footerView = new ExchangeGoldFooterView(this);
        adapter = new FasterAdapter.Builder<ExchangeGoldBean>()
                .setItems(list, goldAdapter)
                .setFooterView(footerView)
                .build();
        // The footer's Double is unboxed into confirmExchange, so a footer amount reaches the same
        // dialog as a tier tap.
        footerView.setOnExchangeClickListener(new Callback2<Double>() {
            @Override
            public void call(Double price) {
                confirmExchange(price);
            }
        });
        recyclerContent.setAdapter(adapter);

        presenter.loadData();
    }

    /**
     * A fresh dialog per request; transfer runs only on confirm, with the price captured when the
     * dialog was opened.
     */
    private void confirmExchange(double price) {
        NewCommonDialog dialog = new NewCommonDialog(this, "确定要兑换金币吗？", "", "");
        dialog.setOnDialogClickListener(new NewCommonDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                presenter.transfer(price);
            }
        });
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_gold;
    }

    @Override
    public void showBalance(double balance) {
        tvBalance.setText("可用余额：" + TimeFormatUtils.formatTwoDecimal(balance) + "元");
        goldAdapter.setBalance(balance);
        footerView.setBalance(balance);
        // The balance set on the delegate and footer only shows once the list is rebound here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFrozen(double frozen) {
        // The amount reported after a successful transfer is displayed as the new balance.
        showToast("兑换成功！");
        showBalance(frozen);
    }

    @Override
    protected void onDestroy() {
        // Posted on every exit, whether or not a transfer happened.
        super.onDestroy();
        EventPoster.post("refresh_mine_asset");
    }
}
