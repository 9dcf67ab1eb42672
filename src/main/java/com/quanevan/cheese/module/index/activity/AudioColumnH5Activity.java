/*
 * Shows an audio column topic page inside an embedded web view and routes the page's JavaScript
 * bridge calls to native screens. initData2 reads the topic id from the launching intent,
 * registers the bridge handlers, then loads the page. onNewIntent replaces the id and reloads in
 * the same instance. The id field is shared state: onReload builds the page URL from it, and the
 * "allComments" handler passes it on. The page is reloaded after order-status events of order type
 * 3, and setChecked pushes a follow state into the loaded page by running a script.
 */
package com.quanevan.cheese.module.index.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.model.OrderStatusChange;
import com.quanevan.cheese.module.index.contract.StatusContract;
import com.quanevan.cheese.module.index.presenter.TopicSubscribePresenter;
import com.quanevan.cheese.module.media.activity.AudioColumnCommentActivity;
import com.quanevan.cheese.module.media.activity.MediaPackDownloadActivity;
import com.quanevan.cheese.module.media.activity.MediaPlayActivity;
import com.quanevan.cheese.module.order.activity.PayForOrderActivity;
import com.quanevan.cheese.module.order.bean.PayForAudioColumnHBean;
import com.quanevan.cheese.module.order.pay.PayForGrowthOrder;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.utils.JsonUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.widget.web.CommonH5Layout;
import com.quanevan.cheese.widget.web.jsbridge.BridgeCallback;
import com.quanevan.cheese.widget.web.jsbridge.BridgeHandler;

public class AudioColumnH5Activity extends MVPActivity<TopicSubscribePresenter> implements StatusContract.StatusView, CommonH5Layout.ReloadListener {

    /**
     * Log tag for the debug output of the bridge handlers.
     */
    private static final String TAG = "音频专栏";
    public static final String ID = "id";
    /**
     * Topic id of the page being shown. It is -1 when the intent has no ID extra, and onReload
     * still sends it as topicId=-1.
     */
    private int id;


    @BindView(R.id.h5_layout)
    CommonH5Layout h5Layout;


    /**
     * A user who is not logged in is sent to the login screen instead, so the id is dropped in
     * that case. Otherwise the id goes in the ID extra and a slide-in transition plays.
     */
    public static void start(Activity activity, int id) {
        if (!App.isLogin()) {
            LoginActivity.startLoginFrom(activity);
        } else {
            Intent intent = new Intent(activity, AudioColumnH5Activity.class);
            intent.putExtra(ID, id);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent has to be read here because getIntent() still returns the original one.
        // The reload then shows the new topic in this same activity.
        this.id = intent.getIntExtra(ID, -1);
        onReload();

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        h5Layout.setOnReloadListener(this);
        h5Layout.setBackEnabled(false);
        id = getIntent().getIntExtra(ID, -1);
        // The handlers are registered before the first load, so the page can call them as soon as
        // it runs.
        register();
        onReload();
    }

    private void register() {

        h5Layout.getWebview().registerHandler("back", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback function) {
                onBackPressed();
            }
        });
        h5Layout.getWebview().registerHandler("buyTopic", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback function) {
                Logger.debug(TAG, "buyTopic", data);
                // The bridge payload is parsed straight into the pay bean. Malformed JSON makes
                // Gson throw here. A null or empty payload yields null, which then fails on the
                // getters below.
                PayForAudioColumnHBean audioColumnHBean = new Gson().fromJson(data, PayForAudioColumnHBean.class);
                PayForOrderActivity.start(AudioColumnH5Activity.this,
                        PayForGrowthOrder.createGrowth(
                                audioColumnHBean.getTopicId(),
                                audioColumnHBean.getTitle(),
                                audioColumnHBean.getName(),
                                audioColumnHBean.getPrice(),
                                audioColumnHBean.getCourseAmount()));
            }
        });
        h5Layout.getWebview().registerHandler("download", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback function) {
                Logger.debug(TAG, "download", data);
                // Downloads use the topicId sent by the page, not this activity's id field.
                int topicId = JsonUtils.getJsonInt(data, "topicId");
                MediaPackDownloadActivity.startPackDownload(AudioColumnH5Activity.this, topicId);
            }
        });
        h5Layout.getWebview().registerHandler("detail", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback function) {
                Logger.debug(TAG, "detail", data);
                // Opens playback for the courseId sent by the page. The -1 and true are passed to
                // MediaPlayActivity as they are.
                MediaPlayActivity.startMedia(AudioColumnH5Activity.this, JsonUtils.getJsonInt(data, "courseId"), -1, true);

            }
        });

        h5Layout.getWebview().registerHandler("allComments", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback function) {
                Logger.debug(TAG, "allComments", data);
                // Unlike the other handlers, this one ignores the payload and uses the current id
                // field, so it follows any id swapped in by onNewIntent.
                AudioColumnCommentActivity.start(AudioColumnH5Activity.this, id);
            }
        });
    }

    @Override
    public void onReload() {
        final String token = App.TOKEN;
        final int id = this.id;
        // The URL is rebuilt on every reload from the current App.TOKEN and id, so a token change
        // shows up on the next reload. For example, an id of 42 ends the URL with &topicId=42.
        final String url = "https://api.app.example/webTopic/detail?token=" + token + "&topicId=" + id;
        h5Layout.getWebview().loadUrl(url);
    }


    @Override
    public void onEventReceived(Event<?> event) {
        // Only order_status_change is handled, and every other tag falls into the empty default.
        // The body is cast without a check, so events with this tag must carry an
        // OrderStatusChange.
        switch (event.tag) {
            case "order_status_change":
                // 订单类型为3时刷新页面
                if (((OrderStatusChange) event.body).getOrderType() == 3) {
                    onReload();
                }
                break;
            default:
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Maps the flag to 1 or 0, so true gives javascript:refreshFollow(1). Loading a
        // javascript: URL runs the script in the current page without navigating away.
        final String js = "javascript:refreshFollow(" + (checked ? "1" : "0") + ")";
        h5Layout.getWebview().loadUrl(js);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain R.id.h5_layout, which the view binding looks up as a required
        // view.
        return R.layout.activity_web_notitle;
    }
}
