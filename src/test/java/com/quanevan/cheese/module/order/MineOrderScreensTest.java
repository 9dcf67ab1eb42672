/*
 * Drives the order screens under Robolectric against the order area of the server session that
 * TestSession starts. The screens covered are the order list and its tabs, the order detail, the
 * refund detail with its modify screen, and the appointment reschedule dialog. Each test seeds or
 * reads entries in that area's order map, then opens a screen directly or follows the intent
 * another screen started. It then polls with UiTestSupport.await until the views show what the map
 * holds. The helpers lay RecyclerViews out at a fixed 1080×1920 so their first row is bound before
 * it is read, and seed builds orders for user 10001 and mentor 20001.
 */
package com.quanevan.cheese.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.module.order.activity.ApplyMentorServiceRefundActivity;
import com.quanevan.cheese.module.order.activity.MentorServiceOrderDetailActivity;
import com.quanevan.cheese.module.order.activity.MentorServiceRefundDetailActivity;
import com.quanevan.cheese.module.order.activity.MineOrderActivity;
import com.quanevan.cheese.module.order.bean.OrderListBean.OrderInfo;
import com.quanevan.cheese.module.order.dialog.ReselectAppointDateDialog;
import com.quanevan.cheese.module.order.fragment.OrderPagerFragment;
import com.quanevan.cheese.server.OrderArea;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * My orders, an order's detail from its row and an appointment moved to another hour, and
 * the refund detail of a refunding order, shown anew once the refund is modified; withdrawn,
 * my orders show the order's status again.
 */
@RunWith(RobolectricTestRunner.class)
public class MineOrderScreensTest {

    /**
     * The session's orders keyed by id; tests write to these entries directly and expect the
     * screens to show the change on their next load.
     */
    private OrderArea orders;

    @Before
    public void setUp() {
        // Login comes before start, and the area is taken from the session started here, so each
        // test works on the orders of this setUp.
        TestSession.login("13800000001");
        orders = TestSession.start().area(OrderArea.class);
    }

    @Test
    public void theAllTabListsTheOrdersAndARowOpensItsDetail() {
        // setup() drives create, start and resume, so the pager's tab fragments exist when allTab
        // scans the fragment manager.
        MineOrderActivity screen = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
        // 待付款 keeps its title on one line
        assertEquals(1, ((TextView) ((SmartTabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1)).getLineCount());
        // The all tab is the OrderPagerFragment whose STATUS argument is -1.
        OrderPagerFragment all = allTab(screen);
        RecyclerView list = all.getView().findViewById(R.id.recycler_content);
        // Expected rows: every order of user 10001 that is not hidden, counted from the same map
        // the server answers from.
        long shown = orders.orders.values().stream().filter(o -> o.userId == 10001 && !o.hidden).count();
        // the skeleton stands in the list until the first page arrives
        UiTestSupport.await(() -> list.getAdapter() instanceof FasterAdapter && list.getAdapter().getItemCount() >= shown);
        // The adapter's element type is erased, so the cast to FasterAdapter<OrderInfo> is
        // unchecked.
        @SuppressWarnings("unchecked")
        FasterAdapter<OrderInfo> rows = (FasterAdapter<OrderInfo>) list.getAdapter();
        // The await accepts getItemCount at or above the expected count, so the exact match is
        // checked on getDataCount, which counts data rows.
        assertEquals(shown, rows.getDataCount());

        // No window lays the list out under Robolectric; without a manual measure and layout,
        // findViewHolderForAdapterPosition has no bound row to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Read before the click so the detail's header can later be compared with this row's
        // mentor nickname.
        OrderInfo first = rows.getItem(0);
        // a row's action (立即付款) comes under its own mentor, not above it beside the row before
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Window coordinates let two views in different nested layouts of one row be compared on
        // the same axis.
        assertTrue(windowTop(row.findViewById(R.id.btn_function_1)) > windowTop(row.findViewById(R.id.title)));
        // follow takes the activity the click started from the screen's pending intents.
        UiTestSupport.click(list.findViewHolderForAdapterPosition(0).itemView);
        MentorServiceOrderDetailActivity detail = UiTestSupport.follow(screen, MentorServiceOrderDetailActivity.class);
        // The detail loads its order asynchronously, so the header is polled until it holds the
        // nickname.
        UiTestSupport.await(() -> first.getMentorNickname().equals(text(detail, R.id.header_title)));
    }

    @Test
    public void theRetryOfASecondTabReloadsThatTab() {
        // Port 1 on loopback refuses connections, so every tab's first load fails and shows its
        // retry view.
        RetrofitClient.setBaseUrl("http://127.0.0.1:1/");
        MineOrderActivity screen = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // 待付款 fails to load too and offers its retry
        RecyclerView list = tab(screen, 0).getView().findViewById(R.id.recycler_content);
        // tv_onRefresh exists inside the list only once the failed load has put the retry view
        // there.
        UiTestSupport.await(() -> list.findViewById(R.id.tv_onRefresh) != null);
        // Tab 0 is expected to list the unpaid orders, those with status 0.
        long unpaid = orders.orders.values().stream().filter(o -> o.userId == 10001 && !o.hidden && o.status == 0).count();
        // Restarting the session before the click is what lets the retried load succeed where the
        // first one failed.
        TestSession.start();
        UiTestSupport.click(list.findViewById(R.id.tv_onRefresh));
        // The retry reloads tab 0 itself, even though page 1 is the current one, and fills it with
        // exactly the unpaid orders.
        UiTestSupport.await(() -> list.getAdapter() instanceof FasterAdapter && ((FasterAdapter<?>) list.getAdapter()).getDataCount() == unpaid);
    }

    @Test
    public void aRefundingOrderShowsItsRefundAndHistory() {
        // An order of type 4, method 1, status 2 with 1800 seconds of consultation time.
        OrderArea.Order order = seed(7201, 4, 1, 2, 1800);
        java.util.Map<String, Object> apply = new java.util.HashMap<>();
        apply.put("consultationId", 7201);
        apply.put("refundCash", "200");
        apply.put("refundReason", "多下了订单");
        // blockingFirst waits for the server's answer, so the refund exists before the refund
        // detail makes its first load.
        RetrofitClient.getApi().applyConsultRefund(apply, App.TOKEN, App.HEAD_TOKEN).blockingFirst();
        // A bare host activity gives start a context to launch the refund detail from.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MentorServiceRefundDetailActivity.start(host, 7201);
        MentorServiceRefundDetailActivity screen = UiTestSupport.follow(host, MentorServiceRefundDetailActivity.class);
        // The refund of 200 is expected to be shown with a yuan sign and two decimals.
        UiTestSupport.await(() -> text(screen, R.id.tv_refund_cash).equals("¥200.00"));
        RecyclerView history = screen.findViewById(R.id.recycler_content);
        // The application itself is expected as at least one step in the history list.
        UiTestSupport.await(() -> history.getAdapter().getItemCount() >= 1);

        // a modified refund is shown anew when its screen comes back
        UiTestSupport.click(screen.findViewById(R.id.tv_apply));
        // tv_apply leads to the modify screen, which is the refund application screen reused.
        ApplyMentorServiceRefundActivity modify = UiTestSupport.follow(screen, ApplyMentorServiceRefundActivity.class);
        ((android.widget.EditText) modify.findViewById(R.id.et_price)).setText("150");
        UiTestSupport.click(modify.findViewById(R.id.btn_confirm));
        // Back on the refund detail, both the amount (150) and a second history step must appear,
        // which shows the detail reloaded after the modify.
        UiTestSupport.await(() -> text(screen, R.id.tv_refund_cash).equals("¥150.00") && history.getAdapter().getItemCount() == 2);
        // the line that parts the latest step from the one before comes under it, not over it
        View latest = UiTestSupport.row(history, 0);
        // Both views sit inside the same row, so their getTop values share one parent and compare
        // directly.
        assertTrue(latest.findViewById(R.id.view_line).getTop() > latest.findViewById(R.id.date).getTop());

        // my orders, open beneath, show the order back in service once the refund is withdrawn
        MineOrderActivity mine = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
        // The all tab of a second my-orders screen, kept open while the refund screen is used.
        RecyclerView rows = allTab(mine).getView().findViewById(R.id.recycler_content);
        // shownStatus returns null until real rows are bound, so this waits for the first row to
        // show the refunding status.
        UiTestSupport.await(() -> "退款中".equals(shownStatus(rows)));
        // tv_cancel withdraws the refund, after which the refund screen finishes.
        UiTestSupport.click(screen.findViewById(R.id.tv_cancel));
        UiTestSupport.await(screen::isFinishing);
        // Withdrawing puts back the status recorded in the refund's orderStatus field.
        assertEquals(order.refund.orderStatus, order.status);
        // The already open list must reload by itself; this activity is not rebuilt after the
        // withdrawal.
        UiTestSupport.await(() -> "待服务".equals(shownStatus(rows)));
    }

    @Test
    public void anAppointmentIsMovedToTheChosenHour() {
        // Type 3 with method 4, status 1 and 3600 seconds.
        OrderArea.Order order = seed(7202, 3, 4, 1, 3600);
        // openAppointedAt marks the order paid and gives it one appointment at the given time.
        RecyclerView appointments = openAppointedAt(order, "2026-01-06 10:00");

        UiTestSupport.click(appointments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_reselect));
        // ShadowDialog records the latest dialog, so this waits until it is the reschedule dialog
        // and showing.
        UiTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ReselectAppointDateDialog && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // the first day's tab is tomorrow, its first hour 10:00
        RecyclerView hours = (RecyclerView) ((android.view.ViewGroup) dialog.findViewById(R.id.viewpager)).getChildAt(0);
        UiTestSupport.click(UiTestSupport.row(hours, 0).findViewById(R.id.tv_time));
        UiTestSupport.click(dialog.findViewById(R.id.btn_confirm));
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        // Expected new time: tomorrow by the device clock, formatted yyyy-MM-dd with Locale.US so
        // the digits are ASCII, followed by " 10:00".
        String moved = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(tomorrow.getTime()) + " 10:00";
        // the server moved it and the reloaded detail shows the new time
        UiTestSupport.await(() -> moved.equals(shownTime(appointments)));
        // The server wrote the new time into the same appointment map that openAppointedAt added.
        assertEquals(moved, order.appointmentList.get(0).get("time"));
    }

    @Test
    public void anAppointmentOrderWithoutTimesOpensItsDetail() {
        // Seeded without any appointment entries, so the detail has no consultation times to show.
        seed(7203, 3, 4, 1, 3600);
        MentorServiceOrderDetailActivity detail = openDetail("7203");
        // no time chosen yet: the page shows the order and leaves out the consultation times
        UiTestSupport.await(() -> "C7203".equals(text(detail, R.id.order_number_layout)));
        assertEquals(View.GONE, detail.findViewById(R.id.order_first_consultation_date_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.order_next_consultation_date_layout).getVisibility());
    }

    @Test
    public void aRefreshReloadsTheOrderOfTheNewestIntent() {
        seed(7203, 3, 4, 1, 3600);
        OrderArea.Order other = seed(7204, 3, 4, 1, 3600);
        // The controller is kept so a second intent can be delivered to this same activity
        // instance.
        org.robolectric.android.controller.ActivityController<MentorServiceOrderDetailActivity> page = Robolectric.buildActivity(MentorServiceOrderDetailActivity.class,
                new android.content.Intent().putExtra(MentorServiceOrderDetailActivity.DATA, "7203")).setup();
        UiTestSupport.await(() -> "C7203".equals(text(page.get(), R.id.order_number_layout)));
        // newIntent hands the running page a different order id without recreating it.
        page.newIntent(new android.content.Intent().putExtra(MentorServiceOrderDetailActivity.DATA, "7204"));
        UiTestSupport.await(() -> "C7204".equals(text(page.get(), R.id.order_number_layout)));
        // the order changes and a refresh comes: the page shows it anew
        other.consultTotalTime = 5400;
        // Posting this tag makes the open detail reload; the page must use the id of its newest
        // intent.
        com.quanevan.cheese.event.EventPoster.post("order_status_refresh");
        TextView time = page.get().findViewById(R.id.consult_service_time_layout).findViewById(R.id.content);
        // 5400 seconds shows as 90 minutes (5400 / 60 = 90).
        UiTestSupport.await(() -> "90分钟".equals(time.getText().toString()));
        // The reload must still be for order 7204, not the 7203 of the creating intent.
        assertEquals("C7204", text(page.get(), R.id.order_number_layout));
    }

    @Test
    public void aFinishedAppointmentOrderOffersNoOtherHour() {
        // Status 5 with one appointment; both row actions must be hidden for it.
        RecyclerView appointments = openAppointedAt(seed(7204, 3, 4, 5, 3600), "2026-01-06 10:00");
        View row = appointments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.btn_reselect).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_complete).getVisibility());
    }

    /** Pays the order with one consultation at {@code time}, opens its detail and gives its shown times. */
    private static RecyclerView openAppointedAt(OrderArea.Order order, String time) {
        // Pay time equal to the creation time marks the order as paid.
        order.paidAt = order.createdAt;
        // singletonMap is immutable, so it is copied into a HashMap the server can write the moved
        // time into.
        order.appointmentList.add(new java.util.HashMap<>(java.util.Collections.singletonMap("time", time)));
        // The detail is opened by the order's id in string form.
        RecyclerView appointments = openDetail(String.valueOf(order.id)).findViewById(R.id.recyclerview_appoint);
        UiTestSupport.await(() -> time.equals(shownTime(appointments)));
        return appointments;
    }

    /** The order's detail page, opened from another screen. */
    private static MentorServiceOrderDetailActivity openDetail(String orderId) {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // start builds the intent on the host, and follow then picks the started detail activity
        // from it.
        MentorServiceOrderDetailActivity.start(host, orderId);
        return UiTestSupport.follow(host, MentorServiceOrderDetailActivity.class);
    }

    /** An order of user 10001 with mentor 20001, put into the stand-in. */
    private OrderArea.Order seed(long id, int type, int methodId, int status, int totalTime) {
        OrderArea.Order order = new OrderArea.Order();
        order.id = id;
        order.number = "C" + id;
        order.userId = 10001;
        order.mentorUserId = 20001;
        order.type = type;
        order.methodId = methodId;
        order.status = status;
        order.totalPrice = 300;
        order.actualPrice = 300;
        order.consultCount = 1;
        order.consultTotalTime = totalTime;
        order.createdAt = System.currentTimeMillis();
        // put replaces any order already stored under the same id.
        orders.orders.put(id, order);
        return order;
    }

    /**
     * STATUS -1 marks the all tab.
     */
    private static OrderPagerFragment allTab(MineOrderActivity screen) {
        return tab(screen, -1);
    }

    private static OrderPagerFragment tab(MineOrderActivity screen, int status) {
        // Scans the attached fragments for the one whose STATUS argument matches; null is returned
        // while none is attached.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderPagerFragment && f.getArguments().getInt(OrderPagerFragment.STATUS) == status) return (OrderPagerFragment) f;
        }
        return null;
    }

    /** The status the first row shows (the newest order), or null before the page came. */
    private static String shownStatus(RecyclerView list) {
        // While the skeleton adapter is in place there are no order rows, so null is returned and
        // the await tries again.
        if (!(list.getAdapter() instanceof FasterAdapter)) return null;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A null holder means the list is still empty.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.order_status)).getText().toString();
    }

    /**
     * Reads the text of the first row's item view after a manual layout; null when no row is
     * bound.
     */
    private static String shownTime(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.item)).getText().toString();
    }

    /**
     * Returns the view's y coordinate in its window.
     */
    private static int windowTop(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /**
     * Every id passed here must be a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
