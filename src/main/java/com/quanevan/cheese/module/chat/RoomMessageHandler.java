/*
 * Sends custom instant messages with cmd 100 or 101 straight to the call screen, with no network
 * round-trip. 100 opens a voice call, 101 a video call, and isKefu == 1 marks a customer-service
 * room; any other cmd is ignored. There is no exception handling here, so malformed JSON throws to
 * the caller.
 */
package com.quanevan.cheese.module.chat;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanevan.cheese.module.bean.AgoraChatRoom;
import com.quanevan.cheese.utils.ChatLauncher;
import com.quanevan.cheese.utils.EmptyUtils;
import com.tencent.imsdk.v2.V2TIMMessage;

public class RoomMessageHandler {

    /**
     * 解析 v2 SDK 消息，处理通话指令（cmd=100/101）
     */
    public static void handleMessage(@Nullable V2TIMMessage message) {
        if (message == null) return;
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return;

        final String data = new String(message.getCustomElem().getData());
        if (EmptyUtils.isEmpty(data)) return;

        // The payload is parsed twice: once here to check that it is a JSON object, and again by
        // Gson below.
        if (data.equals("") || !(new JsonParser().parse(data) instanceof JsonObject)) return;

        AgoraChatRoom room = new Gson().fromJson(data, AgoraChatRoom.class);

        if (room.getCmd() == 100) {
            ChatLauncher.launchChatRoomTrtc(
                    String.valueOf(room.getUserId()),
                    room.getImAccount(),
                    false,
                    room.getChannelId(),
                    room.getIsKefu() == 1);
        } else if (room.getCmd() == 101) {
            ChatLauncher.launchChatRoomTrtc(
                    String.valueOf(room.getUserId()),
                    room.getImAccount(),
                    true,
                    room.getChannelId(),
                    room.getIsKefu() == 1);
        }
    }
}
