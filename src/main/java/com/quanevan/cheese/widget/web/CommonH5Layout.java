/*
 * Wraps a CustomWebView in a white FrameLayout that switches between the page, a centered loading
 * animation and an error screen that is inflated only when first needed. The web view client
 * drives these states. A page start hides the page and starts the loader, but only when a network
 * is available and the URL is not the blank page. A load error swaps in the error screen, and the
 * chrome client shows the page again once progress reaches 100. The error screen's reload and back
 * buttons hand control to the host through the reload listener and the Activity's back handling,
 * and page titles go on to an optional title listener.
 */
package com.quanevan.cheese.widget.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.NetworkUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class CommonH5Layout extends FrameLayout implements CustomWebView.WebTitleListener {

    private View loadingView;
    private CustomWebView webView;
    private ViewStub viewstub;
    /**
     * Kept so the back button, which exists only after the first error inflates it, can pick up
     * the setting at that point.
     */
    private boolean backEnabled = false;
    private View errorView;
    private View backButton;
    private boolean errorShown;
    private ReloadListener reloadListener;
    private CustomWebView.WebTitleListener titleListener;
    /**
     * One-shot flag. The next visited-history update resets it and clears the web view's history,
     * so back navigation cannot reach pages loaded before that update.
     */
    private boolean clearHistoryOnce;

    public interface ReloadListener {
        void onReload();
    }

    public CommonH5Layout(@NonNull Context context) {
        this(context,null);
    }

    public CommonH5Layout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommonH5Layout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        webView = new CustomWebView(context);
        // Passing this layout as the title listener sends each finished page's title through
        // onTitleChanged to the host's listener.
        webView.setWebViewClient(new CustomWebView.LocalResourceClient(webView, this) {
            // Every navigation start other than the blank page hides the page and shows the loader,
            // but only while a network is available.
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                if(NetworkUtils.isConnected() && !"about:blank".equals(s)) {
                    setWebViewVisible(false);
                    hideError();
                    startLoading();
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                super.doUpdateVisitedHistory(webView, s, b);
                if(clearHistoryOnce){
                    clearHistoryOnce = false;
                    webView.clearHistory();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Favicon failures do not count as a page error
                if(s1.endsWith(".ico")) return;
                Logger.error("H5_ERROR",i,s,s1);
                showError();
                hideLoading();
            }
        });
        // This replaces the title-reporting chrome client that CustomWebView installs in its own
        // setup, so titles reach this layout only through the web view client's page-finished
        // callback.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Progress 100 marks the load as done. The loader is hidden and the page, hidden
                // since onPageStarted, is shown.
                if(i == 100){
                    hideLoading();
                    setWebViewVisible(true);
                }
            }
        });

        // The error layout is inflated from this stub on the first showError and takes the stub's
        // place and layout params.
        viewstub = new ViewStub(context, R.layout.include_viewstub_h5);

        loadingView = LayoutInflater.from(context).inflate(R.layout.loading_h5_layout,this,false);

        setWebViewVisible(false);
        // Children are added as web view, then loader, then stub, so each later one draws above
        // the earlier ones and the error screen covers both.
        addView(webView,generateDefaultLayoutParams());

        FrameLayout.LayoutParams loading_params = generateDefaultLayoutParams();
        loading_params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        loading_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        loading_params.gravity = Gravity.CENTER;
        addView(loadingView, loading_params);
        // The loader starts hidden, and startLoading shows it.
        loadingView.setVisibility(GONE);

        addView(viewstub,generateDefaultLayoutParams());
    }

    public void setClearHistoryOnce(boolean clearHistoryOnce) {
        this.clearHistoryOnce = clearHistoryOnce;
    }

    /**
     * INVISIBLE rather than GONE keeps the web view measured and laid out while its content is
     * hidden.
     */
    private void setWebViewVisible(boolean visible){
        webView.setVisibility(visible? VISIBLE:INVISIBLE);
    }

    /**
     * The image view with id image in the loading layout must hold an AnimationDrawable, or the
     * cast throws. The animation restarts on every page start, and hideLoading only hides the
     * view.
     */
    private void startLoading(){
        if(loadingView.getVisibility() == GONE) loadingView.setVisibility(VISIBLE);
        ImageView imageView = loadingView.findViewById(R.id.image);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    private void hideLoading(){
        if(loadingView.getVisibility() != GONE) loadingView.setVisibility(GONE);
    }

    public void onResume(){
        if(webView != null){
            webView.onResume();
        }
    }

    public void onPause(){
        if(webView!=null){
            webView.onPause();
        }
    }

    /**
     * Safe to call before any error. The flag is stored and applied when showError first inflates
     * the back button.
     */
    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
        if(backButton != null) backButton.setVisibility(this.backEnabled?VISIBLE:GONE);
    }

    public CustomWebView getWebview() {
        return webView;
    }

    /**
     * Loads the blank page to drop the failed content. The page-start callback ignores
     * about:blank, so this does not bring the loader back. The first call inflates the stub and
     * wires both buttons, and later calls only make the existing view visible again.
     */
    private void showError() {
        errorShown = true;
        hideLoading();
        setWebViewVisible(false);
        webView.loadUrl("about:blank");
        if(errorView == null){
            errorView = viewstub.inflate();
            errorView.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(reloadListener != null) reloadListener.onReload();
                }
            });
            backButton = errorView.findViewById(R.id.btn_back);
            if(backEnabled) backButton.setVisibility(VISIBLE);
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an Activity context can handle back. With any other context the click
                    // does nothing.
                    if(getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
                }
            });
        }
        else errorView.setVisibility(VISIBLE);
    }

    /**
     * Also called from onPageStarted, so each new non-blank load while connected clears the error
     * state.
     */
    public void hideError() {
        errorShown = false;
        if(errorView != null) errorView.setVisibility(GONE);
    }

    /**
     * True from showError until the next hideError.
     */
    public boolean isErrorShown(){
        return errorShown;
    }

    public void setOnReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public void setOnWebTitleListener(CustomWebView.WebTitleListener titleListener) {
        this.titleListener = titleListener;
    }

    /**
     * Called by the web view client after each page finishes. It does nothing when no listener is
     * set.
     */
    @Override
    public void onTitleChanged(String s) {
        if(titleListener!=null) titleListener.onTitleChanged(s);
    }
}
