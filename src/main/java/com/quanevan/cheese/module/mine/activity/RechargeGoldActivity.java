/*
 * Lists six fixed gold recharge packages. Tapping one stores it as selectedGold and shows a
 * pay-way dialog, whose WeChat or Alipay choice asks the presenter to create an order for that
 * package's price. A "wechat_pay_result" event tagged for gold shows a success dialog and posts
 * "refresh_mine_asset". Dismissing that dialog closes the activity.
 */
package com.quanevan.cheese.module.mine.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.RechargeGoldBean;
import com.quanevan.cheese.module.bean.WeChatPayBean;
import com.quanevan.cheese.module.mine.adapter.RechargeGoldAdapter;
import com.quanevan.cheese.module.mine.contract.PayContract;
import com.quanevan.cheese.module.mine.contract.RechargeGoldContract;
import com.quanevan.cheese.module.mine.dialog.RechargePayWayDialog;
import com.quanevan.cheese.module.mine.presenter.RechargeGoldPresenterImpl;
import com.quanevan.cheese.ui.dialog.CommonDialog;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class RechargeGoldActivity extends MVPActivity<RechargeGoldPresenterImpl> implements PayContract.View2, RechargeGoldContract.View, FasterAdapter.OnItemClickListener2 {
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    private FasterAdapter<RechargeGoldBean> adapter;
    private RechargeGoldAdapter goldBinder;
    private RechargePayWayDialog payWayDialog;
    private RechargeGoldBean selectedGold;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_gold;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The item count never changes after setup, so a fixed size lets the RecyclerView skip
        // re-measuring itself.
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        // Each row gets a 0.5dp white bottom divider, inset 12dp from the start edge.
        recyclerContent.addItemDecoration(
                new LinearItemDecoration.Builder()
                        .setBottomHeight(DensityUtils.DP_0_5)
                        .setBackgroundColor(0xFFFFFFFF)
                        .setBottomInsetStart(DensityUtils.DP_12)
                        .build());
        List<RechargeGoldBean> list = new ArrayList<>();
        // In every entry the second argument is ten times the first (6→60 up to 328→3280). This
        // matches the money*10 gold figure shown in showPrice.
        list.add(RechargeGoldBean.create(6, 60));
        list.add(RechargeGoldBean.create(30, 300));
        list.add(RechargeGoldBean.create(68, 680));
        list.add(RechargeGoldBean.create(98, 980));
        list.add(RechargeGoldBean.create(198, 1980));
        list.add(RechargeGoldBean.create(328, 3280));
        goldBinder = new RechargeGoldAdapter();
        // Load-more is off because the list is fixed. The activity itself receives item clicks
        // through onItemClick.
        adapter = new FasterAdapter.Builder<RechargeGoldBean>()
                .setLoadMoreEnabled(false)
                .setData(list, goldBinder)
                .setOnItemClickListener(this)
                .build();
        recyclerContent.setAdapter(adapter);
    }

    @Override
    public void onPaySuccess() {
    }
    @Override
    public void showPrice(double money) {
        // The gold amount is built by double arithmetic and string concatenation, so money 6.0
        // gives 60.0 and the text reads "60.0金币".
        CommonDialog dialog = CommonDialog.newBuilder(this).
                setIconRes(R.drawable.icon_dialog_image_hook)
                .setTitle("充值成功!")
                .setSubTitle(SpanBuilder.create("本次充值 ").append(money*10+"金币").setColorRes(R.color.baseColor).build())
                .build();
        // Any dismissal of the success dialog, however it happens, finishes the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Only the WeChat pay result tag is handled, and other events fall through.
        switch (event.tag) {
            case "wechat_pay_result":
                WeChatPayBean result = (WeChatPayBean) event.body;
                // The tag check keeps WeChat payments made for other purposes from triggering the
                // gold success dialog.
                if (result.isSuccess() && result.getTag().equals("wechat_pay_tag_gold")) {
                    // The total price is read from the result's JSON payload, and showPrice
                    // converts it to gold.
                    showPrice(result.getJsonData(WeChatPayBean.PayData.class).getTotalPrice());
                    EventPoster.post("refresh_mine_asset");
                }
                break;
        }
    }

    @Override
    public void onItemClick(FasterAdapter parent, View view, int position) {
        // selectedGold is replaced on every tap before the dialog shows. The listener reads the
        // field when a pay way is chosen, so the single reused dialog always pays for the latest
        // tapped package.
        selectedGold = adapter.getItem(position);
        // The dialog and its listener are created once, on the first tap, and reused afterwards.
        if (payWayDialog == null) {
            payWayDialog = new RechargePayWayDialog(this);
            payWayDialog.setListener(new RechargePayWayDialog.PayWayListener() {
                @Override
                public void onWechatPay() {
                    // The second argument selects the pay way: 0 here for WeChat, 1 below for
                    // Alipay.
                    presenter.createOrder(selectedGold.getPrice(), 0);
                }

                @Override
                public void onAlipayPay() {
                    presenter.createOrder(selectedGold.getPrice(), 1);
                }
            });
        }
        payWayDialog.show();
    }
}
