/*
 * Holds fixed Chinese placeholder texts for chat messages that cannot be shown, that need a newer
 * app version, or that are order receipt or payment notices. Each getter returns a constant
 * literal.
 */
package com.quanevan.cheese.utils;

/**
 * 消息
 */

public class UnsupportedMessageText {

    /**
     *
     * @return 不支持的消息类型提示
     */
    public static String getUnsupportedTypeText() {
        return "[收到不支持的消息类型，暂无法显示]";
    }

    /**
     *
     * @return 需升级版本的提示
     */
    public static String getUnsupportedVersionText() {
        return "不支持此类消息，请升级到最新版本。";
    }

    /**
     *
     * @return 收款消息
     */
    public static String getOrderReceiptText() {
        return "[订单收款]";
    }

    /**
     *
     * @return 支付消息
     */
    public static String getOrderPayText() {
        return "[订单支付]";
    }
}
