/*
 * Shows a bottom-sheet recharge picker with the current balance, a three-column grid of six fixed
 * amounts and a WeChat/Alipay toggle. initView fills the bound views. RechargeBalanceAdapter
 * reports taps back through onPositionSelected. onClicked reads the shared selectedBalance and
 * payType fields when the confirm button is pressed, passes them to the OnRechargeListener and
 * then closes. Nothing is charged here; the listener decides what a recharge does.
 */
package com.quanevan.cheese.module.pour.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.module.bean.RechargeBalanceBean;
import com.quanevan.cheese.module.pour.adapter.RechargeBalanceAdapter;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.ScreenUtils;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.widget.helper.ToastManager;
import com.quanevan.cheese.widget.recycler.GridItemDecoration;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class AccountRechargeDialog extends BaseDialog implements RechargeBalanceAdapter.BalanceSelectListener {

    /**
     * These values are passed as payType to OnRechargeListener.onRecharge. payType starts at
     * PAY_TYPE_WECHAT, which matches the WeChat icon selected in initView.
     */
    public static final int PAY_TYPE_WECHAT = 0;
    public static final int PAY_TYPE_ALIPAY = 1;

    @BindView(R.id.tv_show_desc)
    TextView tvShowDesc;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.img_alipay)
    TUIImageView imgAlipay;
    @BindView(R.id.img_weChat)
    TUIImageView imgWeChat;
    private FasterAdapter<RechargeBalanceBean> rechargeAdapter;
    /**
     * The balance text as received. It must parse as a double, because initView calls
     * Double.parseDouble on it and null or non-numeric text throws there.
     */
    private String money;
    private RechargeBalanceBean selectedBalance;
    private boolean showComplaintDesc;
    private int payType = PAY_TYPE_WECHAT;
    public OnRechargeListener rechargeListener;

    public AccountRechargeDialog(Context context, String money, boolean showComplaintDesc) {
        super(context);
        this.money = money;
        this.showComplaintDesc = showComplaintDesc;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_account_recharge;
    }

    @Override
    protected void initView() {
        tvShowDesc.setText(showComplaintDesc ? "最低倾诉时间为10分钟，为了您的最佳倾诉体验，\n请确保余额充足" : "账户充值");
        // Any value equal to zero is shown as plain "0", so "0.00" or "0.0" displays as "0". Other
        // values, such as "12.50", are shown exactly as passed in.
        if (Double.parseDouble(money) == 0) {
            tvMoney.setText("0");
        } else {
            tvMoney.setText(money);
        }

        // Stretches the window to the full screen width and pins it to the bottom with the
        // BottomDialog animation, which gives it a bottom-sheet look.
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerContent.addItemDecoration(new GridItemDecoration.Builder()
                .setDivider(DensityUtils.DP_15)
                .setSpacing(DensityUtils.DP_15, DensityUtils.DP_15)
                .setIncludeTop(false).setIncludeBottom(false)
                .build());
        List<RechargeBalanceBean> data = new ArrayList<>();
        data.add(RechargeBalanceBean.create(50));
        data.add(RechargeBalanceBean.create(100));
        data.add(RechargeBalanceBean.create(200));
        data.add(RechargeBalanceBean.create(300));
        data.add(RechargeBalanceBean.create(500));
        data.add(RechargeBalanceBean.create(1000));
        RechargeBalanceAdapter adapter = new RechargeBalanceAdapter();
        adapter.setSelectListener(this);
        // Pre-selects the first amount, so confirming without any tap sends the 50 item.
        selectedBalance = data.get(0);
        rechargeAdapter = new FasterAdapter.Builder<RechargeBalanceBean>()
                .emptyEnabled(false).fillData(data, adapter)
                .build();
        recyclerContent.setAdapter(rechargeAdapter);
        // The WeChat icon starts selected so it agrees with the default payType.
        imgWeChat.setSelected(true);
    }

    @Override
    public void onPositionSelected(int position) {
        // The position indexes the adapter's list, so with the order built above, position 3
        // yields the 300 item.
        selectedBalance = rechargeAdapter.getListItem(position);
    }

    @OnClick({R.id.tv_btn, R.id.btn_pay_wechat, R.id.btn_pay_alipay, R.id.img_dismiss})
    void onClicked(View v) {
        switch (v.getId()) {
            case R.id.img_dismiss:
                dismiss();
                break;
            case R.id.btn_pay_wechat:
                // Each payment button sets payType and flips both icons, so exactly one of them
                // shows as selected.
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
                if (selectedBalance == null) {
                    ToastManager.getInstance().showText("请选择充值金额");
                    return;
                }
                if (rechargeListener != null) {
                    // The amount goes out as the text form of getPrice(), together with the
                    // current payType.
                    rechargeListener.onRecharge(payType, String.valueOf(selectedBalance.getPrice()));
                }
                // The dialog closes after confirm whether or not a listener is set.
                dismiss();
                break;
        }
    }

    /**
     * Once a non-null listener is stored, later calls are ignored. The public field can still be
     * assigned directly.
     */
    public void setRechargeListener(OnRechargeListener rechargeListener) {
        if (this.rechargeListener == null) {
            this.rechargeListener = rechargeListener;
        }
    }

    /**
     * Receives payType, which is one of the PAY_TYPE constants, and the selected amount as text.
     */
    public interface OnRechargeListener {
        void onRecharge(int payType, String price);
    }
}
