/*
 * Shows a web page in a CommonH5Layout and lets the page open native screens through named bridge
 * handlers. A caller uses launch, which wraps the title and URL in a WebPageConfig, posts it under
 * the "web" tag with EventPoster.postStickyWithBody, then starts the activity with a plain Intent.
 * The page is loaded only once onEventReceived has stored that config. onReload loads it again
 * when the layout asks for a reload.
 */
package com.quanevan.cheese.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.WebPageConfig;
import com.quanevan.cheese.module.consult.MentorListFragment;
import com.quanevan.cheese.module.course.activity.CourseMainActivity;
import com.quanevan.cheese.module.dynamic.activity.DynamicMessageActivity;
import com.quanevan.cheese.module.heart.activity.HeartMainActivity;
import com.quanevan.cheese.module.pour.activity.PublishPourActivity;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.StringUtils;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.widget.web.CommonH5Layout;
import com.quanevan.cheese.widget.web.CustomWebView;
import com.quanevan.cheese.widget.web.jsbridge.BridgeCallback;
import com.quanevan.cheese.widget.web.jsbridge.BridgeHandler;

@SuppressLint("NonConstantResourceId")
public class CouponWebActivity extends BaseActivity implements CommonH5Layout.ReloadListener, CustomWebView.WebTitleListener {

    @BindView(R.id.h5_layout)
    CommonH5Layout h5Layout;

    /**
     * Stays null until a "web" event arrives; while null, onReload does nothing.
     */
    private WebPageConfig webPageInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_coupon;
    }

    /**
     * Returns without doing anything if the context is null or StringUtils.isEmpty reports the URL
     * empty; the title may be null.
     */
    public static void launch(@Nullable Context context, @Nullable String title, @Nullable String url) {
        if (context == null || StringUtils.isEmpty(url)) {
            return;
        }
        WebPageConfig config = new WebPageConfig();
        config.setTitle(title);
        config.setUrl(url);
        // The config travels only through this event, not through the Intent's extras.
        EventPoster.postStickyWithBody("web", config);
        Intent intent = new Intent(context, CouponWebActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Light status-bar style with zero alpha, as the calls are written.
        SystemBarUtils.setLightStatusBar(CouponWebActivity.this, true);
        SystemBarUtils.setStatusBarAlpha(CouponWebActivity.this, 0);
        // This activity is both the reload and the title listener; onTitleChanged is empty, so
        // title changes have no effect here.
        h5Layout.setOnReloadListener(this);
        h5Layout.setOnWebTitleListener(this);

        //关闭H5页面
        h5Layout.getWebview().registerHandler("finishPage", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                finish();
            }
        });

        // All six handlers ignore the data argument and never call the callback, so the page gets
        // no reply.
        h5Layout.getWebview().registerHandler("pourIndex", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                PublishPourActivity.start(CouponWebActivity.this, false);
            }
        });

        h5Layout.getWebview().registerHandler("heartIndex", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                ActivityUtils.startActivity2(CouponWebActivity.this, HeartMainActivity.class,true);
            }
        });

        h5Layout.getWebview().registerHandler("mentorList", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // Unlike the other navigation handlers, this one posts "coupon_web_finish_page"
                // and closes this page after opening the home pager.
                MentorListFragment.openHomePager();
                EventPoster.post("coupon_web_finish_page");
                finish();
            }
        });

        h5Layout.getWebview().registerHandler("answersIndex", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                ActivityUtils.startActivity2(CouponWebActivity.this, DynamicMessageActivity.class,true);
            }
        });

        h5Layout.getWebview().registerHandler("subjectIndex", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                ActivityUtils.startActivity2(CouponWebActivity.this, CourseMainActivity.class,true);
            }
        });
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Both the tag and the body type must match. A later "web" event replaces the config and
        // loads its URL.
        if (event.tag.equals("web") && event.body instanceof WebPageConfig) {
            webPageInfo = (WebPageConfig) event.body;
            onReload();
        }
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onReload() {
        if (webPageInfo != null) {
            h5Layout.getWebview().loadUrl(webPageInfo.getUrl());
        }
    }
}
