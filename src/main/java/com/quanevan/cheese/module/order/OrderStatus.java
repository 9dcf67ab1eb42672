/*
 * Integer order status codes that the order screens compare against. No constants exist for 3 or
 * 6, and -1 is held outside the status range as STATUS_ALL.
 */
package com.quanevan.cheese.module.order;

/**
 * 订单状态。
 */
public class OrderStatus {

    public static final int STATUS_ALL = -1;
    /** 待付款 */
    public static final int STATUS_UNPAID = 0;
    /** 待确认 */
    public static final int STATUS_AWAITING_CONFIRM = 1;
    /** 待服务 */
    public static final int STATUS_AWAITING_SERVICE = 2;
    /** 待评价 */
    public static final int STATUS_PENDING_EVALUATE = 4;
    /** 已完成 */
    public static final int STATUS_EVALUATED = 5;
    /** 退款中 */
    public static final int STATUS_REFUNDING = 7;
    /** 已退款 */
    public static final int STATUS_REFUNDED = 8;
}
