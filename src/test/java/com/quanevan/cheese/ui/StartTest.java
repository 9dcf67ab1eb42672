/*
 * Runs the launch flow through SplashActivity against the in-process server. The SpHelper key
 * "first_install_protocol" is read with a default of true, so a missing key means first run and
 * consent is asked. Tests that skip consent set it to false first. The version tests swap
 * AccountArea.latestVersion for a copy with code 99 and put the published map back in finally, so
 * later tests see the published version.
 */
package com.quanevan.cheese.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.os.Looper;

import com.quanevan.cheese.R;
import com.quanevan.cheese.server.AccountArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.ui.activity.FirstInstallProtocolActivity;
import com.quanevan.cheese.ui.activity.MainActivity;
import com.quanevan.cheese.ui.activity.SplashActivity;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.ui.dialog.SplashDialog;
import com.quanevan.cheese.ui.dialog.UpdateDialog;
import com.quanevan.cheese.utils.SpHelper;
import com.quanevan.cheese.widget.web.CommonH5Layout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The launcher asks for consent on the first run only (its links open the web page), then
 * checks the version (a newer one is offered first, a forced one only to download) and opens the main
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = UiTestSupport.server();
    }

    @Test
    public void firstRunAsksForConsentAndTheProtocolScreenLeadsToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On first run the consent dialog is already up once setup returns, so no waiting is
        // needed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SplashDialog);
        assertTrue(dialog.isShowing());

        // the protocol link opens the page and leaves the dialog up
        UiTestSupport.click(dialog.findViewById(R.id.tv_user_protocol));
        WebActivity page = UiTestSupport.follow(splash, WebActivity.class);
        assertEquals("用户协议", page.getIntent().getStringExtra("title"));
        CommonH5Layout h5 = page.findViewById(R.id.h5_layout);
        assertEquals(page.getString(R.string.web_user_protocol), h5.getWebview().getUrl());
        // Opening the protocol page leaves the consent dialog showing.
        assertTrue(dialog.isShowing());

        UiTestSupport.click(dialog.findViewById(R.id.tv_accept));
        // Accepting opens the protocol screen and finishes the splash.
        FirstInstallProtocolActivity protocol = UiTestSupport.follow(splash, FirstInstallProtocolActivity.class);
        assertTrue(splash.isFinishing());
        // Confirm stays disabled until the tick is set.
        assertFalse(protocol.findViewById(R.id.btn_confirm).isEnabled());
        ImageView tick = protocol.findViewById(R.id.iv_protocol);
        TextView confirm = protocol.findViewById(R.id.btn_confirm);
        // The tick's colour is read from its current drawable state so that it can be compared
        // after the click.
        int tickOff = ((GradientDrawable) tick.getDrawable().getCurrent()).getColor().getDefaultColor();
        int confirmOff = confirm.getCurrentTextColor();
        UiTestSupport.click(tick);
        // ticked, the tick and 同意并继续 change colour
        assertNotEquals(tickOff, ((GradientDrawable) tick.getDrawable().getCurrent()).getColor().getDefaultColor());
        assertNotEquals(confirmOff, confirm.getCurrentTextColor());
        UiTestSupport.click(protocol.findViewById(R.id.btn_confirm));

        // The default of true makes this pass only if confirming stored false.
        assertFalse(SpHelper.getBoolean("first_install_protocol", true));
        UiTestSupport.follow(protocol, MainActivity.class);
    }

    @Test
    public void declinedConsentClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        UiTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // After declining the flag is still true, so the next launch asks again.
        assertTrue(SpHelper.getBoolean("first_install_protocol", true));
    }

    @Test
    public void laterRunsGoStraightOnToMain() {
        SpHelper.putBoolean2("first_install_protocol", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // The clock is advanced 500 ms on each try until the splash has queued its next activity.
        UiTestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        UiTestSupport.follow(splash, MainActivity.class);
    }

    @Test
    public void aNewerVersionIsOfferedBeforeMain() {
        SpHelper.putBoolean2("first_install_protocol", false);
        AccountArea accounts = server.area(AccountArea.class);
        Map<String, Object> published = accounts.latestVersion;
        // A copy is edited so the published map itself stays unchanged for the restore in finally.
        Map<String, Object> newer = new LinkedHashMap<>(published);
        newer.put("code", 99);
        newer.put("version", "9.9");
        accounts.latestVersion = newer;
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            UiTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            // Three seconds later no activity has been started: the update dialog holds the splash
            // until it is answered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(shadowOf(splash).peekNextStartedActivity());

            // Cancelling the update lets the splash go on to the main screen.
            UiTestSupport.click(update.findViewById(R.id.btn_cancel));
            UiTestSupport.follow(splash, MainActivity.class);
        } finally {
            accounts.latestVersion = published;
        }
    }

    @Test
    public void aForcedUpdateOnlyOffersTheDownloadOfTheNewVersion() throws Exception {
        SpHelper.putBoolean2("first_install_protocol", false);
        AccountArea accounts = server.area(AccountArea.class);
        Map<String, Object> published = accounts.latestVersion;
        Map<String, Object> forced = new LinkedHashMap<>(published);
        forced.put("code", 99);
        // require 1 marks the update as forced.
        forced.put("require", 1);
        accounts.latestVersion = forced;
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            UiTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            // The layout with the cancel choice is hidden, leaving only the download button.
            assertEquals(View.GONE, update.findViewById(R.id.btn_layout).getVisibility());

            UiTestSupport.click(update.findViewById(R.id.btn_force));
            // A forced update keeps its dialog up after the download starts.
            assertTrue(update.isShowing());
            DownloadManager manager = (DownloadManager) splash.getSystemService(Context.DOWNLOAD_SERVICE);
            ShadowDownloadManager shadow = shadowOf(manager);
            assertEquals(1, shadow.getRequestCount());
            String apk = server.baseUrl() + "files/cheese-1.0.0.apk";
            assertEquals(Uri.parse(apk), shadowOf(shadow.getRequest(0)).getUri());
            // The server answers 200 for the APK address, so the download points at a file that
            // exists.
            assertEquals(200, ((HttpURLConnection) new URL(apk).openConnection()).getResponseCode());
            assertNull(shadowOf(splash).peekNextStartedActivity());
        } finally {
            // The published version is restored even when an assertion fails.
            accounts.latestVersion = published;
        }
    }
}
