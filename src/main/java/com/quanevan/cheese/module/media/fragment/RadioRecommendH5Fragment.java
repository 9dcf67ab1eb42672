/*
 * Shows the recommendation web page and turns its bridge calls into native navigation. Four
 * handlers are registered when the view is created: a banner opens a web screen, a program opens
 * album detail, a program list opens channel detail, and channel posts an app event. The page
 * loads on first visibility or when the layout asks for a reload.
 */
package com.quanevan.cheese.module.media.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseFragment;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.media.activity.RadioAlbumDetailActivity;
import com.quanevan.cheese.module.media.activity.RadioChannelDetailH5Activity;
import com.quanevan.cheese.module.media.bean.BannerH5ClickBean;
import com.quanevan.cheese.module.media.bean.RadioChannelAlbumH5Bean;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.utils.JsonUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.widget.web.CommonH5Layout;
import com.quanevan.cheese.widget.web.jsbridge.BridgeCallback;
import com.quanevan.cheese.widget.web.jsbridge.BridgeHandler;

/**
 * 推荐H5模块
 */
public class RadioRecommendH5Fragment extends BaseFragment implements CommonH5Layout.ReloadListener{

    private static final String TAG = "推荐";
    @BindView(R.id.h5_layout)
    CommonH5Layout h5Layout;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        h5Layout.setOnReloadListener(this);
        h5Layout.getWebview().registerHandler("bannerJump", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                Logger.d(TAG, "bannerJump", data);
                // The banner payload supplies both the title and the address for the web screen.
                BannerH5ClickBean bean = new Gson().fromJson(data, BannerH5ClickBean.class);
                WebActivity.openRoute(getActivity(), bean.getTitle(), bean.getUrl());
            }
        });

        h5Layout.getWebview().registerHandler("programDetail", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                Logger.d(TAG, "programDetail", data);
                // Only programId is read from the payload and used as the album id.
                int id = JsonUtils.getJsonInt(data, "programId");
                RadioAlbumDetailActivity.start(getActivity(), id);
            }
        });

        h5Layout.getWebview().registerHandler("programList", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                Logger.d(TAG, "programList", data);
                // The JSON payload is parsed into a bean, and its title and classify id are passed
                // to the channel detail screen.
                RadioChannelAlbumH5Bean jsBean = new Gson().fromJson(data, RadioChannelAlbumH5Bean.class);
                RadioChannelDetailH5Activity.start(getActivity(), jsBean.getTitle(), jsBean.getClassifyId());
            }
        });

        h5Layout.getWebview().registerHandler("channel", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                Logger.d(TAG, "channel", data);
                // Opens no screen itself; it posts the radio_pager event with body 2 for whichever
                // receiver handles that tag.
                EventPoster.postWithBody("radio_pager", 2);
            }
        });

    }

    @Override
    public void onFirstVisible() {
        onReload();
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
        // Skipped while h5Layout is null, before binding or after unbind.
        if (h5Layout != null) {
            h5Layout.getWebview().loadUrl("https://api.radio-app.example/program/index");
        }
    }
}
