package com.quanevan.cheese.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.ui.UiTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start command (not part of the test suite): runs the stand-in server and the app under
 * Robolectric from its launcher activity on, plays the host's part (starting each screen the app
 * asks for, and a user accepting the first-run consent and opening each tab), and saves a screenshot
 * of each screen it reaches under target/screens/.
 *
 *     mvn -B test -Dtest=StartCommand -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {

    private final File dir = new File("target/screens");
    private int shot;

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start();
        RetrofitClient.setBaseUrl(server.baseUrl());
        System.out.println("stand-in server at " + server.baseUrl());
        dir.mkdirs();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity screen = start(launcher);

        // the user accepts the first-run consent and the protocol
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            save(consent.getWindow().getDecorView(), "consent");
            UiTestSupport.click(consent.findViewById(R.id.tv_accept));
            screen = next(screen);
            UiTestSupport.click(screen.findViewById(R.id.iv_protocol));
            UiTestSupport.click(screen.findViewById(R.id.btn_confirm));
        }
        screen = next(screen);

        // the user opens each tab of the main screen
        int[] tabs = {R.id.btn_index, R.id.btn_discover, R.id.btn_live, R.id.btn_message, R.id.btn_mine};
        for (int tab : tabs) {
            UiTestSupport.click(screen.findViewById(tab));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            save(screen.getWindow().getDecorView(), screen.getClass().getSimpleName() + "-"
                    + screen.getResources().getResourceEntryName(tab));
        }
        System.out.println("screenshots in " + dir.getAbsolutePath());
    }

    private Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        save(activity.getWindow().getDecorView(), type.getSimpleName());
        return activity;
    }

    /**
     * The screen the current one starts, waiting (as the system would) for the replies and timers
     * that lead to it.
     */
    private Activity next(Activity from) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(from).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new IllegalStateException(from.getClass().getSimpleName() + " started no screen");
        }
        return start(intent);
    }

    private void save(View view, String name) throws IOException {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
