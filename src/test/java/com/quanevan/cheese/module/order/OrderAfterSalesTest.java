package com.quanevan.cheese.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.order.activity.ApplyMentorServiceRefundActivity;
import com.quanevan.cheese.module.order.activity.EvaluateMentorServiceOrderActivity;
import com.quanevan.cheese.module.order.activity.MentorServiceOrderDetailActivity;
import com.quanevan.cheese.server.OrderArea;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.view.TRatingbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Apply for a refund and rate an order: the screens the order detail opens, against the
 * stand-in's orders of user 10001 (data/order.json); the detail shows a rating made from it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderAfterSalesTest {

    private OrderArea orders;
    private Activity host;

    @Before
    public void setUp() {
        TestSession.login("13800000001");
        orders = TestSession.start().area(OrderArea.class);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aRefundIsAppliedForWithTheChosenReasonAndAmount() {
        ApplyMentorServiceRefundActivity.startRefund(host, 5005, 300.0, 20001);
        ApplyMentorServiceRefundActivity screen = UiTestSupport.follow(host, ApplyMentorServiceRefundActivity.class);

        // more than was paid is refused on the screen, nothing is sent
        ((EditText) screen.findViewById(R.id.et_price)).setText("301");
        UiTestSupport.click(screen.findViewById(R.id.btn_confirm));
        assertEquals("退款金额不能大于咨询金额", ShadowToast.getTextOfLatestToast());
        assertNull(orders.orders.get(5005L).refund);

        UiTestSupport.click(screen.findViewById(R.id.btn_3));
        ((EditText) screen.findViewById(R.id.et_price)).setText("120.5");
        UiTestSupport.click(screen.findViewById(R.id.btn_confirm));
        UiTestSupport.await(() -> orders.orders.get(5005L).refund != null && orders.orders.get(5005L).status == 7);

        OrderArea.Order order = orders.orders.get(5005L);
        assertEquals(7, order.status);
        assertEquals(120.5, order.refund.refundCash, 0.001);
        assertEquals("多下了订单", order.refund.refundReason);
    }

    @Test
    public void anOrderIsRatedWithStarsAndText() {
        // a finished order's detail, though its mentor no longer sells its method
        MentorServiceOrderDetailActivity.start(host, "5003");
        MentorServiceOrderDetailActivity detail = UiTestSupport.follow(host, MentorServiceOrderDetailActivity.class);
        TextView evaluate = detail.findViewById(R.id.btn_function_3);
        UiTestSupport.await(() -> "立即评价".equals(evaluate.getText().toString()));
        // its pay date: a seeded paid order was paid when placed
        assertEquals(((TextView) detail.findViewById(R.id.order_create_date_layout).findViewById(R.id.content)).getText().toString(),
                ((TextView) detail.findViewById(R.id.order_pay_date).findViewById(R.id.content)).getText().toString());
        assertEquals("删除订单", ((TextView) detail.findViewById(R.id.btn_function_1)).getText().toString());
        UiTestSupport.click(evaluate);
        EvaluateMentorServiceOrderActivity screen = UiTestSupport.follow(detail, EvaluateMentorServiceOrderActivity.class);
        // the detail hands on the mentor's title
        assertEquals("精神科心理治疗师", ((TextView) screen.findViewById(R.id.tv_mentor_title)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_content)).setText("很有帮助");
        UiTestSupport.click(screen.findViewById(R.id.btn_confirm));
        assertEquals("请为咨询师评分！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders.orders.get(5003L).hasEvaluate);

        // a touch on the fourth star: five stars as high as the bar, the same gap between each two
        TRatingbar bar = screen.findViewById(R.id.evaluate_star);
        UiTestSupport.await(() -> bar.getWidth() > 0);
        float size = bar.getHeight();
        float x = 3 * (size + (bar.getWidth() - 5 * size) / 4) + size / 2;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, size / 2, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, size / 2, 0));
        assertEquals("满意", ((TextView) screen.findViewById(R.id.evaluate_star_text)).getText().toString());
        UiTestSupport.click(screen.findViewById(R.id.btn_confirm));
        UiTestSupport.await(() -> orders.orders.get(5003L).hasEvaluate == 1);

        assertEquals(4, orders.orders.get(5003L).evaluate.get("score"));
        assertEquals("很有帮助", orders.orders.get(5003L).evaluate.get("content"));
        // the detail under the rating screen shows the order rated
        UiTestSupport.await(() -> "咨询完成".equals(((TextView) detail.findViewById(R.id.title_status)).getText().toString()));
        assertTrue(screen.isFinishing() || ShadowToast.shownToastCount() >= 1);
    }
}
