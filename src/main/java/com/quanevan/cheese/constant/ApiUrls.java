/*
 * Absolute endpoint addresses of one remote service, plus a few short tag strings, all held as
 * public static final Strings on a final class. Every endpoint repeats the full scheme and host,
 * so moving to another host means editing each constant.
 */
package com.quanevan.cheese.constant;

public final class ApiUrls {
    /**
     * These two are tag strings, not URLs, even though they sit beside the endpoints.
     */
    public static final String backTag = "back";
    public static final String followTag = "follow";
    /**
     * 话题详情
     */
    public static final String topicDetailUrl = "https://api.service.example/webTopic/detail";
    /**
     * 首页节目列表
     */
    public static final String programIndexUrl = "https://api.service.example/program/index";
    /**
     * 热门节目列表
     */
    public static final String programHotUrl = "https://api.service.example/program/hot";
    /**
     * Channel and anchor program listings have no doc comment, but they follow the same /program/
     * path pattern as the index and hot lists above.
     */
    public static final String programChannelUrl = "https://api.service.example/program/channel";
    public static final String programAnchorUrl = "https://api.service.example/program/anchor";
    /**
     * 节目免费详情
     */
    public static final String freeDetailUrl = "https://api.service.example/program/free-detail";

    public static final String radioDetailUrl = "https://api.service.example/program/radio-detail";

    /**
     * 查询主播信息
     */
    public static final String anchorInfoUrl = "https://api.service.example/anchor/info";
    /**
     * 节目搜索
     */
    public static final String programSearchUrl = "https://api.service.example/program/search";
    /**
     * Only the path segment describes this endpoint.
     */
    public static final String evenMoreUrl = "https://api.service.example/program/even-more";
    /**
     * 轮播图跳转
     */
    public static final String bannerJumpTag = "bannerJump";
    /**
     * 导师规则
     */
    public static final String mentorRulesUrl = "https://api.service.example/mentor/rules";
    /**
     * 用户信息
     */
    public static final String userInfoUrl  = "https://api.service.example/user/user-info";
}
