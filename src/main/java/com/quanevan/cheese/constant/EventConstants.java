/*
 * Event flag and code numbers, plus string names for three event keys.
 */
package com.quanevan.cheese.constant;

public class EventConstants {
    public static final int eventFlagOne = 1;
    public static final int eventCode110 = 110;
    /**
     * The string values are the event keys, so any sender and receiver must use the same text.
     */
    public static final String registerUploadHeadEvent = "event_register_upload_head";
    public static final String registerUploadErrorEvent = "event_register_upload_error";
    public static final String feedBackImgEvent = "event_feed_back_img";
}
