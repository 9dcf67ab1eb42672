/*
 * Turns incoming IM messages into system notifications. showMessageNotification works out the
 * conversation id and type. For group messages it first fetches the group info to get a title and
 * to drop certain custom commands. notifyMessage then checks login state, user settings, the
 * sender, the type, the open conversation and a per-group mute table. For groups it also makes an
 * asynchronous group-type check before showNotification posts. Notifications are posted on one
 * channel under one fixed id.
 */
package com.quanevan.cheese.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.chat.ConversationManager;
import com.quanevan.cheese.dao.IMGroupMessagePushDao;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.module.chat.bean.TIMChatRoom;
import com.quanevan.cheese.ui.activity.MainActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifier {
    /**
     * Every notification is posted under this same id, so each new message replaces the
     * notification shown before it.
     */
    public static final int NOTIFICATION_ID  = 2333 ;

    public static void showMessageNotification(V2TIMMessage message) {
        // A message with a user id is given type 1, and one without a user id is given type 2. In
        // the second case the group id becomes the conversation id.
        int conversationType = 1;
        if (message.getUserID() == null || message.getUserID().equals(""))
            conversationType = 2;
        String id = "";
        if (message.getUserID() != null && !message.getUserID().equals(""))
            id = message.getUserID();
        else
            id = message.getGroupID();
        // A message whose sender nickname is null or empty produces no notification.
        if (message.getNickName() == null || message.getNickName().equals(""))
            return;
        if (conversationType == TIMConversationType.Group.value()) {

            List<String> list = new ArrayList<>();
            list.add(id);
             // These are effectively-final copies of id and conversationType, so the anonymous
             // callback can capture them.
             String finalId = id;
            int finalConversationType = conversationType;
            TIMGroupManager.getInstance().getGroupInfo(list, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                @Override
                public void onError(int code, String desc) {
                    // If the group lookup fails, the message is still shown, with the sender
                    // nickname as the title instead of the group name.
                    notifyMessage(finalId,  finalConversationType, message.getNickName(), ChatHelper.getMessageSummary(message,true,false), null);
                }

                @Override
                public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                    // A custom message whose JSON payload has a cmd of 400 to 411 or 413 is
                    // dropped without a notification. For example, {"cmd":405} returns here, while
                    // {"cmd":412} goes on.
                    if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                        if (message.getCustomElem() == null || message.getCustomElem().getData() == null )
                            return;
                        String cmd = new String(message.getCustomElem().getData());
                        if (JSONObject.parseObject(cmd) != null && JSONObject.parseObject(cmd).get("cmd") != null) {
                            int cmdInt = JSONObject.parseObject(cmd).getInteger("cmd");
                            if ( cmdInt == 400 || cmdInt == 401 || cmdInt == 402 || cmdInt == 403 || cmdInt == 404 || cmdInt == 405 ||cmdInt == 406 ||
                                    cmdInt == 407 || cmdInt == 408 || cmdInt == 409 || cmdInt == 410 || cmdInt == 411 ||cmdInt == 413 ) {
                                return;
                            }
                        }
                    }
                    if (timGroupDetailInfoResults != null && !timGroupDetailInfoResults.isEmpty()) {
                        // The title is the first result's group name, and the text is "nickname:
                        // summary". An empty or null result list posts nothing.
                        notifyMessage(finalId, finalConversationType,  timGroupDetailInfoResults.get(0).getGroupName(), message.getNickName() + ": " + ChatHelper.getMessageSummary(message, true, false), null);
                    }
                }
            });
        } else {
            notifyMessage(id,  conversationType, message.getNickName(), ChatHelper.getMessageSummary(message, true,false), null);
        }


    }

    public static void notifyMessage(String id, int conversationType, CharSequence title, CharSequence message,  byte[] customData) {
        // The message is dropped when the id or text is empty, no user is logged in, or the user
        // has turned notifications off. These checks run before any use of App.user.
        if (EmptyUtils.isEmpty(id)  || EmptyUtils.isEmpty(message)
            || !App.isLogin() || !App.user.isNotificationEnabled())
            return;
        // Messages whose id is the logged-in user's own IM account are not shown.
        if (id.equals(App.user.getImAccount()))
        {
            return;
        }
        if (conversationType == TIMConversationType.Invalid.value() || conversationType == TIMConversationType.System.value())
        {
            return;
        }
        String conversationKey = ConversationManager.keyOfType(conversationType, id);
        String finalMessage = getMessageSummary(message, customData);
        boolean isAppVisible = AppForegroundTracker.getInstance().isForeground();
        String currentKey = ConversationManager.getInstance().getCurrentConversationKey();
        // no notification for the conversation that is currently open
        if ( isAppVisible && conversationKey.equals(currentKey)){
            return;
        }
        if (conversationType == TIMConversationType.Group.value()) {
            // Any row in the group push table for this group id mutes it. Otherwise the group type
            // is checked asynchronously before posting.
            long count = DaoManager.getInstance().getIMGroupMessagePushDao().queryBuilder().where(IMGroupMessagePushDao.Properties.GroupId.eq(id)).count();
            if (count != 0) {
                return;
            }
            checkGroupAllowed(id, getResult -> {
                if (getResult) {
                    showNotification(title, finalMessage);
                }
            });
        } else {
            showNotification(title, finalMessage);
        }
    }

    /**
     * The parameter named context holds the notification body text. An empty title or body posts
     * nothing.
     */
    public static void showNotification(CharSequence title, CharSequence context) {
        if (EmptyUtils.isEmpty(title) || EmptyUtils.isEmpty(context))
            return;
        String channelId = "default";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ApplicationHolder.getApplication(), channelId)
                .setContentTitle(title)
                .setDefaults(3)
                .setContentText(context)
                .setSmallIcon(R.mipmap.icon_about_logo)
                .setTicker("收到一条新消息")
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);

        Intent intent = new Intent(ApplicationHolder.getApplication(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("IM_NOTIFY", true);
        // The request code comes from uptimeMillis, so each call gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras of any match.
        PendingIntent pendingIntent = PendingIntent.getActivity(ApplicationHolder.getApplication(), (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) ApplicationHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Notification channels exist from Android O. Creating the "default" channel again on
            // every call is allowed and keeps the existing channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, "默认通知", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * Group types "AVChatRoom" and "Private" are not allowed, and every other type is. The onError
     * method is empty, so a failed lookup never calls back and nothing is posted.
     */
    private static void checkGroupAllowed(String id, Callback2<Boolean> callback) {
        List<String> list = new ArrayList<>(2);
        list.add(id);
        TIMGroupManager.getInstance().getGroupInfo(list, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                // Only the first result is read, because the list holds the single requested id.
                String groupType = timGroupDetailInfoResults.get(0).getGroupType();
                if (callback != null) {
                    callback.call(!groupType.equals("AVChatRoom") && !groupType.equals("Private"));
                }
            }
        });
    }

    private static String getMessageSummary(CharSequence message, byte[] customData) {
        // A null payload is replaced with an empty array. In every call made from this class
        // customData is null, so "[Chat_Mentor_Greeting]" yields "", and showNotification then
        // skips it.
        customData = customData == null? new byte[0]: customData;

        if (EmptyUtils.isEmpty(message)) {
            return "";
        }
        try {
            switch (message.toString()) {
                case "[Chat_Mentor_Greeting]":
                    return new String(customData);
                case "[Chat_Room]":
                    // The payload is decoded as JSON into a TIMChatRoom, and its summary is
                    // returned. If decoding yields null, control breaks out and the raw text is
                    // returned. A parse exception returns "".
                    TIMChatRoom chatRoom = new Gson().fromJson(new String(customData), TIMChatRoom.class);
                    if (chatRoom != null) {
                        return chatRoom.getSummary();
                    }
                    break;
            }
        } catch (Exception e) {
            return "";
        }
        return message.toString();
    }
}
