package com.quanevan.cheese.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.home.model.UserProfile;
import com.quanevan.cheese.module.chat.fragment.MessageFragment;
import com.quanevan.cheese.module.consult.MentorListFragment;
import com.quanevan.cheese.module.index.fragment.IndexBaseFragment;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.mine.activity.SettingActivity;
import com.quanevan.cheese.module.mine.fragment.MineFragment;
import com.quanevan.cheese.module.pour.activity.PublishPourFragment;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.ui.activity.MainActivity;
import com.quanevan.cheese.view.MainPlayFloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each tab button shows its page; the pour and message tabs send a guest to login; the
 * main screen restarts on a cleared task, and a login the server reports expired (code 602) forgets
 * the user and opens the login screen, once for a burst of such replies; the user info that comes
 * back after a logout is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shownPage(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_main_container && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void eachTabShowsItsPage() {
        TestSession.start();
        TestSession.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shownPage(main) instanceof IndexBaseFragment);
        int[] tabs = {R.id.btn_discover, R.id.btn_live, R.id.btn_message, R.id.btn_mine, R.id.btn_index};
        Class<?>[] pages = {MentorListFragment.class, PublishPourFragment.class, MessageFragment.class,
                MineFragment.class, IndexBaseFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            UiTestSupport.click(main.findViewById(tabs[i]));
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(shownPage(main)));
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        // a page of the feed asks for the mentor list (MentorListFragment.openHomePager)
        MentorListFragment.openHomePager();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownPage(main) instanceof MentorListFragment);
    }

    @Test
    public void aFingerOnTheAudioBarsCloseClosesIt() {
        TestSession.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainPlayFloatView bar = main.findViewById(R.id.play_float_view);
        bar.updatePlayState(3, new MediaExtraJsonBean(), 0);
        // a tap at the middle of 关闭 reaches it: nothing floats over it (the pour button stands on the tab bar)
        View close = bar.findViewById(R.id.btn_close);
        UiTestSupport.reachable(close);
        int[] at = new int[2];
        close.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + close.getWidth() / 2f, at[1] + close.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }

    @Test
    public void thePourTabsLastControlScrollsClearOfTheFloatingBars() {
        TestSession.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MainPlayFloatView) main.findViewById(R.id.play_float_view)).updatePlayState(3, new MediaExtraJsonBean(), 0);
        UiTestSupport.click(main.findViewById(R.id.btn_live));
        View page = shownPage(main).requireView();
        UiTestSupport.await(() -> ((RecyclerView) page.findViewById(R.id.recycler_content)).getChildCount() > 0);
        // scrolled to the end, 如何倾诉 stands above the audio bar and the meditation card over it;
        // the page's other loads may still lengthen it, so it is scrolled to the end again on each try
        View more = page.findViewById(R.id.img_more);
        UiTestSupport.await(() -> {
            page.scrollTo(0, 100000);
            shadowOf(Looper.getMainLooper()).idle();
            return UiTestSupport.above(more, main.findViewById(R.id.play_float_view_meditation));
        });
    }

    @Test
    public void aUserInfoReplyThatComesAfterTheLogoutIsDropped() {
        TestSession.login("13800000001");
        Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // requests run where they are made: the user info is answered at once, and its reply waits
        // on the main thread until the logout is done
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        List<Throwable> thrown = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(thrown::add);
        try {
            EventPoster.post("request_user_data");
            UiTestSupport.click(settings.findViewById(R.id.btn_login_out));
            assertNull(App.user);
            assertEquals(Collections.emptyList(), thrown);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aGuestTappingTheMessageTabIsSentToLogin() {
        UiTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UiTestSupport.click(main.findViewById(R.id.btn_message));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shownPage(main) instanceof IndexBaseFragment);
    }

    @Test
    public void restartOpensTheMainScreenOnACleanTask() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.restartMainActivity(settings);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void anExpiredLoginLeadsToTheLoginScreen() {
        UiTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.user = new UserProfile();
        App.user.setKey("expired-token");
        App.initToken();

        // a burst of three expired replies opens one login screen
        AtomicInteger replies = new AtomicInteger();
        for (int i = 0; i < 3; i++) {
            RetrofitClient.getApi().getUserInfo(new HashMap<>(), App.TOKEN, App.HEAD_TOKEN)
                    .compose(new IoToMainTransformer<>())
                    .doFinally(replies::incrementAndGet)
                    .subscribe(CompatResponseObserver.createEmpty());
        }
        UiTestSupport.await(() -> replies.get() == 3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(App.user);
        assertNull(App.TOKEN);
    }
}
