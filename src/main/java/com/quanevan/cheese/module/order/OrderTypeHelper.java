/*
 * Static lookups that turn an order's integer codes into display values: type codes become
 * ConsultType values, method codes and category codes become Chinese labels, and a code string is
 * tested for certain digits. Each switch sends values it does not list to a fixed fallback instead
 * of failing.
 */
package com.quanevan.cheese.module.order;

import com.quanevan.cheese.constant.ConsultConstants;
import com.quanevan.cheese.utils.EmptyUtils;

/**
 * 订单类型 / 方式映射。
 */
public final class OrderTypeHelper {

    /**
     * Throws even when reached through reflection, so the class only serves its static members.
     */
    private OrderTypeHelper() {
        throw new IllegalStateException();
    }

    /**
     * Order type codes as carried on an order; toServiceType maps each one to a ConsultType.
     */
    public static final int TYPE_PHONE_CONSULT = 0;
    public static final int TYPE_MENU = 1;
    public static final int TYPE_TASTE = 2;
    public static final int TYPE_APPOINT = 3;
    public static final int TYPE_CONSULT = 4;
    public static final int TYPE_POUROUT = 5;
    public static final int TYPE_HEART = 6;

    /**
     * Any code outside 1..6 falls to PHONE_CONSULT along with 0, so the result is never null; for
     * example, 9 maps to PHONE_CONSULT.
     */
    public static ConsultConstants.ConsultType toServiceType(int type) {
        switch (type) {
            case TYPE_MENU:
                return ConsultConstants.ConsultType.MENU;
            case TYPE_TASTE:
                return ConsultConstants.ConsultType.TASTE;
            case TYPE_APPOINT:
                return ConsultConstants.ConsultType.APPOINT;
            case TYPE_CONSULT:
                return ConsultConstants.ConsultType.CONSULT;
            case TYPE_POUROUT:
                return ConsultConstants.ConsultType.POUROUT;
            case TYPE_HEART:
                return ConsultConstants.ConsultType.HEART;
            case TYPE_PHONE_CONSULT:
            default:
                return ConsultConstants.ConsultType.PHONE_CONSULT;
        }
    }

    /** 返回 code 是否含 0、4 或 6。 */
    public static boolean isSpecialCode(String code) {
        // Checks for the characters anywhere in the string, not for whole values: "10" and "46"
        // are true, "123" is false. The empty test runs first, so contains is only reached for
        // non-empty input.
        return !EmptyUtils.isEmpty(code)
                && (code.contains("0") || code.contains("4") || code.contains("6"));
    }

    public static boolean isNotEmpty(String code) {
        return !EmptyUtils.isEmpty(code);
    }

    /**
     * Method codes form their own numbering, separate from the TYPE_ constants. Code 1 and any
     * unlisted code, such as 0 or 7, give the video label.
     */
    public static String getMethodName(int methodType) {
        switch (methodType) {
            case 5:
                return "倾诉";
            case 4:
                return "通话";
            case 2:
                return "电话";
            case 3:
                return "图文+语音条";
            case 6:
                return "心窝";
            case 1:
            default:
                return "视频";
        }
    }

    /**
     * Codes 0 and 3 share one label. Any other code, including 2, gives an empty string rather
     * than null.
     */
    public static String getCategoryName(int category) {
        switch (category) {
            case 0:
                return "在线专栏";
            case 1:
                return "在线课程";
            case 3:
                return "在线专栏";
            default:
                return "";
        }
    }
}
