/*
 * Shows the hot programs web page and opens a native album detail screen when the page's
 * programDetail call arrives. The page loads on first visibility and again whenever the layout
 * asks for a reload.
 */
package com.quanevan.cheese.module.media.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseFragment;
import com.quanevan.cheese.module.media.activity.RadioAlbumDetailActivity;
import com.quanevan.cheese.utils.JsonUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.widget.web.CommonH5Layout;
import com.quanevan.cheese.widget.web.jsbridge.BridgeCallback;
import com.quanevan.cheese.widget.web.jsbridge.BridgeHandler;

/**
 * 热门H5模块
 */
public class RadioHotH5Fragment extends BaseFragment implements CommonH5Layout.ReloadListener{

    private static final String TAG = "热门";
    @BindView(R.id.h5_layout)
    CommonH5Layout h5Layout;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        h5Layout.setOnReloadListener(this);

        h5Layout.getWebview().registerHandler("programDetail", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                Logger.d(TAG, "programDetail", data);
                // Only programId is read from the payload and used as the album id.
                int id = JsonUtils.getJsonInt(data, "programId");
                RadioAlbumDetailActivity.start(getActivity(), id);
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
        // Does nothing while h5Layout is null, before binding or after unbind.
        if (h5Layout != null) {
            h5Layout.getWebview().loadUrl("https://api.radio-app.example/program/hot");
        }
    }
}
