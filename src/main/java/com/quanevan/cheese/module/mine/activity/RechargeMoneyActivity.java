/*
 * initData2 fills a fixed list of six amounts into a three-column grid through FasterAdapter, with
 * RechargeMoneyStrategy drawing each cell and holding the selection. onClicked either switches the
 * pay type and its two marks, or sends the selected amount and pay type to RechargePayHelper. The
 * page can be closed from two places: the helper's callback or a WeChat pay result posted as an
 * event.
 */
package com.quanevan.cheese.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.module.bean.RechargeBalanceBean;
import com.quanevan.cheese.module.bean.WeChatPayBean;
import com.quanevan.cheese.module.pour.adapter.RechargeMoneyStrategy;
import com.quanevan.cheese.utils.RechargePayHelper;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额充值页面. One of the fixed amounts is picked, then WeChat Pay or Alipay; the order goes
 * through RechargePayHelper, and a finished payment closes the page.
 */
@SuppressLint("NonConstantResourceId")
public class RechargeMoneyActivity extends BaseActivity {

    /**
     * Pay types as RechargePayHelper reads them: 0 WeChat Pay, 1 Alipay.
     */
    private static final int PAY_TYPE_WECHAT = 0;
    private static final int PAY_TYPE_ALIPAY = 1;

    /**
     * The fixed amounts in display order. strategy.getIndex() is used as an index into this list.
     */
    private final List<RechargeBalanceBean> data = new ArrayList<>();
    private RechargeMoneyStrategy strategy;
    private View imgWeChat;
    private View imgAlipay;
    /**
     * Starts at WeChat, matching the WeChat mark that initData2 selects at its end.
     */
    private int payType = PAY_TYPE_WECHAT;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_money;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        imgWeChat = findViewById(R.id.img_wechat);
        imgAlipay = findViewById(R.id.img_alipay);
        RecyclerView recyclerContent = findViewById(R.id.recycler_content);
        // Three columns, so the six amounts fill two rows.
        recyclerContent.setLayoutManager(new GridLayoutManager(this, 3));
        data.add(RechargeBalanceBean.create(50));
        data.add(RechargeBalanceBean.create(100));
        data.add(RechargeBalanceBean.create(200));
        data.add(RechargeBalanceBean.create(300));
        data.add(RechargeBalanceBean.create(500));
        data.add(RechargeBalanceBean.create(1000));
        strategy = new RechargeMoneyStrategy();
        FasterAdapter<RechargeBalanceBean> adapter = new FasterAdapter.Builder<RechargeBalanceBean>()
                .emptyEnabled(false).build();
        recyclerContent.setAdapter(adapter);
        // The strategy instance is kept in a field so that onClicked can read the chosen index
        // from it.
        RecyclerUtils.setItems(data, strategy, adapter);
        imgWeChat.setSelected(true);
    }

    public void onClicked(View v) {
        // Switches on view ids. The class-level NonConstantResourceId suppression covers using
        // resource ids as case labels here.
        switch (v.getId()) {
            case R.id.btn_pay_wechat:
                payType = PAY_TYPE_WECHAT;
                imgWeChat.setSelected(true);
                imgAlipay.setSelected(false);
                break;
            case R.id.btn_pay_alipay:
                payType = PAY_TYPE_ALIPAY;
                imgWeChat.setSelected(false);
                imgAlipay.setSelected(true);
                break;
            case R.id.tv_btn:
                // The strategy keeps the selected position; the first amount starts selected.
                String price = String.valueOf(data.get(strategy.getIndex()).getPrice());
                // The lambda ignores its result argument and closes the page whenever the helper
                // calls it.
                RechargePayHelper.payRecharge(this, price, payType, result -> finish());
                break;
        }
    }

    /**
     * Acts only on the wechat_pay_result tag. Calling equals on the constant copes with a null
     * tag, and the body is cast to WeChatPayBean only after the tag matches.
     */
    @Override
    public void onEventReceived(Event<?> event) {
        // A WeChat payment answers through the bus; a paid balance recharge closes the page.
        if ("wechat_pay_result".equals(event.tag) && ((WeChatPayBean) event.body).isSuccess()) {
            finish();
        }
    }
}
