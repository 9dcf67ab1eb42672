/*
 * String names and integer codes for chat conversation types, shared-preference keys for unread
 * counts and a dynamic marker, and tag strings used by the chat and room code. String and int
 * forms of a type are separate constants, so matching one to the other is up to the caller.
 */
package com.quanevan.cheese.constant;

public final class ImConstants {
    public static final String imSoundKey = "im_sound";
    /**
     * Conversation type names compared as exact, case-sensitive text; only three of them have an
     * integer code below.
     */
    public static final String c2cConversationType = "C2C";
    public static final String groupConversationType = "Group";
    public static final String systemConversationType = "System";
    public static final String invalidConversationType = "Invalid";
    public static final String platformCustomServiceType = "PlatformCustomService";
    public static final String orderConversationType = "Order";
    public static final String platformSystemType = "PlatformSystem";

    /**
     * 单聊
     */
    public static final int c2cTypeCode = 1;
    /**
     * 群聊
     */
    public static final int groupTypeCode = 2;
    /**
     * 订单
     */
    public static final int orderTypeCode = 3;

    /**
     * "平台消息"未读数
     */
    public static final String spPlatformUnreadCountKey = "sp_platform_system_unread_count";
    /**
     * "订单消息"未读数
     */
    public static final String spOrderUnreadCountKey = "sp_order_unread_count";
    /**
     * 动态是否已有新消息
     */
    public static final String spDynamicPointShowKey = "sp_dynamic_point_show";

    /**
     * Plain tag strings; nothing shown uses them.
     */
    public static final String chatRoomTag = "Chat_Room";

    public static final String agoraChatRoomTag = "Agora_Chat_Room";

    public static final String chatRoomStartPushTag = "Chat_Room_Start_Push";

    public static final String chatMentorGreetingTag = "Chat_Mentor_Greeting";

    public static final String dynamicCommentTag = "Dynamic_Comment";

    public static final String imNotifyTag = "IM_NOTIFY";

    public static final String imNotifyIndexTag = "IM_NOTIFY_INDEX";
}
