/*
 * VIP purchase page hosted in a web layout. start() posts a sticky "web" event carrying the title
 * and URL, then opens the activity. onEventReceived stores that config and onReload loads it,
 * either as inline HTML or by address. The page talks back through two JS bridge handlers:
 * "finishPage" closes the activity, and "vipDiscountPage" parses a JSON message and asks the
 * presenter to buy a VIP plan. Only showBalance reacts to the presenter, with a success toast; the
 * other view callbacks are empty.
 */
package com.quanevan.cheese.module.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.WebPageConfig;
import com.quanevan.cheese.module.chat.bean.BuyVipMessageBean;
import com.quanevan.cheese.module.mine.bean.MineAssetBean;
import com.quanevan.cheese.module.mine.bean.VIPInfoBean;
import com.quanevan.cheese.module.mine.contract.VipPayContract;
import com.quanevan.cheese.module.mine.presenter.VipPurchasePresenter;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.widget.web.CommonH5Layout;
import com.quanevan.cheese.widget.web.CustomWebView;
import com.quanevan.cheese.widget.web.jsbridge.BridgeCallback;
import com.quanevan.cheese.widget.web.jsbridge.BridgeHandler;

/**
 *  VIP购买页
 */
@SuppressLint("NonConstantResourceId")
public class VIPWebActivity extends MVPActivity<VipPurchasePresenter> implements VipPayContract.View2, CommonH5Layout.ReloadListener, CustomWebView.WebTitleListener {
    @BindView(R.id.h5_layout)
    CommonH5Layout h5Layout;

    private WebPageConfig webBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_web;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        SystemBarUtils.setLightStatusBar(this, true);
        SystemBarUtils.setStatusBarAlpha(this, 0);
        h5Layout.setOnReloadListener(this);
        h5Layout.setOnWebTitleListener(this);

        // Neither handler uses callback, so the page gets no reply to its call.
        h5Layout.getWebview().registerHandler("finishPage", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                finish();
            }
        });
        h5Layout.getWebview().registerHandler("vipDiscountPage", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // Parses data with Gson into BuyVipMessageBean. The coupon id is handed to the
                // presenter before buyVip so the purchase can use it. The entity carries only the
                // config id and a zero price, and the pay way comes from the message.
                BuyVipMessageBean buyVipMessageBean = new Gson().fromJson(data, BuyVipMessageBean.class);
                presenter.setCouponId(buyVipMessageBean.getCouponId());
                VIPInfoBean entity = new VIPInfoBean();
                entity.setMemberConfigId(buyVipMessageBean.getMemberConfigId());
                entity.setPrice(0.0);
                presenter.buyVip(entity, buyVipMessageBean.getPayWay(), "");
            }
        });
    }

    /**
     * @param activity 需要启动此界面的当前页面，如果为null，则不执行跳转
     * @param title    web标题
     * @param url      页面地址，为空时不执行跳转
     */
    public static void start(@NonNull Activity activity, @NonNull String title, @NonNull String url) {
        // This check runs first, so with a null activity or empty url nothing is posted and
        // nothing opens.
        if (activity == null || EmptyUtils.isEmpty(url)) return;
        WebPageConfig webBean = new WebPageConfig();
        webBean.setTitle(title);
        webBean.setUrl(url);
        // Posted as sticky before the activity is started, so the config already exists when the
        // new page registers for events.
        EventPoster.postStickyWithBody("web", webBean);
        ActivityUtils.startActivity2(activity, VIPWebActivity.class, true);
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Only a "web" event whose body is a WebPageConfig is taken; anything else is ignored, and
        // super is not called.
        if (event.tag.equals("web") && event.body instanceof WebPageConfig) {
            webBean = (WebPageConfig) event.body;
            onReload();
        }
    }

    public void onTitleChanged(String title) {
    }

    @Override
    public void onReload() {
        // Also serves as h5Layout's reload callback. Before any config arrives it does nothing.
        if (webBean != null) {
            // 内容为html时直接加载数据，否则按地址加载
            if (webBean.isHtml()) {
                // For HTML content, getUrl() holds the markup itself and is loaded with a null
                // base URL.
                h5Layout.getWebview().loadDataWithBaseURL(null, webBean.getUrl(), "text/html", "UTF-8", null);
            } else {
                h5Layout.getWebview().loadUrl(webBean.getUrl());
            }
        }
    }

    public void showVipInfo(VIPInfoBean entity) {

    }

    public void showAsset(MineAssetBean entity) {

    }

    @Override
    public void showBalance(double balance) {
        // The balance argument is unused; every call shows the purchase-success toast.
        showToast("VIP购买成功！");
    }
}
