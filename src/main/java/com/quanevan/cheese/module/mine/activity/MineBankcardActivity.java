/*
 * Shows the user's bound bank card, or an empty state with a bind prompt, and sends card changes
 * either to the bind screen or to customer service. The presenter's loadBankcard runs once when
 * the page is set up and again on each "refresh_mine_bankcard" event. It answers through
 * showBankcard, which swaps the visible layout and records in hasBankcard whether a card exists.
 * The click handler reads that flag, so the bind/change buttons act on the result of the most
 * recent load.
 */
package com.quanevan.cheese.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.module.mine.bean.MineBankcardBean;
import com.quanevan.cheese.module.mine.contract.BankcardContract;
import com.quanevan.cheese.module.mine.presenter.BankcardPresenter;
import com.quanevan.cheese.ui.dialog.CommonDialog;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.image.ImageUrls;

/**
 * 我的银行卡页面
 */
@SuppressLint("NonConstantResourceId")
public class MineBankcardActivity extends MVPActivity<BankcardPresenter> implements BankcardContract.View2 {

    @BindView(R.id.bankcard_null_layout)
    LinearLayout bankcardNullLayout;
    @BindView(R.id.bankcard_image)
    AppCompatImageView bankcardImage;
    @BindView(R.id.bankcard_name)
    AppCompatTextView bankcardName;
    @BindView(R.id.bankcard_code_end)
    AppCompatTextView bankcardCodeEnd;
    @BindView(R.id.bankcard_layout)
    LinearLayout bankcardLayout;
    @BindView(R.id.btn_bind_function)
    TUITextView btnBindFunction;
    @BindView(R.id.bankcard_tip)
    AppCompatTextView bankcardTip;
    @BindView(R.id.img_bind)
    ImageView imgBind;

    /**
     * 是否绑定了银行卡
     */
    private boolean hasBankcard;

    /**
     * Built on the first request and then reused, so repeated clicks show the same dialog
     * instance.
     */
    private CommonDialog serviceDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_bankcard;
    }


    /**
     * The load starts as soon as the page is set up, and the result arrives later through
     * showBankcard.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        presenter.loadBankcard();
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // 收到刷新事件时重新加载银行卡
        if (event.tag.equals("refresh_mine_bankcard")) {
            presenter.loadBankcard();
        }
    }

    /**
     * With a card, both change buttons open the customer-service dialog instead of the bind
     * screen. Without a card, btn_unbind does nothing and btn_bind_function opens
     * BindBankcardActivity. img_bind always opens the bind screen, and it is only visible in the
     * empty state.
     */
    @OnClick({R.id.btn_unbind, R.id.btn_bind_function, R.id.img_bind})
    public void onViewClicked(View clickView) {
        int id = clickView.getId();
        if (id == R.id.btn_unbind) {
            if (hasBankcard) {
                showServiceDialog();
            }
        } else if (id == R.id.btn_bind_function) {
            if (hasBankcard) {
                showServiceDialog();
            } else {
                ActivityUtils.startActivity2(this, BindBankcardActivity.class, true);
            }
        } else if (id == R.id.img_bind) {
            ActivityUtils.startActivity2(this, BindBankcardActivity.class, true);
        }
    }

    /**
     * 显示联系客服的弹窗
     */
    private void showServiceDialog() {
        if (serviceDialog == null) {
            // The number is read once, so the subtitle and the dial action both use the same
            // value.
            String servicePhone = getString(R.string.call_service);
            serviceDialog = CommonDialog.newBuilder(this)
                    .setIconRes(R.drawable.icon_dialog_image_bankcard)
                    .setTitle("更换银行卡需要联系客服")
                    .setSubTitle("客服热线：" + servicePhone)
                    .setCancelText("联系客服")
                    .setListener(new CommonDialog.DialogClickListener() {
                        // The "cancel" slot is labelled "联系客服", so this button dials the hotline
                        // rather than dismissing.
                        @Override
                        public void onCancel() {
                            ActivityUtils.callPhone(MineBankcardActivity.this, servicePhone);
                        }

                        // Confirm is left empty; only the cancel-slot button has an action.
                        @Override
                        public void onConfirm() {
                        }
                    })
                    .build();
        }
        serviceDialog.show();
    }

    @Override
    public void showBankcard(MineBankcardBean model) {
        // A null model means no card is bound; any non-null model counts as bound, whatever its
        // fields hold.
        hasBankcard = (model != null);
        if (hasBankcard) {
            bankcardNullLayout.setVisibility(View.GONE);
            bankcardLayout.setVisibility(View.VISIBLE);
            bankcardTip.setVisibility(View.VISIBLE);
            // The icon URL is cropped to the ImageView's size before loading.
            ImageLoader.with(this)
                    .load(ImageUrls.cropUrlForView(model.getIcon(), bankcardImage))
                    .into(bankcardImage);
            bankcardName.setText(model.getBankName());
            bankcardCodeEnd.setText(model.getCardNo());
            btnBindFunction.setText("更换银行卡");
            btnBindFunction.setVisibility(View.VISIBLE);
            imgBind.setVisibility(View.GONE);
        } else {
            // The empty branch hides the card details and the change button and shows the bind
            // image, the reverse of the branch above.
            imgBind.setVisibility(View.VISIBLE);
            btnBindFunction.setVisibility(View.GONE);
            bankcardNullLayout.setVisibility(View.VISIBLE);
            bankcardLayout.setVisibility(View.GONE);
            bankcardTip.setVisibility(View.GONE);
        }
    }
}
