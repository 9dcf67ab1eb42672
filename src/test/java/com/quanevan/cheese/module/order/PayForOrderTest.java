/*
 * Exercises the payment screen and the success page for a consultation order and for an
 * audio-column purchase. setUp logs in a user, starts the session, and keeps its order area and
 * that user's wallet. Tests set the wallet balance, open PayForOrderActivity either with a
 * pay-order object or through the column page's script bridge, and confirm with the balance switch
 * on or with Alipay chosen. A balance payment is checked through the order's status or the user's
 * column ownership and the debited wallet. An Alipay try is checked through the pay number the
 * server records and an unchanged balance, with OrderArea.pay standing for the provider's notice.
 */
package com.quanevan.cheese.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.constant.ConsultConstants;
import com.quanevan.cheese.module.index.activity.AudioColumnH5Activity;
import com.quanevan.cheese.module.order.activity.PayForOrderActivity;
import com.quanevan.cheese.module.order.activity.PayForOrderSuccessActivity;
import com.quanevan.cheese.module.order.pay.PayForGrowthOrder;
import com.quanevan.cheese.module.order.pay.PayForMentorOrder;
import com.quanevan.cheese.server.MineArea;
import com.quanevan.cheese.server.OrderArea;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.widget.web.CommonH5Layout;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Pay for an order and the success page: by balance the stand-in debits it at once; by
 * Alipay (stand-in: unpaid) the order stays unpaid until the provider's notice (OrderArea.pay).
 * An audio column bought on its page is ordered and, after an unpaid Alipay try, paid by
 * balance.
 */
@RunWith(RobolectricTestRunner.class)
public class PayForOrderTest {

    private OrderArea orders;
    private MineArea.Wallet wallet;

    @Before
    public void setUp() {
        TestSession.login("13800000002");
        orders = TestSession.start().area(OrderArea.class);
        // App.user is read here, after the login above.
        wallet = TestSession.start().area(MineArea.class).walletOf(App.user.getId());
    }

    /**
     * A consultation order of 150 for the logged-in user, left in its default status, which the
     * tests read as 0 (unpaid).
     */
    private OrderArea.Order unpaid(long id) {
        OrderArea.Order o = new OrderArea.Order();
        o.id = id;
        o.number = "C" + id;
        o.userId = App.user.getId();
        o.mentorUserId = 20001;
        o.type = 4;
        o.methodId = 1;
        o.totalPrice = 150;
        o.actualPrice = 150;
        o.consultCount = 1;
        o.consultTotalTime = 1800;
        o.createdAt = System.currentTimeMillis();
        orders.orders.put(id, o);
        return o;
    }

    private PayForOrderActivity open(Activity host, long id) {
        // createByType wraps the order id as a consultation payment.
        PayForOrderActivity.start(host, PayForMentorOrder.createByType(id, ConsultConstants.ConsultType.CONSULT));
        PayForOrderActivity screen = UiTestSupport.follow(host, PayForOrderActivity.class);
        // The balance text is polled for "剩余" because the balance arrives after the screen opens.
        UiTestSupport.await(() -> ((TextView) screen.findViewById(R.id.tv_balance)).getText().toString().contains("剩余"));
        return screen;
    }

    @Test
    public void theBalancePaysTheOrderAndTheSuccessPageShowsIt() {
        OrderArea.Order order = unpaid(7101);
        // 200 covers the 150 order and leaves 50.
        wallet.balance = 200;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayForOrderActivity screen = open(host, 7101);
        // the protocol's tick stands beside its words, not under them
        assertTrue(screen.findViewById(R.id.iv_protocol).getTop() < screen.findViewById(R.id.btn_protocol).getBottom());

        ((SwitchButton) screen.findViewById(R.id.switchview_balance)).setChecked(true);
        UiTestSupport.click(screen.findViewById(R.id.btn_confirm));
        // Paying by balance marks the order paid (status 1) at once.
        UiTestSupport.await(() -> order.status == 1);
        assertEquals(50, wallet.balance, 0.001);

        // The success page is started only after the payment answer, so the test waits for that
        // intent before following it.
        UiTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        PayForOrderSuccessActivity success = UiTestSupport.follow(screen, PayForOrderSuccessActivity.class);
        TextView price = success.findViewById(R.id.tv_order_price);
        // The order's price is shown with two decimals.
        UiTestSupport.await(() -> price.getText().toString().contains("150.00"));
        // 完成 lies below the action bar, not under it
        int[] finish = new int[2];
        int[] bar = new int[2];
        success.findViewById(R.id.img_finish).getLocationInWindow(finish);
        // The container id comes from appcompat, since the success page shows an action bar.
        View actionBar = success.findViewById(androidx.appcompat.R.id.action_bar_container);
        actionBar.getLocationInWindow(bar);
        // 完成 must start at or below the bottom edge of the action bar.
        assertTrue(finish[1] >= bar[1] + actionBar.getHeight());
    }

    @Test
    public void anAlipayPaymentStaysUnpaidUntilTheProviderNotice() {
        OrderArea.Order order = unpaid(7102);
        // With no balance, only Alipay can be tried.
        wallet.balance = 0;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayForOrderActivity screen = open(host, 7102);

        UiTestSupport.click(screen.findViewById(R.id.btn_pay_alipay));
        UiTestSupport.click(screen.findViewById(R.id.btn_confirm));
        // A pay number is recorded for the order, and confirm is enabled again once the request
        // returns.
        UiTestSupport.await(() -> orders.payNoOf(7102) != null && screen.findViewById(R.id.btn_confirm).isEnabled());
        // Requesting the Alipay payment alone leaves the order unpaid.
        assertEquals(0, order.status);

        // pay stands for the provider's notice: it returns true and marks the order paid.
        assertTrue(orders.pay(orders.payNoOf(7102)));
        assertEquals(1, order.status);
    }

    @Test
    public void aColumnBoughtOnItsPageIsPaidByBalance() throws Exception {
        wallet.balance = 50;
        // The column id 401 is passed as an extra, as the column page expects.
        Intent column = new Intent(RuntimeEnvironment.getApplication(), AudioColumnH5Activity.class).putExtra(AudioColumnH5Activity.ID, 401);
        AudioColumnH5Activity page = Robolectric.buildActivity(AudioColumnH5Activity.class, column).setup().get();
        // what the page's script does on buy: hand the column to the native side
        WebView web = (WebView) ((CommonH5Layout) page.findViewById(R.id.h5_layout)).getWebview().getView();
        // The page registers its native bridge object under this name on its WebView.
        Object nativeSide = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method send = nativeSide.getClass().getMethod("send", String.class);
        // The method is looked up by reflection on the bridge's class, and setAccessible allows
        // the call even if that class is not public.
        send.setAccessible(true);
        // data is itself JSON text, quoted into the outer message, as the page's script sends it.
        send.invoke(nativeSide, "{\"handlerName\":\"buyTopic\",\"data\":" + JSONObject.quote(
                "{\"topicId\":401,\"title\":\"亲密关系音频课\",\"name\":\"王老师\",\"price\":19.9,\"courseAmount\":2}") + "}");
        // Idling the main looper runs the work the bridge posted, which starts the payment screen.
        shadowOf(Looper.getMainLooper()).idle();

        PayForOrderActivity screen = UiTestSupport.follow(page, PayForOrderActivity.class);
        UiTestSupport.await(() -> ((TextView) screen.findViewById(R.id.tv_balance)).getText().toString().contains("剩余"));
        assertEquals("亲密关系音频课", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // an Alipay try first leaves the order unpaid; the balance then pays that same order
        UiTestSupport.click(screen.findViewById(R.id.btn_pay_alipay));
        UiTestSupport.click(screen.findViewById(R.id.btn_confirm));
        UiTestSupport.await(() -> screen.findViewById(R.id.btn_confirm).isEnabled());
        // The Alipay try alone does not give the user the column.
        assertFalse(orders.hasColumn(App.user.getId(), 401));
        ((SwitchButton) screen.findViewById(R.id.switchview_balance)).setChecked(true);
        UiTestSupport.click(screen.findViewById(R.id.btn_confirm));
        UiTestSupport.await(() -> orders.hasColumn(App.user.getId(), 401));
        // 50 − 19.9 leaves 30.1 in the wallet.
        assertEquals(30.1, wallet.balance, 0.001);

        UiTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        PayForOrderSuccessActivity success = UiTestSupport.follow(screen, PayForOrderSuccessActivity.class);
        // the column's order, not a consultation looked up by its id
        TextView price = success.findViewById(R.id.tv_order_price);
        // The column's price appears as its order total, 19.90.
        UiTestSupport.await(() -> price.getText().toString().equals("订单总金额：19.90"));
        // the column's view and 完成; the page's own 订单详情 and 去沟通 (a consultation's) are not shown
        assertTrue(success.findViewById(R.id.img_finish).isShown());
        assertFalse(success.findViewById(R.id.btn_talk).isShown());
        ArrayList<View> details = new ArrayList<>();
        // findViewsWithText searches the whole window, so any second view with this text would be
        // counted.
        success.getWindow().getDecorView().findViewsWithText(details, "订单详情", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, details.size());
        // The only match is the button inside fl_container.
        assertSame(success.findViewById(R.id.fl_container).findViewById(R.id.btn_order_detail), details.get(0));
    }

    @Test
    public void aColumnTriedTwiceByAlipayLeavesTheBalanceAlone() {
        wallet.balance = 50;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The same column as the bridge test, made directly as a growth pay order.
        PayForOrderActivity.start(host, PayForGrowthOrder.createGrowth(401, "亲密关系音频课", "王老师", 19.9, 2));
        PayForOrderActivity screen = UiTestSupport.follow(host, PayForOrderActivity.class);
        UiTestSupport.await(() -> ((TextView) screen.findViewById(R.id.tv_balance)).getText().toString().contains("剩余"));
        // the balance switch stays off: neither try may take the balance
        UiTestSupport.click(screen.findViewById(R.id.btn_pay_alipay));
        UiTestSupport.click(screen.findViewById(R.id.btn_confirm));
        UiTestSupport.await(() -> screen.findViewById(R.id.btn_confirm).isEnabled());
        UiTestSupport.click(screen.findViewById(R.id.btn_confirm));
        // After the second try the screen is either ready again or finishing.
        UiTestSupport.await(() -> screen.findViewById(R.id.btn_confirm).isEnabled() || screen.isFinishing());
        assertFalse(orders.hasColumn(App.user.getId(), 401));
        // With the balance switch left off, neither try may change the 50.
        assertEquals(50, wallet.balance, 0.001);
    }
}
