/*
 * Describes a move of one order to a target status, identified by order type and order id. A
 * nested annotation lists the order type values.
 */
package com.quanevan.cheese.event.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The fields are plain ints and a long, so unset values default to 0.
 */
public class OrderStatusChange {
    /**
     * 订单类型
     */
    private int orderType;
    /**
     * 订单id
     */
    private long orderId;
    /**
     * 目标状态
     */
    private int toStatus;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getToStatus() {
        return toStatus;
    }

    public void setToStatus(int toStatus) {
        this.toStatus = toStatus;
    }

    @Override
    public String toString() {
        return "OrderStatusChange{" +
                "orderId=" + orderId +
                ", orderType=" + orderType +
                ", toStatus=" + toStatus +
                '}';
    }

    /**
     * SOURCE retention means the annotation is dropped at compile time, while the int constants 1
     * to 6 stay usable. orderType itself is not annotated with it, so nothing checks values
     * against this set.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderType {
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
        int TYPE_6 = 6;
    }
}
