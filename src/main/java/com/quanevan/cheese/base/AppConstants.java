/*
 * Holds app-wide static final constants read elsewhere: a version number, two image URL strings, a
 * result code and an IM app id.
 */
package com.quanevan.cheese.base;

public class AppConstants {
    public static final int VERSION = 108;
    public static final String PLACEHOLDER_IMAGE_URL = "https://nimg.ws.126.net/?url=http%3A%2F%2Fdingyue.ws.126.net%2F2021%2F0811%2Fc2679ad8j00qxnchj03s0c0038w01tsc.jpg&thumbnail=650x2147483647&quality=80&type=jpg";
    public static final String BACKUP_IMAGE_URL = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1604323921865&di=798559d9c295a0d655e56dcee4d6a993&imgtype=0&src=http%3A%2F%2Fimg3.cache.netease.com%2Fphoto%2F0095%2F2014-05-05%2F9RGLATJT5D9M0095.jpg";
    public static final int RESULT_CODE = 601;
    public static final int IM_APP_ID = 0;
}
