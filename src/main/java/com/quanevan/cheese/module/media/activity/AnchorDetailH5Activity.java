/*
 * Shows an anchor's profile as a web page inside CommonH5Layout and connects page actions to
 * native screens. initData2 sets up reload and back handling, registers the bridge handlers, reads
 * the user id from the intent, then loads the page through onReload. onNewIntent reads the id
 * again and reloads, so an existing instance switches to the new user. The userId field is shared
 * by two methods: onReload puts it in the query string, and onEventReceived uses it to push follow
 * changes for that same user back into the page through its refreshFollow script.
 */
package com.quanevan.cheese.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.model.UserFollowSwitch;
import com.quanevan.cheese.module.bean.ActionFollowClickH5Bean;
import com.quanevan.cheese.module.dynamic.activity.DynamicDetailActivity;
import com.quanevan.cheese.module.media.bean.RadioAlbumH5Bean;
import com.quanevan.cheese.module.media.contract.PlayProgressContract;
import com.quanevan.cheese.module.media.presenter.FollowPresenter;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.utils.JsonUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.widget.web.CommonH5Layout;
import com.quanevan.cheese.widget.web.jsbridge.BridgeCallback;
import com.quanevan.cheese.widget.web.jsbridge.BridgeHandler;

/**
 * 主播详情
 */
public class AnchorDetailH5Activity extends MVPActivity<FollowPresenter> implements PlayProgressContract.View, CommonH5Layout.ReloadListener {
    /**
     * Intent extra key for the anchor's user id, stored and read as a long.
     */
    public static final String ID = "id";
    private static final String TAG = "主播详情";
    private long userId;

    @BindView(R.id.h5_layout)
    CommonH5Layout h5Layout;

    /**
     * context must be an Activity because overridePendingTransition belongs to Activity; the new
     * screen slides in from the right.
     */
    public static void start(Activity context, long id) {
        Intent intent = new Intent(context, AnchorDetailH5Activity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_notitle;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        h5Layout.setOnReloadListener(this);
        h5Layout.setBackEnabled(true);

        register();

        // A missing extra gives -1, which onReload then sends as userId=-1.
        userId = getIntent().getLongExtra(ID, -1);

        onReload();
    }

    /**
     * Back first walks the web view's own history, so a page opened inside the view returns to the
     * previous page instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (h5Layout.getWebview().canGoBack()) {
            h5Layout.getWebview().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the shown user when an existing instance receives a new intent: for example,
        // start(activity, 42) makes userId 42 and reloads the page for that user.
        userId = intent.getLongExtra(ID, -1);
        onReload();
    }

    /**
     * Registers named handlers that the page can call with a data string; none of them replies
     * through the callback.
     */
    private void register() {
        h5Layout.getWebview().registerHandler("back", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // Closes the screen directly, without walking the web history the way
                // onBackPressed does.
                finish();
            }
        });

        h5Layout.getWebview().registerHandler("follow", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                Logger.debug(TAG, "follow", data);
                // When logged out, the follow request only opens login; this handler does not
                // repeat it after login.
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(AnchorDetailH5Activity.this);
                } else {
                    // data must be JSON that matches ActionFollowClickH5Bean; a flag of 1 maps to
                    // true and any other value to false, so {"flag":0} gives false.
                    ActionFollowClickH5Bean bean = new Gson().fromJson(data, ActionFollowClickH5Bean.class);
                    presenter.seekTo(bean.getUserId(), bean.getFlag() == 1);
                }

            }
        });

        h5Layout.getWebview().registerHandler("programDetail", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                Logger.debug(TAG, "programDetail", data);
                // The JSON is parsed for programId, which selects the album screen to open.
                RadioAlbumH5Bean bean = new Gson().fromJson(data, RadioAlbumH5Bean.class);
                RadioAlbumDetailActivity.start(AnchorDetailH5Activity.this, bean.getProgramId());
            }
        });

        h5Layout.getWebview().registerHandler("dynamicDetail", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                Logger.debug(TAG, "动态", "dynamicDetail", data);
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(AnchorDetailH5Activity.this);
                } else {
                    // Reads the integer field dynamicId straight from the JSON string, without a
                    // bean.
                    DynamicDetailActivity.startSelf(AnchorDetailH5Activity.this, JsonUtils.getJsonInt(data, "dynamicId"));
                }
            }
        });
    }

    /**
     * Rebuilds the address on every call from the current userId and login state, so a reload
     * after login adds the token. For example, userId 42 gives "?userId=42&token=…" when logged in
     * and only "?userId=42" when logged out.
     */
    @Override
    public void onReload() {
        StringBuilder stringBuilder = new StringBuilder("https://api.example/anchor/info");
        stringBuilder.append("?");
        stringBuilder.append("userId");
        stringBuilder.append("=");
        stringBuilder.append(userId);
        if (App.isLogin()){
            stringBuilder.append("&");
            stringBuilder.append("token");
            stringBuilder.append("=");
            stringBuilder.append(App.TOKEN);
        }

        h5Layout.getWebview().loadUrl(stringBuilder.toString());
    }

    /**
     * Only "user_follow_switch" is handled and other tags are ignored. If the event's user matches
     * the shown one, the page gets refreshFollow(1) for a follow or refreshFollow(0) for an
     * unfollow.
     */
    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "user_follow_switch":
                UserFollowSwitch body = (UserFollowSwitch) event.body;
                if (body.getUserId() == userId) {
                    h5Layout.getWebview().loadUrl("javascript:refreshFollow(" + (body.isFollow() ? "1" : "0") + ")");
                }
                break;
        }
    }
}
