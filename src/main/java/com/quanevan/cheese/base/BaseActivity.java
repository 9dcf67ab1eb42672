/*
 * Base activity whose onCreate either sends a recreated activity back to SplashActivity, or
 * inflates the layout, binds views with ButterKnife, runs initData2 and registers with
 * EventPoster. It keeps the font scale at 1, reports pause and resume to MobclickAgent, slides out
 * on finish and passes each touch to KeyboardUtils.hideSoftInputOnTouchOutside. Subclasses adjust
 * this through the isSplashRedirectEnabled, isKeyboardHideEnabled and getKeyboardIgnoredViews
 * hooks.
 */
package com.quanevan.cheese.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.quanevan.cheese.R;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.ui.activity.SplashActivity;
import com.quanevan.cheese.utils.KeyboardUtils;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {
    static {
        // Lets AppCompat inflate vector drawables referenced from resources on older platform
        // versions; this is set once for the class.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Closes without the slide animation that finish() adds, by calling the framework finish
     * directly.
     */
    protected void finishWithoutAnimation() {
        super.finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Resets fontScale to 1 on every read so layouts ignore the system font size; for example, a
     * scale of 1.3 is rewritten to 1 and the resources are updated before they are returned.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // 系统字体大小
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    protected boolean isSplashRedirectEnabled() {
        return true;
    }

    protected boolean isKeyboardHideEnabled() {
        return true;
    }

    protected View[] getKeyboardIgnoredViews() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null savedInstanceState means the activity is being rebuilt from saved state;
        // instead of restoring it, the task is cleared and restarted at SplashActivity.
        if (isSplashRedirectEnabled() && savedInstanceState != null) {
            startActivity(new Intent(this, SplashActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            // This runs after finish() so that the 0,0 transition replaces the slide animation
            // finish() just set.
            overridePendingTransition(0, 0);
            // Returning here skips EventPoster.register, which is why onDestroy checks
            // registration before unregistering.
            return;
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData2(savedInstanceState);
        EventPoster.register(this);
        // 亮状态栏
        SystemBarUtils.setLightStatusBar(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // umeng 统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // umeng 统计
        MobclickAgent.onResume(this);
    }

    /**
     * Java screens override getLayoutId() and initData2(Bundle); Kotlin screens override
     * layoutId() and onContentViewSet(Bundle), which the first two call by default.
     */
    @LayoutRes
    protected int getLayoutId() {
        return layoutId();
    }

    @LayoutRes
    protected int layoutId() {
        return 0;
    }

    protected void initData2(Bundle savedInstanceState) {
        onContentViewSet(savedInstanceState);
    }

    protected void onContentViewSet(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventPoster.unregister(this);
    }

    /**
     * Sticky Event handler for subclasses to override; it is empty here.
     */
    @Subscribe(sticky = true)
    public void onEventReceived(Event<?> event) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isKeyboardHideEnabled())
            KeyboardUtils.hideSoftInputOnTouchOutside(this, event, getKeyboardIgnoredViews());
        return super.dispatchTouchEvent(event);
    }
}
