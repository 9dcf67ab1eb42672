/*
 * Shows the user's balance, gold and, for users with diamonds, diamond totals, and links to
 * recharge, withdraw, exchange and history screens. initData2 fixes the diamond row's visibility
 * and then asks the presenter to load. A loaded bean arrives in showAsset, which counts each
 * figure up from zero with one animator. showMessage shows a message and resets the figures to 0.
 * The "wechat_pay_result" and "refresh_mine_asset" events, and the recharge dialog's payment
 * callback, reload the same way. The animator and the last loaded bean are shared by these
 * methods, and the bean decides which gold recharge screen a click opens.
 */
package com.quanevan.cheese.module.mine.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.module.course.activity.GoldIconAddActivity;
import com.quanevan.cheese.module.mine.bean.MineAssetBean;
import com.quanevan.cheese.module.mine.contract.AssetContract;
import com.quanevan.cheese.module.mine.presenter.AssetPresenter;
import com.quanevan.cheese.module.pour.dialog.AccountRechargeDialog;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.RechargePayHelper;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUITextView;

@SuppressLint("NonConstantResourceId")
public class MineAssetActivity extends MVPActivity<AssetPresenter> implements AssetContract.View2 {

    @BindView(R.id.tv_balance)
    PFMTextView tvBalance;
    @BindView(R.id.btn_withdraw)
    ImageView btnWithdraw;
    @BindView(R.id.tv_gold)
    PFMTextView tvGold;
    @BindView(R.id.tv_diamond)
    PFMTextView tvDiamond;
    @BindView(R.id.diamond_layout)
    FrameLayout diamondLayout;
    @BindView(R.id.view_diamond)
    View diamondView;
    @BindView(R.id.btn_withdraw_history)
    TUITextView btnWithdrawHistory;
    @BindView(R.id.btn_bankcard)
    TUITextView btnBankcard;
    /**
     * Only one animator runs at a time: it is cancelled before a new one replaces it, when a
     * message zeroes the figures, and on destroy, so stale frames never overwrite newer text.
     */
    private ValueAnimator animator;

    /**
     * Null until the first showAsset. showMessage does not clear it, so after a later failure it
     * still holds the last loaded figures.
     */
    private MineAssetBean asset;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_asset;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The diamond row's visibility is decided once here. The later methods test
        // diamondLayout's visibility instead of the user, so this must run before any result
        // arrives.
        if (App.user.hasDiamond()) {
            diamondLayout.setVisibility(View.VISIBLE);
            diamondView.setVisibility(View.VISIBLE);
        } else {
            diamondLayout.setVisibility(View.GONE);
            diamondView.setVisibility(View.GONE);
        }
        presenter.loadAsset();
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        // A running count-up would otherwise keep writing animated values over the zeros set
        // below.
        if (animator != null) {
            animator.cancel();
        }
        tvBalance.setText("0");
        tvGold.setText("0");
        // The diamond text is only touched while its row is shown.
        if (diamondLayout.getVisibility() == View.VISIBLE) {
            tvDiamond.setText("0");
        }
    }

    @Override
    public void showAsset(final MineAssetBean bean) {
        this.asset = bean;
        if (animator != null) {
            animator.cancel();
        }
        // The animated fraction runs from 0 to 1 over the asset_anim duration, and each frame
        // multiplies every total by it. For example, a balance of 12.5 at fraction 0.4 is
        // formatted from 5.0, and 7 gold at 0.5 shows "3".
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(getResources().getInteger(R.integer.asset_anim));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedValue returns a boxed Float. It is unboxed to float and widened to
                // double for the multiplications.
                double f = (float) animation.getAnimatedValue();
                tvBalance.setText(TimeFormatUtils.formatTwoDecimal(f * bean.getBalance()));
                // With a zero balance every frame replaces the formatted value with a plain "0".
                if (bean.getBalance() == 0) {
                    tvBalance.setText("0");
                }
                // The int cast truncates, so gold climbs in whole steps and reaches the exact
                // total only on the final frame, where the fraction is 1.
                tvGold.setText(Integer.toString((int) (f * bean.getGold())));
                if (diamondLayout.getVisibility() == View.VISIBLE) {
                    tvDiamond.setText(TimeFormatUtils.formatTwoDecimal(f * bean.getDiamond()));
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops update callbacks from setting text on views of a destroyed activity.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Both tags lead to the same reload. Any other tag is ignored.
        switch (event.tag) {
            case "wechat_pay_result":
            case "refresh_mine_asset":
                presenter.loadAsset();
                break;
        }
    }

    @OnClick({R.id.btn_recharge_balance, R.id.btn_withdraw,
            R.id.btn_bankcard, R.id.btn_withdraw_history,
            R.id.btn_recharge_gold, R.id.btn_gold_history,
            R.id.btn_exchange_gold, R.id.btn_exchange_diamond,
            R.id.btn_asset_history, R.id.btn_recharge_history
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge_balance:
                ActivityUtils.startActivity2(this, RechargeMoneyActivity.class, true);
                break;
            case R.id.btn_withdraw:
                ActivityUtils.startActivity2(this, WithdrawActivity.class, true);
                break;
            case R.id.btn_bankcard:
                ActivityUtils.startActivity2(this, MineBankcardActivity.class, true);
                break;
            case R.id.btn_withdraw_history:
                ActivityUtils.startActivity2(this, WithdrawHistoryActivity.class, true);
                break;
            case R.id.btn_recharge_gold:
                // With a loaded bean, the gold screen receives the current gold count. Before any
                // load succeeds, the plain gold recharge screen opens instead.
                if (asset != null) {
                    GoldIconAddActivity.startSelf(this, asset.getGold());
                } else {
                    ActivityUtils.startActivity2(this, RechargeGoldActivity.class, true);
                }
                break;
            case R.id.btn_gold_history:
                // Type 2 opens the history titled as gold. The history screen titles every type
                // other than 1 that way.
                MineAssetHistoryActivity.start(this, 2);
                break;
            case R.id.btn_exchange_gold:
                ActivityUtils.startActivity2(this, ExchangeGoldActivity.class, true);
                break;
            case R.id.btn_exchange_diamond:
                ActivityUtils.startActivity2(this, ExchangeDiamondActivity.class, true);
                break;
            case R.id.btn_asset_history:
                // Type 1 is the one the history screen shows as funds, with ¥ amounts.
                MineAssetHistoryActivity.start(this, 1);
                break;
            case R.id.btn_recharge_history:
                ActivityUtils.startActivity2(this, MineRechargeHistoryActivity.class, true);
                break;
        }
    }

    /**
     * Opens the recharge dialog and hands the chosen pay type and amount to RechargePayHelper.
     * Whatever the payment result pair holds, the callback shows loading and reloads the assets,
     * which routes back through showAsset or showMessage.
     */
    private void showRechargeDialog(final String title) {
        final AccountRechargeDialog rechargeDialog = new AccountRechargeDialog(getContext(), title, false);
        rechargeDialog.setRechargeListener(new AccountRechargeDialog.OnRechargeListener() {
            @Override
            public void onRecharge(int payType, final String money) {
                RechargePayHelper.payRecharge(getContext(), money, payType, new Callback2<Pair<Boolean, String>>() {
                    @Override
                    public void call(Pair<Boolean, String> booleanPair) {
                        // 刷新余额
                        showLoading("");
                        presenter.loadAsset();
                    }
                });
                // The dialog closes as soon as payment starts. It does not wait for the callback.
                rechargeDialog.dismiss();
            }
        });
        rechargeDialog.show();
    }
}
