/*
 * Hosts a web page in a CommonH5Layout and links it to native code in both directions. The page
 * calls in through two registered bridge handlers: one passes a follow request to the presenter
 * and one opens an anchor detail screen. Native events flow back either by reloading the page or
 * by running a script in it. The page first loads when the fragment is first shown. isVisible
 * keeps later events from touching the web view before then or after the view is destroyed.
 */
package com.quanevan.cheese.module.media.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.model.UserFollowSwitch;
import com.quanevan.cheese.module.bean.ActionFollowClickH5Bean;
import com.quanevan.cheese.module.media.activity.AnchorDetailH5Activity;
import com.quanevan.cheese.module.media.contract.SeekContract;
import com.quanevan.cheese.module.media.presenter.UserFollowPresenter;
import com.quanevan.cheese.utils.JsonUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.widget.web.CommonH5Layout;
import com.quanevan.cheese.widget.web.jsbridge.BridgeCallback;
import com.quanevan.cheese.widget.web.jsbridge.BridgeHandler;

import java.util.Locale;

/**
 * 主播H5模块
 */
public class RadioAnchorH5Fragment extends BaseMvpFragment<UserFollowPresenter> implements SeekContract.View, CommonH5Layout.ReloadListener {

    private static final String TAG = "电台_主播";
    @BindView(R.id.h5_layout)
    CommonH5Layout h5Layout;
    /**
     * Set on first visibility and cleared when the view is destroyed. Every event branch returns
     * early while it is false.
     */
    private boolean isVisible;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        h5Layout.setOnReloadListener(this);

        h5Layout.getWebview().registerHandler("follow", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                Logger.d(TAG, "follow" , data);
                ActionFollowClickH5Bean bean = new Gson().fromJson(data, ActionFollowClickH5Bean.class);
                // A flag of 1 means follow; any other value is passed as false.
                presenter.seekTo(bean.getUserId(), bean.getFlag() == 1);
            }
        });

        h5Layout.getWebview().registerHandler("info", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                Logger.d(TAG, "info" , data);
                // Only userId is read from the payload; any other JSON fields are ignored.
                int userId = JsonUtils.getJsonInt(data, "userId");
                AnchorDetailH5Activity.start(getActivity(), userId);
            }
        });
    }

    @Override
    public void onFirstVisible() {
        isVisible = true;
        onReload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isVisible = false;
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.activity_web_notitle;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void onReload() {
        // h5Layout is null until the binding sets it and after unbind clears it, so a reload at
        // those times does nothing.
        if (h5Layout != null) {
            StringBuilder builder = new StringBuilder("https://api.radio-app.example/program/anchor");
            // The token is added as a query parameter only when it is set. With an empty or null
            // token, the address is loaded without it.
            if (!TextUtils.isEmpty(App.TOKEN)) {
                builder.append("?");
                builder.append("token");
                builder.append("=");
                builder.append(App.TOKEN);
            }
            h5Layout.getWebview().loadUrl(builder.toString());
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {

        switch (event.tag) {
            case "user_follow_switch": // 用户关注状态更改
                if (!isVisible) {
                    return;
                }

                UserFollowSwitch body = (UserFollowSwitch)event.body;
                // Builds the JSON argument with Locale.US so digits stay ASCII. For user 42 who is
                // now followed, this gives {"userId":42,"hasFollowed":1}, which is passed to the
                // page's refreshFollow function.
                String js = String.format(Locale.US,"{\"userId\":%d,\"hasFollowed\":%d}", body.getUserId(), body.isFollow() ? 1 : 0);
                h5Layout.getWebview().loadUrl("javascript:refreshFollow(" + js + ")");

                break;
            // All four login state tags reload the page, which rebuilds the address with the
            // current token.
            case "login_in":
            case "login_out":
            case "login_expire":
            case "login_push":
                if (!isVisible) {
                    return;
                }

                onReload();

                break;
        }
    }
}
