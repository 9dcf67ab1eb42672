/*
 * Shows an assessment report in a web view, with two native lists of related appraisals and
 * courses below it and several ways to share the report. start packs the title, URL, order id and
 * id into a WebPageParam and posts it as a sticky "web" event before launching. onEventReceived
 * stores that parameter and calls onReload, which sets the title, fetches the assessment detail
 * that sharing depends on, and loads either the URL or raw HTML. Each time a page finishes
 * loading, a request is scheduled five seconds later that fetches appraisals and course subjects
 * by order id and fills the two adapters. Scrolling fades the title bar in, and setup ends by
 * asking for storage permission.
 */
package com.quanevan.cheese.module.assessment.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.base.ResultCallback;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.WebPageParam;
import com.quanevan.cheese.http.ApiClient;
import com.quanevan.cheese.http.ApiSubscriber;
import com.quanevan.cheese.module.assessment.adapter.AssessmentAllStrategy;
import com.quanevan.cheese.module.assessment.bean.AssessDetailBean;
import com.quanevan.cheese.module.assessment.bean.AssessmentBean;
import com.quanevan.cheese.module.assessment.dialog.AssessShareDialog;
import com.quanevan.cheese.module.course.activity.CoursePackageDetailsActivity;
import com.quanevan.cheese.module.course.adapter.NewCourseRecommendStrategy;
import com.quanevan.cheese.module.course.bean.CourseBean;
import com.quanevan.cheese.module.heart.util.HeartCoachUtils;
import com.quanevan.cheese.rx.ResponseTransformer;
import com.quanevan.cheese.ui.dialog.PermissionRequireDialog;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.FileUtils;
import com.quanevan.cheese.utils.NetworkUtils;
import com.quanevan.cheese.utils.ShareUtils;
import com.quanevan.cheese.utils.StringUtils;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.MonitorNestedScrollView;
import com.quanevan.cheese.widget.permission.PermissionManager;
import com.quanevan.cheese.widget.permission.PermissionResult;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.web.CommonH5Layout;
import com.quanevan.cheese.widget.web.CustomWebView;
import com.quanevan.cheese.widget.web.jsbridge.BridgeCallback;
import com.quanevan.cheese.widget.web.jsbridge.BridgeHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Serves as the item click listener for both adapters and tells them apart by identity in
 * onItemClick; it also receives reload and title callbacks from the H5 layout.
 */
@SuppressLint({"NonConstantResourceId", "CheckResult"})
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class AssessWebViewActivity extends MVPActivity implements FasterAdapter.OnItemClickListener,
        CommonH5Layout.ReloadListener,
        CustomWebView.WebTitleListener {

    @BindView(R.id.h5_layout)
    CommonH5Layout h5Layout;

    @BindView(R.id.recycler_content_course)
    DisableRecyclerView recyclerCourse;

    @BindView(R.id.recycler_content_assess)
    DisableRecyclerView recyclerAssess;

    @BindView(R.id.scroll_view)
    MonitorNestedScrollView scrollView;

    @BindView(R.id.title_layout)
    LinearLayout titleLayout;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.img_share)
    ImageView imgShare;

    // Course list adapter; its rows open course package details, after a token refresh when the
    // user is logged in.
    private FasterAdapter<CourseBean> courseAdapter;

    // Appraisal list adapter; its rows open AssessDetailActivity with the row's appraisal id.
    private FasterAdapter<AssessmentBean> assessAdapter;

    private NewCourseRecommendStrategy courseSubjectBinder;
    private AssessmentAllStrategy assessAppraisalBinder;
    // Set only by onEventReceived from the sticky "web" event and null until then; it supplies the
    // URL, title, order id and id used throughout.
    private WebPageParam webPageParam;
    // Null until loadAssessDetail succeeds; showShareDialog and shareAssess do nothing while it is
    // null.
    private AssessDetailBean assessDetail;
    // Created on the first showShareDialog call with the picture and URL known at that moment,
    // then reused for later calls.
    private AssessShareDialog shareDialog;

    @Override
    public void onBackPressed() {
        // When interception is on, HeartCoachUtils.handleBack runs first, but super.onBackPressed
        // still runs afterwards, so the activity is closed in both cases.
        if (webPageParam != null && webPageParam.isBackIntercept())
            HeartCoachUtils.handleBack(this);
        super.onBackPressed();
    }

    // Does nothing when activity is null or url is empty; title, order id and id may be null.
    public static void start(@Nullable Activity activity, @Nullable String desc, @Nullable String url, @Nullable String orderId, @Nullable String appriseId) {
        if (activity != null && !StringUtils.isEmpty(url)) {
            WebPageParam param = new WebPageParam();
            param.setTitle(desc);
            param.setUrl(url);
            param.setOrderId(orderId);
            param.setId(appriseId);
            // The parameters travel as a sticky event tagged "web" instead of through intent
            // extras; onEventReceived accepts it only if both the tag and the body type match.
            EventPoster.postStickyWithBody("web", param);
            ActivityUtils.startActivity(activity, AssessWebViewActivity.class, true);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_assess_webview;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        SystemBarUtils.setStatusBarAlpha(this, 0);
        SystemBarUtils.setLightStatusBar(this, true);
        h5Layout.setOnReloadListener(this);
        h5Layout.setOnWebTitleListener(this);
        // JavaScript bridge handlers: the page can call "finishPage" to close this screen or
        // "sharePage" to open the same share dialog as the share icon.
        h5Layout.getWebview().registerHandler("finishPage", new BridgeHandler() {
            @Override
            public void handle(String type, BridgeCallback data) {
                finish();
            }
        });

        h5Layout.getWebview().registerHandler("sharePage", new BridgeHandler() {
            @Override
            public void handle(String type, BridgeCallback data) {
                showShareDialog();
            }
        });

        // This client replaces any client the web view already had. Loading is shown on page start
        // only when the network is connected, and it is dismissed on page finish.
        h5Layout.getWebview().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                dismissLoading();
                // Each finished page schedules another fetch, so a reload or in-page navigation
                // requests the lists again 5 s (5 * 1000 ms) after it completes.
                new Handler().postDelayed(this::loadAppraisals, 5 * 1000);
            }

            private void loadAppraisals() {
                loadAppraisalsAndSubjects();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                if (NetworkUtils.isConnected()) showLoading("");
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        recyclerCourse.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerAssess.setLayoutManager(linearLayoutManager);

        courseSubjectBinder = new NewCourseRecommendStrategy();
        assessAppraisalBinder = new AssessmentAllStrategy();

        courseAdapter = new FasterAdapter.Builder<CourseBean>().setOnItemClickListener(this).build();
        assessAdapter = new FasterAdapter.Builder<AssessmentBean>().setOnItemClickListener(this).build();
        recyclerCourse.setAdapter(courseAdapter);
        recyclerAssess.setAdapter(assessAdapter);


        // Starts with a fully transparent bar, so the bar only appears once the user scrolls.
        updateTitleAlpha(0);
        scrollView.setOnScrollListener(new MonitorNestedScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The bar reaches full opacity after 600 px of scrolling; for example, t = 300
                // gives 0.5, and any t of 600 or more is clamped to 1 in updateTitleAlpha.
                float titleAlpha = t * 1.0f / (6 * 100);
                updateTitleAlpha(titleAlpha);
            }

            @Override
            public void onScrollStateChanged(NestedScrollView nestedScrollView, int newState) {
            }
        });
        // Runs last in setup, after every view and listener has been wired.
        requestStoragePermission();
    }

    private void updateTitleAlpha(float alpha) {
        // Clamps the value to the range 0 to 1, so overscroll or negative offsets cannot produce
        // an invalid alpha.
        alpha = Math.max(Math.min(alpha, 1), 0);
        // The alpha byte is truncated from 255 * alpha; for example, 0.5 gives 127 over the fixed
        // RGB 90, 128, 255.
        int color = Color.argb((int) (255 * alpha), 90, 128, 255);
        // Returns early when the background already has exactly this colour, so repeated scroll
        // events at the same alpha do not touch the views.
        if (titleLayout.getBackground() != null && titleLayout.getBackground() instanceof ColorDrawable && ((ColorDrawable) titleLayout.getBackground()).getColor() == color) {
            return;
        }

        // The title text and the selected state of the icons change only at exactly full opacity,
        // which in practice means t of 600 or more.
        tvTitle.setVisibility(alpha == 1 ? View.VISIBLE : View.GONE);
        imgBack.setSelected(alpha == 1);
        imgShare.setSelected(alpha == 1);

        titleLayout.setBackgroundColor(color);
    }

    private void loadAppraisalsAndSubjects() {
        // Without an order id there is nothing to fetch and both sections keep their current
        // visibility.
        if (webPageParam.getOrderId() == null || webPageParam.getOrderId().equals("")) return;
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", webPageParam.getOrderId());

        // bindToDestroy ties this request to the activity's lifetime, unlike fetchToken and
        // loadAssessDetail.
        ApiClient.getAssessApi().getAssessResult(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new ResponseTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ApiSubscriber<AssessDetailBean>() {
                    @Override
                    public void onSuccess(AssessDetailBean detail, String message) {

                        // Each section is made visible only when its list is non-empty; an empty
                        // or null list leaves that section as it was.
                        if (detail.getAppraisalList() != null && !detail.getAppraisalList().isEmpty()) {
                            RecyclerUtils.setItems(detail.getAppraisalList(), assessAppraisalBinder, assessAdapter);
                            findViewById(R.id.ll_assess).setVisibility(View.VISIBLE);
                        }
                        if (detail.getSubjects() != null && !detail.getSubjects().isEmpty()) {
                            RecyclerUtils.setItems(detail.getSubjects(), courseSubjectBinder, courseAdapter);
                            findViewById(R.id.ll_course).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the loading indicator whether the request succeeds or fails.
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }


    // appIndex is the channel index passed to ShareUtils: onClick uses 0, 1 and 2. Nothing happens until
    // loadAssessDetail has succeeded.
    private void shareAssess(int appIndex) {
        if (assessDetail != null) {
            ShareUtils.shareWeb(
                    this,
                    assessDetail.getShareUrl(),
                    assessDetail.getName(),
                    assessDetail.getImageUrl(),
                    assessDetail.getIntroduce(),
                    appIndex,
                    ShareUtils.ShareType.ASSESS,
                    null);
        }
    }

    private void showShareDialog() {
        if (assessDetail == null) return;
        if (shareDialog == null) {
            // A null picture becomes an empty string. Because the dialog is cached, later changes
            // to the picture or URL do not reach it.
            shareDialog = new AssessShareDialog(this, assessDetail.getPicture() == null ? "" : assessDetail.getPicture(), webPageParam.getUrl());
        }

        // The listener is set again on every call, replacing the previous one on the cached
        // dialog.
        shareDialog.setOnItemClickListener(new AssessShareDialog.MentorDetailOnCLick() {
            @Override
            public void onCallBack(@NotNull Pair<Integer, Bitmap> pair) {
                // Dialog codes: 0 saves the bitmap and closes the dialog from the save callback; 4
                // opens mentor selection; any other code shares the image to channel pair.first -
                // 1, so 1, 2 and 3 become 0, 1 and 2.
                if (pair.first == 0) {
                    FileUtils.saveBitmapToStorage(getContext(), pair.second, this::dismissShareDialog);
                } else if (pair.first == 4) {

                    // 发送到心理老师，跳转选择心理老师页面
                    if (!StringUtils.isEmpty(webPageParam.getId()))
                        SelectMentorSendActivity.start(AssessWebViewActivity.this, webPageParam.getUrl(), webPageParam.getOrderId(), Long.parseLong(webPageParam.getId()), webPageParam.getTitle());
                } else {
                    ShareUtils.shareImage(
                            AssessWebViewActivity.this,
                            pair.second,
                            pair.first - 1,
                            ShareUtils.ShareType.MENTOR,
                            null);
                    shareDialog.dismiss();
                }
            }

            // The Boolean result of the save is ignored; the dialog closes either way.
            private void dismissShareDialog(Boolean aBoolean) {
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }

    @Override
    public void onEventReceived(Event<?> appEvent) {
        // Any other tag or body type is ignored. Matching events replace webPageParam and reload
        // the page.
        if (appEvent.tag.equals("web") && appEvent.body instanceof WebPageParam) {
            this.webPageParam = (WebPageParam) appEvent.body;
            // onReload is also the CommonH5Layout reload callback, so a manual reload repeats the
            // title update, the detail fetch and the page load.
            onReload();
        }
    }

    @Override
    public void onReload() {
        titleTextSet();
        loadAssessDetail();
        if (webPageParam != null) {
            // In HTML mode the url field holds the markup itself, loaded as UTF-8 text/html with a
            // null base URL.
            if (webPageParam.isHtmlContent()) {
                h5Layout.getWebview().loadDataWithBaseURL(null, webPageParam.getUrl(), "text/html", "UTF-8", null);
            } else {
                h5Layout.getWebview().loadUrl(webPageParam.getUrl());
            }
        }
    }

    private void titleTextSet() {
        tvTitle.setText(webPageParam.getTitle());
    }

    // Turns on the drawing cache, re-measures the view at its current size with EXACTLY specs,
    // lays it out at its current position, and cuts a bitmap of the measured size from the cache.
    // It then turns off and destroys the cache.
    private Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout((int) view.getX(), (int) view.getY(), (int) view.getX() + view.getMeasuredWidth(), (int) view.getY() + view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }

    // Reached through the debounced listeners in AssessWebViewActivity_ViewBinding. The three
    // platform buttons map to share channels 0, 1 and 2, and tv_share_down opens the share dialog
    // instead.
    @OnClick({R.id.tv_share_down, R.id.tv_share_wechat, R.id.tv_share_weChat1, R.id.tv_share_qq, R.id.tv_share_mentor})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_down:
                showShareDialog();
                break;
            case R.id.tv_share_wechat:
                shareAssess(0);
                break;
            case R.id.tv_share_weChat1:
                shareAssess(1);
                break;
            case R.id.tv_share_qq:
                shareAssess(2);
                break;
            case R.id.tv_share_mentor:
                // 发送到心理老师，跳转选择心理老师页面
                if (StringUtils.isEmpty(webPageParam.getId())) break;
                // The id must parse as a long; a non-numeric id throws NumberFormatException.
                SelectMentorSendActivity.start(this, webPageParam.getUrl(), webPageParam.getOrderId(), Long.parseLong(webPageParam.getId()), webPageParam.getTitle());
                break;
        }
    }

    private Bitmap captureWebView(WebView webView) {
        // UNSPECIFIED specs let the web view report its full content height, not just the visible
        // height.
        webView.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        webView.layout(0, 0, webView.getMeasuredWidth(),
                webView.getMeasuredHeight());
        Bitmap bitmap;
        try {
            // The bitmap uses the current laid-out width with the measured content height, over a
            // white background. Any exception thrown while creating or drawing it is logged, and
            // the method returns null.
            bitmap = Bitmap.createBitmap(webView.getWidth(),
                    webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            webView.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        // Adapters are compared by reference. The appraisal id must parse as a long.
        if (adapter == assessAdapter) {
            AssessmentBean id = assessAdapter.getItem(position);
            AssessDetailActivity.startSelf(this, Long.parseLong(id.getAppraisalId()));
        } else {
            // Logged-in users get a fresh subject token before the course opens; guests open it
            // directly.
            if (App.isLogin()) {
                fetchToken(s -> openCourseAfterLogin(position, s));
            } else {
                CoursePackageDetailsActivity.Companion.startSelf(AssessWebViewActivity.this, courseAdapter.getItem(position).getId());
            }
        }
    }

    private void openCourseAfterLogin(int position, String token) {
        // Stores the fetched token on the current user with a "Bearer " prefix before the course
        // page opens.
        App.user.setToken("Bearer " + token);
        CoursePackageDetailsActivity.Companion.startSelf(AssessWebViewActivity.this, courseAdapter.getItem(position).getId());
    }


    @Override
    public void onTitleChanged(String title) {
    }

    // Sends source = 1 and passes the response's toString() to callback. The callback runs only on
    // success, so a failed request opens nothing.
    public void fetchToken(ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", 1);

        ApiClient.getUserApi().getSubjectToken(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new ResponseTransformer<>())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o, String message) {
                        callback.call(o.toString());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    // Sends webPageParam's id and stores the response in assessDetail, which enables sharing; a
    // failure leaves assessDetail as it was.
    public void loadAssessDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", webPageParam.getId());

        ApiClient.getAssessApi().getAssessDetail(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new ResponseTransformer<>())
                .subscribe(new ApiSubscriber<AssessDetailBean>() {
                    @Override
                    public void onSuccess(AssessDetailBean detail, String message) {
                        assessDetail = detail;
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    // Created on the first refusal and reused afterwards.
    PermissionRequireDialog permissionRequireDialog;

    // requestEach emits one result per permission; buffer(perm.length) gathers them into a single
    // list so the check sees every result at once.
    private void requestStoragePermission() {
        String[] perm = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionManager.get(this).requestEach(perm)
                .buffer(perm.length)
                .map(permissions -> hasStoragePermission(perm, permissions))
                .subscribe(this::onStoragePermissionResult);
    }

    // Returns true only when some result is granted and names the first requested permission.
    private static Boolean hasStoragePermission(String[] perm, List<PermissionResult> permissions) throws Exception {
        for (PermissionResult permission : permissions) {
            if (permission.granted && permission.name.equals(perm[0])) {
                return true;
            }
        }
        return false;
    }


    // A refusal shows a dialog that neither the back button nor an outside touch can dismiss.
    // Choosing settings opens the app's settings and finishes this activity, while cancel does
    // nothing further.
    private void onStoragePermissionResult(Boolean result) throws Exception {
        if (!result) {
            if (permissionRequireDialog == null)
                permissionRequireDialog = new PermissionRequireDialog(this, "权限申请", "在设置-应用-暖阳助手-权限中开启存储空间，以正常使用暖阳助手功能");
            permissionRequireDialog.setCancelable(false);
            permissionRequireDialog.setCanceledOnTouchOutside(false);
            permissionRequireDialog.setListener(new PermissionRequireDialog.ActionListener() {
                @Override
                public void onSettings() {
                    ActivityUtils.openAppSettings();
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
            permissionRequireDialog.show();
        }
    }
}
