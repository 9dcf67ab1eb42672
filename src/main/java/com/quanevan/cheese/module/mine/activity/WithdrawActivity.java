/*
 * Lets the user withdraw balance to a bound bank card. The presenter loads a bank card and asset
 * pair and passes it to showBankcardAndAsset, which caches it in assetPair and shows either the
 * card or the bind button. The click handler reads that cache to fill in the whole balance, or to
 * check the typed amount before calling presenter.withdraw. The presenter's answer comes back
 * through onWithdrawResult, which shows a confirmation dialog whose dismissal closes the screen.
 * An event tagged refresh_mine_bankcard reloads the pair.
 */
package com.quanevan.cheese.module.mine.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.module.mine.bean.MineAssetBean;
import com.quanevan.cheese.module.mine.bean.MineBankcardBean;
import com.quanevan.cheese.module.mine.contract.WithdrawContract;
import com.quanevan.cheese.module.mine.presenter.AssetWithdrawPresenter;
import com.quanevan.cheese.ui.dialog.CommonDialog;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.FilterEditText;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.image.ImageUrls;

@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class WithdrawActivity extends MVPActivity<AssetWithdrawPresenter> implements WithdrawContract.View2 {

    @BindView(R.id.bankcard_image)
    AppCompatImageView bankcardImage;
    @BindView(R.id.bankcard_name)
    AppCompatTextView bankcardName;
    @BindView(R.id.bankcard_type)
    AppCompatTextView bankcardType;
    @BindView(R.id.bankcard_layout)
    RelativeLayout bankcardLayout;
    @BindView(R.id.btn_bind_bankcard)
    TUITextView btnBindBankcard;
    @BindView(R.id.price_available)
    AppCompatTextView priceAvailable;
    @BindView(R.id.et_content)
    AppCompatEditText etContent;
    // Last pair from the presenter: first is the bound card, or null when there is none, and
    // second holds the balance. It stays null until the first load arrives.
    private Pair<MineBankcardBean, MineAssetBean> assetPair;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        etContent.addTextChangedListener(new FilterEditText.DecimalInputWatcher(etContent));
        presenter.initData();
    }

    @Override
    public void showBankcardAndAsset(Pair<MineBankcardBean, MineAssetBean> pair) {
        assetPair = pair;
        // A null card swaps the card block for the bind button. The balance line below reads
        // pair.second without a check, so the presenter has to supply it on every call.
        if (pair.first == null) {
            btnBindBankcard.setVisibility(View.VISIBLE);
            bankcardLayout.setVisibility(View.GONE);
        } else {
            btnBindBankcard.setVisibility(View.GONE);
            bankcardLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(this)
                    .load(ImageUrls.cropUrlForView(pair.first.getIcon(), bankcardImage))
                    .into(bankcardImage);
            bankcardName.setText(pair.first.getBankName());
            bankcardType.setText("尾号" + pair.first.getCardNo());
        }
        priceAvailable.setText("可用余额 " + TimeFormatUtils.formatTwoDecimal(pair.second.getBalance()) + "元");
    }

    @Override
    public void onWithdrawResult(String code) {
        CommonDialog dialog = CommonDialog.newBuilder(this).setIconRes(R.drawable.icon_dialog_image_hook).setTitle("提现申请已提交").setSubTitle("提现处理时间为3个工作日，超时未到账请联系橙果客服协助处理").build();
        // The screen finishes only when the dialog is dismissed, so it stays open while the
        // confirmation is showing.
        dialog.setOnDismissListener(this::dismissAndFinish);
        dialog.show();
    }

    private void dismissAndFinish(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        finish();
    }

    @OnClick({R.id.btn_bind_bankcard, R.id.btn_withdraw_all, R.id.btn_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_bankcard:
                ActivityUtils.startActivity2(this, BindBankcardActivity.class, true);
                break;
            case R.id.btn_withdraw_all:
                // Before the first load, this tap does nothing. Otherwise the balance is written
                // with two decimals and the cursor is placed after the last character.
                if (assetPair != null && assetPair.second != null) {
                    String text = TimeFormatUtils.formatTwoDecimal(assetPair.second.getBalance());
                    etContent.setText(text);
                    etContent.setSelection(text.length());
                }
                break;
            case R.id.btn_withdraw:
                // Checks run in order: nothing loaded yet, then no card (redirect to binding),
                // then empty input, then the amount itself.
                if (assetPair == null) {
                    return;
                }
                if (assetPair.first == null) {
                    showToast("请绑定银行卡");
                    ActivityUtils.startActivity2(this, BindBankcardActivity.class, true);
                    return;
                }
                String input = etContent.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    showToast("提现金额必须大于1元");
                    return;
                }
                // keep at most two digits after the decimal point
                int indexOfFirst = input.indexOf(".");
                if (indexOfFirst != -1) {
                    // Moves the cut point past the dot and two digits. For example, "12.3456" has
                    // its dot at 2, so the cut is at 5 and gives "12.34". For "12.3" the cut
                    // exceeds the length, and the min keeps it whole.
                    indexOfFirst += 3;
                    input = input.substring(0, Math.min(indexOfFirst, input.length()));
                }
                double value = Double.parseDouble(input);
                // Amounts under 1 get the same message as empty input; exactly 1 passes to the
                // presenter.
                if (value < 1) {
                    showToast("提现金额必须大于1元");
                    return;
                }
                presenter.withdraw(value);
                break;
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Any other event tag is ignored.
        if (event.tag.equals("refresh_mine_bankcard")) {
            presenter.initData();
        }
    }
}
