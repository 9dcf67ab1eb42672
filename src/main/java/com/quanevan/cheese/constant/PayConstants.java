/*
 * Tags for three pay flows, plus numeric pay states and pay modes.
 */
package com.quanevan.cheese.constant;

public final class PayConstants {
    public static final String payOrderTag = "wechat_pay_tag_pay_order";
    public static final String goldTag = "wechat_pay_tag_gold";
    public static final String balanceTag = "wechat_pay_tag_balance";

    /**
     * Pay states start at 0, while pay modes start at 1.
     */
    public static final int payStateNone = 0;
    public static final int payStateOne = 1;
    public static final int payStateTwo = 2;
    /**
     * The highest pay state is deprecated but keeps its value 3.
     */
    @Deprecated
    public static final int payStateThree = 3;

    public static final int payModeOne = 1;
    public static final int payModeTwo = 2;
    public static final int payModeThree = 3;
}
