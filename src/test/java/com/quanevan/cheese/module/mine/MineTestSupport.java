package com.quanevan.cheese.module.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.home.model.UserProfile;
import com.quanevan.cheese.module.mine.fragment.MineFragment;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.MineArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.ui.activity.MainActivity;

import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server, points the app at it and signs a seeded user in the way a login
 * does (the server's session key becomes App.TOKEN, the profile is stored as App.user).
 */
public final class MineTestSupport {

    private MineTestSupport() {
    }

    public static StandInServer server() {
        StandInServer server = StandInServer.start();
        RetrofitClient.setBaseUrl(server.baseUrl());
        RetrofitClient.init();
        return server;
    }

    public static MineArea mine() {
        return server().area(MineArea.class);
    }

    public static Accounts.User signIn(long id) {
        StandInServer server = server();
        Accounts.User user = server.accounts().byId(id);
        String key = server.accounts().login(user);
        UserProfile profile = new UserProfile();
        profile.setId(id);
        profile.setKey(key);
        profile.setNickname(user.nickname);
        profile.setAvatar(user.avatar);
        profile.setPhone(user.mobile);
        profile.setImAccount(user.imAccount);
        DaoManager.getInstance().getUserDao().insertOrReplace(profile);
        App.user = profile;
        App.initToken();
        return user;
    }

    /** Lays a list out at phone size so that its rows exist as views. */
    public static void layOut(android.view.View view) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Clicks a view that a finger can reach and lets the main looper run, as a tap does: see
     * UiTestSupport.click.
     */
    public static void click(android.view.View view) {
        UiTestSupport.click(view);
    }

    /** Touches a view down and up, for views that act on the touch itself (the switches). */
    public static void tap(android.view.View view) {
        UiTestSupport.reachable(view);
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a TextView of the activity. */
    public static String text(android.app.Activity activity, int id) {
        return String.valueOf(((android.widget.TextView) activity.findViewById(id)).getText());
    }

    /** The text of a TextView under the view. */
    public static String text(android.view.View root, int id) {
        return String.valueOf(((android.widget.TextView) root.findViewById(id)).getText());
    }

    /** The mine tab of the main screen, opened with its tab button. */
    public static android.view.View mineTab(MainActivity main) {
        click(main.findViewById(R.id.btn_mine));
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MineFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    /**
     * Runs the main looper until the condition holds (the app's requests answer on other threads
     * and come back through it); see UiTestSupport.await.
     */
    public static void await(BooleanSupplier condition) {
        UiTestSupport.await(condition::getAsBoolean);
    }
}
