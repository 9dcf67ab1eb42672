package com.quanevan.cheese.module.index;

import static com.quanevan.cheese.ui.UiTestSupport.await;
import static com.quanevan.cheese.ui.UiTestSupport.click;
import static com.quanevan.cheese.ui.UiTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.activity.FaceCustomChatActivity;
import com.quanevan.cheese.module.consult.activity.MentorSearchActivity;
import com.quanevan.cheese.module.index.fragment.IndexBaseFragment;
import com.quanevan.cheese.module.index.fragment.IndexFragment;
import com.quanevan.cheese.module.media.activity.MediaPlayActivity;
import com.quanevan.cheese.module.media.activity.RadioActivity;
import com.quanevan.cheese.module.pour.dialog.GetCouponDialog;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.activity.CouponWebActivity;
import com.quanevan.cheese.ui.activity.MainActivity;
import com.quanevan.cheese.view.jbanner.JBanner;
import com.quanevan.cheese.widget.web.CommonH5Layout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's home tab against the stand-in server: the "recommend" feed (banners, online
 * questions, journals, growth radio, mentors), the coupon offer and claiming it, the page cache;
 * search and customer service of the shell; the growth radio card.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() {
        TestSession.start();
    }

    /** The main screen, which opens on its home tab (IndexBaseFragment). */
    private static FragmentActivity homeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    private static IndexFragment home(FragmentActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment) {
                return (IndexFragment) fragment;
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof IndexFragment) {
                    return (IndexFragment) child;
                }
            }
        }
        throw new AssertionError("no home feed on the main screen");
    }

    private static int rows(View page, int recyclerId) {
        RecyclerView list = page.findViewById(recyclerId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The coupon offer shown on this screen (an earlier test's home may still show its own). */
    private static Dialog offerOn(FragmentActivity main) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog instanceof GetCouponDialog && dialog.isShowing() && context == main) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void theFeedShowsTheServersDataAndTheOfferedCouponsAreClaimed() {
        TestSession.login("13800000001");
        FragmentActivity main = homeTab();
        View page = home(main).getView();

        JBanner banners = page.findViewById(R.id.banner_view);
        await(() -> banners.getBannerList() != null && banners.getBannerList().size() == 3);
        await(() -> rows(page, R.id.rv_online_questions) == 3 && rows(page, R.id.rv_journal_growth) == 3
                && rows(page, R.id.rv_growth_station) == 2 && rows(page, R.id.rv_tutor_recommendation) > 0);
        assertEquals(View.GONE, page.findViewById(R.id.cover).getVisibility());
        // the shortcut row, which doesn't scroll, shows 成长日志 whole on one line
        assertEquals(1, ((TextView) page.findViewById(R.id.tv_journal)).getLineCount());

        // The coupon offer comes a moment later: the unclaimed coupons of types 1 and 3.
        await(() -> offerOn(main) != null);
        Dialog offer = offerOn(main);
        click(offer.findViewById(R.id.img_get_coupon1));
        await(() -> !offer.isShowing());

        // The claim opens the coupon page with the counts of both kinds and hides the floating icon.
        CouponWebActivity web = follow(main, CouponWebActivity.class);
        WebView couponPage = (WebView) ((CommonH5Layout) web.findViewById(R.id.h5_layout)).getWebview().getView();
        await(() -> shadowOf(couponPage).getLastLoadedUrl() != null);
        assertTrue(shadowOf(couponPage).getLastLoadedUrl().endsWith("?pourCoupon=1&heartCoupon=1"));
        assertEquals(View.GONE, page.findViewById(R.id.img_get_coupon).getVisibility());
        // Claimed once: the server offers them no more.
        java.util.Map<String, Object> types = new java.util.HashMap<>();
        types.put("types", "1,3");
        assertTrue(RetrofitClient.getApi().getCouponInfo(types, App.TOKEN, App.HEAD_TOKEN, App.DEVICE_ID)
                .blockingFirst().getData().isEmpty());
    }

    @Test
    public void withoutTheServerTheHomeShowsTheCachedPage() {
        FragmentActivity first = homeTab();
        View page = home(first).getView();
        await(() -> rows(page, R.id.rv_online_questions) == 3 && rows(page, R.id.rv_growth_station) == 2);

        RetrofitClient.setBaseUrl("http://127.0.0.1:1/");
        FragmentActivity again = homeTab();
        View cached = home(again).getView();
        JBanner banners = cached.findViewById(R.id.banner_view);
        assertEquals(3, banners.getBannerList().size());
        assertEquals(3, rows(cached, R.id.rv_online_questions));
        assertEquals(3, rows(cached, R.id.rv_journal_growth));
        assertEquals(View.VISIBLE, cached.findViewById(R.id.ll_growth_station_container).getVisibility());
        assertEquals(2, rows(cached, R.id.rv_growth_station));
        assertEquals(View.GONE, cached.findViewById(R.id.cover).getVisibility());
    }

    /** The banners, taken off the page and put back (a restored view), turn on by themselves. */
    @Test
    public void theBannersTurnOnOnceBackOnThePage() {
        FragmentActivity main = homeTab();
        JBanner banners = home(main).getView().findViewById(R.id.banner_view);
        await(() -> banners.getBannerList().size() == 3);
        android.view.ViewGroup parent = (android.view.ViewGroup) banners.getParent();
        int index = parent.indexOfChild(banners);
        parent.removeViewAt(index);
        parent.addView(banners, index);
        int shown = banners.getListPosition();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(JBanner.DEFAULT_INTERVAL));
        assertEquals((shown + 1) % 3, banners.getListPosition());
    }

    /** The growth radio card plays a radio in the full player and "更多" opens the radio home. */
    @Test
    public void theGrowthRadioPlaysARadioAndLeadsToTheRadioHome() {
        FragmentActivity main = homeTab();
        View page = home(main).getView();
        await(() -> rows(page, R.id.rv_growth_station) == 2);
        RecyclerView radios = page.findViewById(R.id.rv_growth_station);
        radios.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        radios.layout(0, 0, 1080, 1920);
        // the title and anchor of radio 3011 as the player has them (media.json)
        View first = radios.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("第1期 放下今天", String.valueOf(((TextView) first.findViewById(R.id.title)).getText()));
        assertEquals("主播小林", String.valueOf(((TextView) first.findViewById(R.id.author)).getText()));

        click(first.findViewById(R.id.image_play));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(3011, play.getIntExtra(MediaPlayActivity.RECORD_ID, 0));

        click(page.findViewById(R.id.tv_growth_station_more));
        assertEquals(RadioActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Search opens the mentor search; customer service opens the chat with the server's account. */
    @Test
    public void searchAndCustomerServiceOpenTheirScreens() {
        String own = TestSession.login("13800000001").imAccount;
        FragmentActivity main = homeTab();

        click(main.findViewById(R.id.btn_search));
        assertEquals(MentorSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Once the service account has arrived from the server, the chat opens with it; the user
        // keeps their own IM account.
        Intent[] chat = new Intent[1];
        await(() -> {
            click(main.findViewById(R.id.tv_customer));
            chat[0] = shadowOf(main).getNextStartedActivity();
            return "im_service_1".equals(chat[0].getStringExtra("im_account"));
        });
        assertEquals(FaceCustomChatActivity.class.getName(), chat[0].getComponent().getClassName());
        assertEquals(own, App.user.getImAccount());
    }
}
