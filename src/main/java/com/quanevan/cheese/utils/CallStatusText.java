/*
 * Turns a call message's JSON extension into a short preview label. One group of cmd values yields
 * the cancelled-call text, and another yields the call duration formatted by formatClock. Any
 * other cmd, and JSON that fails to parse, yields an empty string.
 */
package com.quanevan.cheese.utils;

import com.quanevan.cheese.module.bean.AgoraChatRoom;

/**
 * 通话信息
 */

public class CallStatusText {
    public static String getCallStatusText(String extension) {
        AgoraChatRoom agoraChatRoom;
        try {
            agoraChatRoom = com.alibaba.fastjson.JSON.parseObject(extension, AgoraChatRoom.class);
        } catch (com.alibaba.fastjson.JSONException e) {
            return "";
        }
        // A null parse result falls through to the empty string.
        if (agoraChatRoom != null) {
            switch (agoraChatRoom.getCmd()) {
                case 1:
                case 2:
                case 11:
                case 12:
                case 210:
                case 211:
                case 220:
                case 221:
                    return "[已取消通话]";
                case 3:
                case 13:
                case 230:
                case 231:
                    return "[通话时长 " + TimeFormatUtils.formatClock(agoraChatRoom.getDuration()) + "]";
            }
        }
        return "";
    }
}
