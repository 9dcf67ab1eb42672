/*
 * Shows a URL passed in an Intent inside a web layout under a toolbar. openRoute builds that
 * Intent; initData2 reads it, sets the title and loads the page through onReload. When no title
 * was passed, the activity listens for the page's title so that onTitleChanged fills the toolbar.
 * The layout calls the same onReload on a retry. Back first moves through the page history before
 * leaving. The layout is resumed and paused together with the activity.
 */
package com.quanevan.cheese.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.widget.web.CommonH5Layout;
import com.quanevan.cheese.widget.web.CustomWebView;

/**
 * Shows one web page under a title bar. Without a title given, the page's own title is shown.
 */
public class WebActivity extends BaseActivity implements CommonH5Layout.ReloadListener, CustomWebView.WebTitleListener {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_URL = "url";

    TitleToolBar toolbar;
    CommonH5Layout h5Layout;

    private String url;

    public static void openRoute(Context context, String title, String url) {
        if (context == null || EmptyUtils.isEmpty(url)) {
            return;
        }
        context.startActivity(new Intent(context, WebActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
        // A null title is shown as an empty toolbar until the page reports its own title.
        toolbar.setTitle(title == null ? "" : title);
        h5Layout.setOnReloadListener(this);
        // Only when the title is missing, as EmptyUtils judges it, does the page title replace the
        // toolbar text.
        if (EmptyUtils.isEmpty(title)) {
            h5Layout.setOnWebTitleListener(this);
        }
        onReload();
    }

    @Override
    public void onReload() {
        // Clears any error view left by a failed load before trying again.
        h5Layout.hideError();
        h5Layout.getWebview().loadUrl(url);
    }

    @Override
    public void onTitleChanged(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's own history first, and closes the activity only from the
        // first page.
        if (h5Layout.getWebview().canGoBack()) {
            h5Layout.getWebview().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        h5Layout.onResume();
    }

    @Override
    protected void onPause() {
        // The layout is paused before the activity and resumed after it, the reverse order of the
        // two calls.
        h5Layout.onPause();
        super.onPause();
    }
}
