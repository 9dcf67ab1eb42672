/*
 * Hosts a web page that lists the programs of one channel. The intent supplies a title and a
 * channel id. initData2 and onNewIntent both store them and then call onReload, which builds the
 * page address from the id (plus the login token when one exists) and loads it. A bridge handler
 * named programDetail lets the page open the album detail screen for the programId in its JSON
 * payload. The layout's reload callback also ends up in onReload.
 */
package com.quanevan.cheese.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.utils.JsonUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.widget.web.CommonH5Layout;
import com.quanevan.cheese.widget.web.jsbridge.BridgeCallback;
import com.quanevan.cheese.widget.web.jsbridge.BridgeHandler;

public class RadioChannelDetailH5Activity extends BaseActivity implements CommonH5Layout.ReloadListener {

    public static final String ID = "id";
    public static final String TITLE = "title";
    /**
     * Tag used only when logging bridge payloads.
     */
    private static final String TAG = "频道详情";

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.h5_layout)
    CommonH5Layout h5Layout;

    private int classifyId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    public static void start(Activity activity, String title, int id) {
        activity.startActivity(new Intent(activity, RadioChannelDetailH5Activity.class)
                .putExtra(TITLE, title)
                .putExtra(ID, id));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        h5Layout.setOnReloadListener(this);
        h5Layout.setBackEnabled(true);
        // Opens the album page when the web page reports a program click.
        h5Layout.getWebview().registerHandler("programDetail", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback function) {
                Logger.debug(TAG, "programDetail", data);
                RadioAlbumDetailActivity.start(RadioChannelDetailH5Activity.this, JsonUtils.getJsonInt(data, "programId"));
            }
        });
        // -1 when the id extra is missing. The value is put straight into the query.
        classifyId = getIntent().getIntExtra(ID, -1);
        toolbar.setTitle(getIntent().getStringExtra(TITLE));
        onReload();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an existing instance is reused. getIntent() still returns the old intent, so
        // only the values read here carry the new channel.
        classifyId = intent.getIntExtra(ID, -1);
        toolbar.setTitle(intent.getStringExtra(TITLE));
        onReload();
    }

    @Override
    public void onReload() {
        // Guards against a reload request arriving after the layout field has been cleared.
        if (h5Layout != null) {
            StringBuilder url = new StringBuilder("https://api.app.example/program/even-more");
            // The first parameter starts with "?" and the token with "&". For example, id 7 gives
            // ?classifyId=7 with no token and ?classifyId=7&token=… with one.
            String append = "?";
            url.append(append);
            url.append("classifyId=").append(classifyId);
            if (!TextUtils.isEmpty(App.TOKEN)) {
                append = "&";
                url.append(append).append("token").append("=").append(App.TOKEN);
            }
            h5Layout.getWebview().loadUrl(url.toString());
        }
    }
}
