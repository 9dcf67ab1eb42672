/*
 * Opens a mobile H5 page inside CommonH5Layout's web view, with the page type taken from an int
 * extra. The static start method packs that extra. initData2 then builds a WebPageConfig holding
 * the URL and loads it through onReload. onReload is also the callback that h5Layout fires when a
 * reload is requested. Web titles are ignored, and the web view cache is cleared when the activity
 * is destroyed.
 */
package com.quanevan.cheese.module.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.event.model.WebPageConfig;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.view.TitleToolBarWhite;
import com.quanevan.cheese.widget.web.CommonH5Layout;
import com.quanevan.cheese.widget.web.CustomWebView;

@SuppressLint("NonConstantResourceId")
public class PhoneStatusWebActivity extends BaseActivity implements CommonH5Layout.ReloadListener, CustomWebView.WebTitleListener {

    @BindView(R.id.titleToolBar)
    TitleToolBarWhite toolbar;
    @BindView(R.id.h5_layout)
    CommonH5Layout h5Layout;

    private static final String EXTRA_ID = "extra_id";

    private WebPageConfig webConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web1;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        SystemBarUtils.initStatusBar(this,true);
        h5Layout.setOnReloadListener(this);
        h5Layout.setOnWebTitleListener(this);


        // If the extra is absent the id is -1, so the URL ends in type=-1.
        int id = getIntent().getIntExtra(EXTRA_ID,-1);
        webConfig = new WebPageConfig();
        webConfig.setTitle("");

        // For example, start(activity, 3) produces a URL ending in type=3.
        String url = "http://static.example/app-h5/#/pages/mobile?type=" + id;

        webConfig.setUrl(url);

        toolbar.setTitle("");
        onReload();
    }

    public static void start(Activity activity,int id) {
        Intent intent = new Intent(activity, PhoneStatusWebActivity.class);
        intent.putExtra(EXTRA_ID,id);
        activity.startActivity(intent);
        // Called right after startActivity so that the new page slides in from the right.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    @Override
    public void onReload() {
        // webConfig stays null until initData2 creates it, so a reload callback that arrives
        // earlier loads nothing.
        if(webConfig != null){
            h5Layout.getWebview().loadUrl(webConfig.getUrl());
        }

    }

    @Override
    public void onTitleChanged(String title) {
    }
    @Override
    protected void onDestroy() {
        // The true argument also clears cached files on disk. This runs before super.onDestroy
        // while the layout is still reachable.
        if (h5Layout != null) h5Layout.getWebview().clearCache(true);
        super.onDestroy();
    }
}
