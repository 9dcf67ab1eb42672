/*
 * Checks order rules through the list and detail presenters, with small view classes standing in
 * for screens. Each listing builds a new OrderListPresenter, filters it by a status and loads the
 * first page. Cancel, confirm and delete are checked by the status change event each one posts on
 * EventBus. The test object subscribes in setUp and unsubscribes in tearDown, and it collects only
 * the changes of orders 5001, 5002 and 5004. The events are kept in arrival order, so the nth
 * action is checked against the nth entry.
 */
package com.quanevan.cheese.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.OrderStatusChange;
import com.quanevan.cheese.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.cheese.module.order.bean.OrderListBean.OrderInfo;
import com.quanevan.cheese.module.order.contract.MentorOrderDetailContract;
import com.quanevan.cheese.module.order.contract.OrderListContract;
import com.quanevan.cheese.module.order.presenter.ConsultationOrderPresenter;
import com.quanevan.cheese.module.order.presenter.OrderListPresenter;
import com.quanevan.cheese.module.pour.QuietMvpView;
import com.quanevan.cheese.server.OrderArea;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules under my orders and the order detail, through their presenters against the
 * stand-in's orders of user 10001: what each status tab lists, and cancel, confirm and delete with
 * the status change they announce.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    /**
     * Entry n is the change caused by the nth awaited action in the test.
     */
    private final List<OrderStatusChange> changes = new ArrayList<>();
    private OrderArea orders;

    /**
     * EventBus delivers every Event here because the parameter type is Event<?>; the tag decides
     * what is kept.
     */
    @Subscribe
    public void onEvent(Event<?> event) {
        // only this test's orders: a screen of another test may still announce its own change
        if ("order_status_change".equals(event.tag)) {
            // The body is cast only after the tag check, since other tags may carry other bodies.
            OrderStatusChange change = (OrderStatusChange) event.body;
            if (change.getOrderId() == 5001 || change.getOrderId() == 5002 || change.getOrderId() == 5004) changes.add(change);
        }
    }

    @Before
    public void setUp() {
        TestSession.login("13800000001");
        orders = TestSession.start().area(OrderArea.class);
        // Registered after the session starts; the matching unregister is in tearDown.
        EventPoster.register(this);
    }

    @After
    public void tearDown() {
        // Without unregistering, this instance would keep collecting events after its test ends.
        EventPoster.unregister(this);
    }

    /**
     * Keeps only the first page's rows; paging, refresh and error callbacks are ignored.
     */
    private static class Page extends QuietMvpView implements OrderListContract.OrderListView {
        List<OrderInfo> rows;
        @Override public void showRefreshData(List<OrderInfo> data) { rows = data; }
        @Override public void showMoreData(List<OrderInfo> data) { }
        @Override public void finishRefreshing() { }
        @Override public void showRefreshError(Throwable e) { }
        @Override public void showMoreError(Throwable e) { }
    }

    /**
     * A fresh presenter per call, with the status filter set before the first page is loaded and
     * an empty keyword.
     */
    private static List<OrderInfo> tab(int status) {
        Page page = new Page();
        OrderListPresenter presenter = new OrderListPresenter();
        presenter.attachView(page);
        presenter.filterOrders(status, "");
        presenter.loadFirstPage();
        // rows stays null until showRefreshData runs, which marks the load as done.
        UiTestSupport.await(() -> page.rows != null);
        return page.rows;
    }

    private static boolean has(List<OrderInfo> rows, long id) {
        for (OrderInfo row : rows) if (row.getId() == id) return true;
        return false;
    }

    @Test
    public void eachTabListsItsStatusesAndTheRowActionsMoveOrders() {
        for (OrderInfo row : tab(0)) assertEquals(0, row.getStatus());
        // Tab 2 holds statuses 2 and 3.
        for (OrderInfo row : tab(2)) assertTrue(row.getStatus() == 2 || row.getStatus() == 3);
        // && binds tighter than ||, so tab 4 holds status 4, or status 5 not yet evaluated.
        for (OrderInfo row : tab(4)) assertTrue(row.getStatus() == 4 || row.getStatus() == 5 && row.getHasEvaluate() == 0);
        for (OrderInfo row : tab(5)) assertEquals(5, row.getStatus());
        assertTrue(has(tab(0), 5001));
        assertTrue(has(tab(2), 5002));
        // The all tab (-1) lists every non-hidden order of user 10001.
        assertEquals(orders.orders.values().stream().filter(o -> o.userId == 10001 && !o.hidden).count(), tab(-1).size());

        Page page = new Page();
        OrderListPresenter presenter = new OrderListPresenter();
        presenter.attachView(page);
        // Cancelling 5001 is expected to announce status 1 and remove it from the unpaid tab.
        presenter.cancelOrder(5001, 2);
        UiTestSupport.await(() -> changes.size() == 1);
        assertEquals(1, changes.get(0).getToStatus());
        assertFalse(has(tab(0), 5001));

        // Confirming 5002 announces status 4, and the order then shows in tab 4.
        presenter.confirmOrder(5002, 20001);
        UiTestSupport.await(() -> changes.size() == 2);
        assertEquals(4, changes.get(1).getToStatus());
        assertTrue(has(tab(4), 5002));

        // an order still being served is not deleted; a finished one is
        presenter.deleteOrder(5005);
        // The refusal is expected as the view's message, set through QuietMvpView.
        UiTestSupport.await(() -> "进行中的订单不能删除".equals(page.message));
        presenter.deleteOrder(5004);
        UiTestSupport.await(() -> changes.size() == 3);
        // Deletion announces status 6, and the order leaves the all tab.
        assertEquals(6, changes.get(2).getToStatus());
        assertFalse(has(tab(-1), 5004));
    }

    private static class Detail extends QuietMvpView implements MentorOrderDetailContract.MentorOrderDetailView {
        MentorServiceOrderDetailBean order;
        String agreement;
        /**
         * Records the bean and the agreement so the test can await them.
         */
        @Override public void showOrderDetail(MentorServiceOrderDetailBean bean) { order = bean; }
        @Override public void onCancelResult(String message, boolean success) { }
        @Override public void showAgreement(String contract) { agreement = contract; }
    }

    @Test
    public void theDetailShowsThePackageAndItsPrices() {
        Detail detail = new Detail();
        ConsultationOrderPresenter presenter = new ConsultationOrderPresenter();
        presenter.attachView(detail);
        // The order is looked up by the string "5002".
        presenter.loadOrderByNumber("5002");
        UiTestSupport.await(() -> detail.order != null);
        assertEquals("林老师", detail.order.getMentorNickname());
        assertEquals("情绪疏导套餐", detail.order.getMenuTitle());
        // The actual price of 720 is below the total of 900.
        assertEquals(720.0, detail.order.getActualPrice(), 0.001);
        assertEquals(900.0, detail.order.getTotalPrice(), 0.001);

        // The agreement is a separate request from the detail.
        presenter.loadAgreement("5002");
        UiTestSupport.await(() -> detail.agreement != null);
        assertTrue(detail.agreement.startsWith("心理咨询服务协议"));
    }
}
