/*
 * Declares the paged order list pair. The view is a PagedView of OrderListBean.OrderInfo items,
 * and the presenter, built on PagingPresenter, adds cancel, filter, confirm and delete actions on
 * top of its paging.
 */
package com.quanevan.cheese.module.order.contract;

import com.quanevan.cheese.base.PagedView;
import com.quanevan.cheese.base.PagingPresenter;
import com.quanevan.cheese.module.order.bean.OrderListBean;

public interface OrderListContract {

    interface OrderListView extends PagedView<OrderListBean.OrderInfo> {

    }

    abstract class OrderListPresenter extends PagingPresenter<OrderListView> {

        public abstract void cancelOrder(long orderId, int orderType);

        public abstract void filterOrders(int startStatus, String category);

        public abstract void confirmOrder(long orderId, long mentorId);

        public abstract void deleteOrder(long orderId);
    }
}
