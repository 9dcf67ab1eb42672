/*
 * Shares a web page through ShareUtils twice from a bare Activity and records each listener call
 * as a string. With platform code 2 and QQ missing, only the install toast appears and the
 * listener hears nothing. After a package named com.tencent.mm is installed in the shadow package
 * manager, platform code 1 reaches WEIXIN_CIRCLE, with start reported before result.
 */
package com.quanevan.cheese.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing a page to a platform: with the platform's app on the phone the share goes out and
 * its result reaches the listener; without it the user is told to install the app and nothing is
 * shared.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();

    /**
     * Only onStart and onResult are overridden. Each call is recorded with its platform name, so
     * both the order and the platform can be checked.
     */
    private final ShareUtils.EmptyShareListener listener = new ShareUtils.EmptyShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            events.add("start " + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            events.add("result " + platform);
        }
    };

    @Before
    public void setUp() {
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void shareReachesTheChosenPlatformOnlyWhenItsAppIsInstalled() {
        ShareUtils.shareWeb(activity, "https://share.example/p/1", "title", "https://share.example/i.png", "desc", 2,
                ShareUtils.ShareType.MENTOR, listener);
        // Runs the work posted to the main looper, so the toast and any share callbacks have
        // happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的手机未安装QQ，请先下载QQ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, events.size());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // From here on, the package manager reports WeChat as installed.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        // The default-icon variant takes no image address.
        ShareUtils.shareWebDefaultIcon(activity, "https://share.example/p/1", "title", "desc", 1,
                ShareUtils.ShareType.MENTOR, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, events.size());
        assertEquals("start WEIXIN_CIRCLE", events.get(0));
        assertEquals("result WEIXIN_CIRCLE", events.get(1));
        // The latest toast is the in-progress message, not the install prompt.
        assertEquals("正在分享，请稍候", ShadowToast.getTextOfLatestToast());
    }
}
