/*
 * Exercises publishing, cancelling and paying for a pour through the pour presenter and the real
 * screens, against the session's server. A test-side view records what the presenter shows, and
 * check turns the presenter's validation callback into a returned verdict. This object subscribes
 * to the event bus so that picks posted by screens are collected. Each test logs a user in, sets
 * that user's wallet balance on the server, acts through presenter calls or taps, and then reads
 * the pour records the server's PourArea keeps.
 */
package com.quanevan.cheese.module.pour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.cheese.module.pour.activity.CancelPourActivity;
import com.quanevan.cheese.module.pour.activity.CancelPourReasonActivity;
import com.quanevan.cheese.module.pour.activity.PublishPourFragment;
import com.quanevan.cheese.module.pour.activity.SelectedCouponActivity;
import com.quanevan.cheese.module.pour.bean.CouponItem;
import com.quanevan.cheese.module.pour.bean.PourMentorBannerBean;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.module.pour.bean.ValidPourBean;
import com.quanevan.cheese.module.pour.contract.PourHomeContract;
import com.quanevan.cheese.module.pour.dialog.GetCouponDialog2;
import com.quanevan.cheese.module.pour.presenter.PourPresenter;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.App;
import com.quanevan.cheese.server.MineArea;
import com.quanevan.cheese.server.PourArea;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.ui.activity.MainActivity;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pour: publishing a request against the balance and coupon rules, cancelling it with a
 * reason, picking a coupon for it and claiming coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class PourTest {

    /**
     * Filled by onEvent while the test runs; aUsableCouponIsPickedForThePour scans it for the tag
     * the coupon screen posts.
     */
    private final List<Event<?>> events = new ArrayList<>();
    private PourArea pour;

    @Subscribe
    public void onEvent(Event<?> event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Keeps the session's pour area so that tests can read the pours, their status, price and
        // reason as the server holds them.
        pour = TestSession.start().area(PourArea.class);
        // Registering must happen before any test acts, otherwise events posted by the screens are
        // missed.
        EventPoster.register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops events from reaching this object once its test is over.
        EventPoster.unregister(this);
    }

    /** What the pour screen is shown by its presenter. */
    private static class PourScreen extends QuietMvpView implements PourHomeContract.View2 {
        /**
         * Stays null until publishing succeeds; the tests wait on it becoming non-null.
         */
        PublishPourDetailsBean published;
        List<CouponItem> unused;
        @Override public void showStrategyList(List<AreasExpertiseStrategyBean> body) { }
        @Override public void showCouponList(List<CouponItem> body) { }
        /**
         * Replaced on every load. The tests set it back to null before reloading so that await
         * sees the new list, not the previous one.
         */
        @Override public void showUnusedCoupons(List<CouponItem> body) { unused = body; }
        @Override public void showMentorBanners(List<PourMentorBannerBean> body) { }
        @Override public void showPourDetails(PublishPourDetailsBean body) { published = body; }
    }

    /**
     * The one-element array lets the callback hand its verdict out, since a lambda can't assign a
     * local variable. The test then polls until the verdict is set and returns it.
     */
    private static ValidPourBean check(PourPresenter presenter, String price, String couponId) {
        ValidPourBean[] verdict = new ValidPourBean[1];
        presenter.validatePourDetails(price, couponId, bean -> verdict[0] = bean);
        UiTestSupport.await(() -> verdict[0] != null);
        return verdict[0];
    }

    @Test
    public void aPourIsPublishedWhenTheBalanceCoversItAndCancelledWithAReason() {
        TestSession.login("13800000001");
        MineArea.Wallet wallet = TestSession.start().area(MineArea.class).walletOf(App.user.getId());
        PourScreen screen = new PourScreen();
        PourPresenter presenter = new PourPresenter();
        presenter.attachView(screen);

        wallet.balance = 4;
        // With a balance of 4, a 2.0 pour is refused. The verdict carries type 3 and the price
        // string the server answers with.
        ValidPourBean low = check(presenter, "2.0", "");
        assertFalse(low.isOrder());
        assertEquals(3, low.getType());
        assertEquals("6.0", low.getPrice());

        wallet.balance = 50;
        ValidPourBean ok = check(presenter, "2.0", "");
        assertTrue(ok.isOrder());
        // the pour tab: a VIP picks 3元 in the price dialog and is shown it at the discount (8.5); the full price is published
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // btn_live switches the main screen to the pour tab, whose form is the view of the
        // PublishPourFragment found next.
        UiTestSupport.click(main.findViewById(R.id.btn_live));
        View form = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PublishPourFragment).findFirst().get().getView();
        UiTestSupport.click(form.findViewById(R.id.tv_price));
        RecyclerView prices = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_content);
        // The price dialog's list needs a layout pass before its rows have view holders to click.
        layout(prices);
        UiTestSupport.click(prices.findViewHolderForAdapterPosition(2).itemView);
        // Row 2 is the 3 option. A VIP sees it at the 8.5 discount: 3 × 0.85 = 2.55 per minute.
        assertEquals("2.55元/分钟", ((TextView) form.findViewById(R.id.tv_price)).getText().toString());
        UiTestSupport.click(form.findViewById(R.id.tv_public));
        // Publishing goes over the network, so the test waits until the server holds exactly one
        // pour.
        UiTestSupport.await(() -> pour.pours.size() == 1);
        String id = pour.pours.keySet().iterator().next();
        // The server stores the full 3.0 that was picked, not the 2.55 the VIP was shown.
        assertEquals(3.0, pour.pours.get(id).price, 0.001);
        assertEquals(PourArea.WAITING, pour.pours.get(id).status);
        // While a pour is waiting, validating another one answers type 2.
        assertEquals(2, check(presenter, "2.0", "").getType());

        // cancelling, then the reason
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CancelPourActivity.start(host, id, "0");
        CancelPourActivity sure = UiTestSupport.follow(host, CancelPourActivity.class);
        UiTestSupport.click(sure.findViewById(R.id.tv_cancel));
        // The pour is checked as cancelled only after the confirm screen finishes, and the reason
        // screen is then followed from it.
        UiTestSupport.await(sure::isFinishing);
        assertEquals(PourArea.CANCELLED, pour.pours.get(id).status);
        CancelPourReasonActivity cancel = UiTestSupport.follow(sure, CancelPourReasonActivity.class);
        RecyclerView reasons = cancel.findViewById(R.id.recycler_content);
        layout(reasons);
        // Row 3 of the reasons list is the reason asserted below as stored on the pour.
        UiTestSupport.click(reasons.findViewHolderForAdapterPosition(3).itemView);
        UiTestSupport.click(cancel.findViewById(R.id.img_submit));
        UiTestSupport.await(cancel::isFinishing);
        assertEquals("没有心仪的咨询师", pour.pours.get(id).reason);
        // Once the pour is cancelled, the same balance validates as an order again.
        assertTrue(check(presenter, "2.0", "").isOrder());
    }

    @Test
    public void aCouponPaysForThePourAndComesBackWhenItIsCancelled() {
        TestSession.login("13800000002");
        // With a balance of 0, only the coupon can pay for this pour.
        TestSession.start().area(MineArea.class).walletOf(App.user.getId()).balance = 0;
        // the pour tab shows a user who is no VIP the price a pour is published at unless another is picked
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UiTestSupport.click(main.findViewById(R.id.btn_live));
        View form = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PublishPourFragment).findFirst().get().getView();
        assertEquals("2元/分钟", ((TextView) form.findViewById(R.id.tv_price)).getText().toString());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Asks the API directly for the coupons offered for types 1 and 3, blocking until the
        // first response arrives. The list is reused at the end to try a second claim.
        List<CouponItem> offered = RetrofitClient.getApi()
                .getCouponInfo(Collections.singletonMap("types", "1,3"), App.TOKEN, App.HEAD_TOKEN, "device-2")
                .blockingFirst().getData();
        assertEquals(2, offered.size());
        // the tab's coupon icon offers them; the claim shows its tip
        View icon = form.findViewById(R.id.img_get_coupon);
        // The coupon icon appears only after the tab has loaded its offers, and it is hidden again
        // once the claim succeeds.
        UiTestSupport.await(() -> icon.getVisibility() == View.VISIBLE);
        UiTestSupport.click(icon);
        UiTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.view_receive));
        UiTestSupport.await(() -> icon.getVisibility() == View.GONE);
        UiTestSupport.reachable(form.findViewById(R.id.img_coupon_tip));

        PourScreen screen = new PourScreen();
        PourPresenter presenter = new PourPresenter();
        presenter.attachView(screen);
        presenter.loadCoupons();
        UiTestSupport.await(() -> screen.unused != null);
        // After the claim, one unused pour coupon is listed. Its time of 10 becomes the pour's
        // free time below.
        assertEquals(1, screen.unused.size());
        String couponId = screen.unused.get(0).getId();
        assertEquals(10, screen.unused.get(0).getTime());

        assertTrue(check(presenter, "3.0", couponId).isOrder());
        presenter.submitPourOrder(0, "3.0", couponId, "");
        UiTestSupport.await(() -> screen.published != null);
        // The published pour's free time equals the coupon's time, which shows the coupon paid for
        // it.
        assertEquals("10", screen.published.getFreeTime());
        screen.unused = null;
        presenter.loadCoupons();
        UiTestSupport.await(() -> screen.unused != null);
        // The coupon is tied to the waiting pour, so no unused coupon is left.
        assertTrue(screen.unused.isEmpty());

        CancelPourActivity.start(host, screen.published.getId(), "0");
        UiTestSupport.click(UiTestSupport.follow(host, CancelPourActivity.class).findViewById(R.id.tv_cancel));
        UiTestSupport.await(() -> pour.pours.get(screen.published.getId()).status == PourArea.CANCELLED);
        screen.unused = null;
        presenter.loadCoupons();
        // Cancelling gives the coupon back, so the test waits until the reloaded list holds one
        // again.
        UiTestSupport.await(() -> screen.unused != null && screen.unused.size() == 1);

        // a second claim of the same coupons is refused
        GetCouponDialog2 again = new GetCouponDialog2(host, offered);
        again.show();
        UiTestSupport.click(again.findViewById(R.id.view_receive));
        UiTestSupport.await(() -> "您已经领取该优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aUsableCouponIsPickedForThePour() {
        TestSession.login("13800000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectedCouponActivity.startFromPour(host, "");
        SelectedCouponActivity screen = UiTestSupport.follow(host, SelectedCouponActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_content);
        @SuppressWarnings("unchecked")
        FasterAdapter<CouponItem> coupons = (FasterAdapter<CouponItem>) list.getAdapter();
        UiTestSupport.await(() -> coupons.getDataCount() > 0);
        // only the usable pour coupons: the used one and the heart coupons are not offered
        assertEquals(1, coupons.getDataCount());
        assertEquals("新人倾诉券", coupons.getItem(0).getCouponTitle());

        layout(list);
        // Tapping "use now" posts the pick and finishes the picker.
        UiTestSupport.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_use_now));
        Event<?> picked = null;
        for (Event<?> e : events) {
            // If the tag was posted more than once, the last event kept is the one checked.
            if ("pour_select_coupon".equals(e.tag)) picked = e;
        }
        assertNotNull(picked);
        assertEquals(coupons.getItem(0).getId(), ((CouponItem) picked.body).getId());
        assertTrue(screen.isFinishing());
    }

    /**
     * Measures with exact 1080 × 1920 specs and lays the view out at that size, so a RecyclerView
     * binds holders for the rows that fit.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
