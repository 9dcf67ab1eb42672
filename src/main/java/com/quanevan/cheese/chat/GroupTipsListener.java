/*
 * Callbacks that MessageFactory.dispatchGroupTips invokes for group join, quit and member-change
 * tips.
 */
package com.quanevan.cheese.chat;

public interface GroupTipsListener {

    void onGroupJoined(String groupId);

    void onGroupQuit(String groupId);

    void onGroupMemberChanged(String groupId, long time, String members);
}
