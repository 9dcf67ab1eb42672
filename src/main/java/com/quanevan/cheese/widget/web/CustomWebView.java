/*
 * Extends the bridge web view with zoomable wide-viewport settings, DOM storage, database and app
 * cache, and a chrome client that reports received page titles to an optional listener. The nested
 * web view client serves css, png and js files bundled under the web asset folders instead of
 * fetching them. It matches them by file name only and also reports the title when a page
 * finishes. Detaching the view from its window tears it down and destroys it.
 */
package com.quanevan.cheese.widget.web;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.CollectionUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.NetworkUtils;
import com.quanevan.cheese.widget.web.jsbridge.BridgeWebView;
import com.quanevan.cheese.widget.web.jsbridge.BridgeWebViewClient;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;

public class CustomWebView extends BridgeWebView {

    private static final String TAG = "CustomWebView";
    /**
     * Set through setOnWebTitleListener and read by the chrome client installed in init. An
     * embedder that replaces that chrome client also bypasses this listener.
     */
    private WebTitleListener titleListener;

    public CustomWebView(Context context) {
        this(context, null);
    }


    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setLayerType(LAYER_TYPE_HARDWARE, null);

        WebSettings settings = getSettings();

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // The cache mode is set only if a network is available when the view is built. Offline,
        // the settings keep their default cache mode.
        if (NetworkUtils.isConnected()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        // The app cache lives in a web_cache folder under the app's cache directory.
        settings.setAppCachePath(getContext().getCacheDir() + File.separator + "web_cache");

        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode: passive mixed content such as images may load, scripts may not
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (titleListener != null) {
                    titleListener.onTitleChanged(title);
                }
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        // Every URL is logged after it is loaded, including the about:blank loads used on errors
        // and teardown.
        Logger.debug("Url", url);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loadUrl("about:blank");
        if (getHandler() != null) getHandler().removeCallbacksAndMessages(null);
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        setWebChromeClient(null);
        setWebViewClient(null);
        setTag(null);
        removeAllViews();
        this.destroy();
    }

    public static class LocalResourceClient extends BridgeWebViewClient {

        /**
         * Asset file names are listed once, when the class loads. If listing throws, the arrays
         * stay null.
         */
        private static String[] cssFiles;
        private static String[] imageFiles;
        private static String[] jsFiles;
        private Context context;
        private WebTitleListener titleListener;

        static{
            try {
                cssFiles = ApplicationHolder.getApplication().getAssets().list("web/css");
                imageFiles = ApplicationHolder.getApplication().getAssets().list("web/image");
                jsFiles = ApplicationHolder.getApplication().getAssets().list("web/js");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Without a title listener, onPageFinished reports nothing.
         */
        public LocalResourceClient(CustomWebView webView) {
            super(webView);
            context = webView.getContext();
        }

        public LocalResourceClient(CustomWebView webView, WebTitleListener titleListener) {
            super(webView);
            context = webView.getContext();
            this.titleListener = titleListener;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            // Reports the finished page's title through getTitle, after the bridge client has
            // handled the event.
            super.onPageFinished(webView, s);
            if(titleListener!=null){
                titleListener.onTitleChanged(webView.getTitle());
            }
        }

        // Serves css, png and js files bundled in assets instead of loading them from the network
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            Uri uri = Uri.parse(url);
            String file = uri.getLastPathSegment();
            if(TextUtils.isEmpty(file)) return null;
            if(file.contains(".css")){
                int result = CollectionUtils.indexOf(cssFiles,file);
                if(result == -1) return null;
                return loadAsset("web/css/" + file,false);
            }
            else if(file.contains(".png")){
                int result = CollectionUtils.indexOf(imageFiles,file);
                if(result == -1) return null;
                return loadAsset("web/image/" + file,true);
            }
            else if(file.contains(".js")){
                int result = CollectionUtils.indexOf(jsFiles,file);
                if(result == -1) return null;
                return loadAsset("web/js/" + file,false);
            }
            return null;
        }

        /**
         * The response wraps an open asset stream, and image/png is used only for images. Any
         * IOException gives null, which sends the request to the network.
         */
        private WebResourceResponse loadAsset(String path,boolean isImage){
            try {
                Logger.debug("WebView", "本地资源");
                return new WebResourceResponse(isImage?"image/png":"","utf-8",context.getAssets().open(path));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    public interface WebTitleListener{
        void onTitleChanged(String title);
    }

    public void setOnWebTitleListener(WebTitleListener titleListener) {
        this.titleListener = titleListener;
    }
}
