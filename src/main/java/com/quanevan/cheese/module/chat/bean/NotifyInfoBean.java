/*
 * Holds the unread counts for order and system notifications together with the latest message of
 * each kind.
 */
package com.quanevan.cheese.module.chat.bean;

import com.quanevan.cheese.module.bean.PushCustomContentBean;

public class NotifyInfoBean {

    private int orderMsgCount; //订单消息数目
    private int systemMsgCount;//系统消息数目
    /**
     * Stays null when no order message has been set, so callers must check it before use.
     */
    private PushCustomContentBean lastOrderMsg;
    /**
     * Stays null when no system message has been set, the same as lastOrderMsg.
     */
    private PushCustomContentBean lastSystemMsg;

    public int getOrderMsgCount() {
        return orderMsgCount;
    }

    public void setOrderMsgCount(int orderMsgCount) {
        this.orderMsgCount = orderMsgCount;
    }

    public int getSystemMsgCount() {
        return systemMsgCount;
    }

    public void setSystemMsgCount(int systemMsgCount) {
        this.systemMsgCount = systemMsgCount;
    }

    public PushCustomContentBean getLastOrderMsg() {
        return lastOrderMsg;
    }

    public void setLastOrderMsg(PushCustomContentBean lastOrderMsg) {
        this.lastOrderMsg = lastOrderMsg;
    }

    public PushCustomContentBean getLastSystemMsg() {
        return lastSystemMsg;
    }

    public void setLastSystemMsg(PushCustomContentBean lastSystemMsg) {
        this.lastSystemMsg = lastSystemMsg;
    }
}
