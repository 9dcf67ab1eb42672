/*
 * Reacts to custom instant messages whose JSON payload carries cmd 200 (voice) or 201 (video). It
 * parses the payload into a room description, asks the backend for a channel token over a freshly
 * built Retrofit client, and, on a reply with data, opens the call screen with that token.
 * Customer-service rooms (isKefu == 1) get the token from a different endpoint with a map body,
 * while other rooms pass only the channel id. Exceptions raised while parsing or building the
 * request are printed and swallowed.
 */
package com.quanevan.cheese.module.chat;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanevan.cheese.App;
import com.quanevan.cheese.module.bean.AgoraChatRoom;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.chat.bean.AgoraBean;
import com.quanevan.cheese.network.ApiService2;
import com.quanevan.cheese.utils.ChatLauncher;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.Logger;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 封装声网通话消息的解析逻辑
 */
public class AgoraCallHandler {

    /**
     * 解析 v2 SDK 消息，处理声网通话指令（cmd=200/201）
     */
    public static void handleMessage(@Nullable V2TIMMessage message) {
        if (message == null) return;
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return;

        // The custom element bytes are decoded with the platform default charset.
        String data = new String(message.getCustomElem().getData());
        if (EmptyUtils.isEmpty(data)) return;

        try {
            // A non-object payload such as an array or a bare number ends handling here, and
            // invalid JSON makes parse throw into the catch below.
            if (data.equals("") || !(new JsonParser().parse(data) instanceof JsonObject)) return;

            JsonObject object = (JsonObject) new JsonParser().parse(data);
            // A missing "cmd" key makes get return null, so getAsInt throws and the catch below
            // drops the message.
            int cmd = object.get("cmd").getAsInt();

            if (cmd == 200 || cmd == 201) {
                boolean isVideoCall = cmd == 201;
                AgoraChatRoom room = new Gson().fromJson(data, AgoraChatRoom.class);
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .build();
                // The base URL can be overridden through the cheese.baseUrl system property. A new
                // client and Retrofit instance are built for every call message rather than
                // shared.
                ApiService2 apiService = new Retrofit.Builder()
                        .baseUrl(System.getProperty("cheese.baseUrl", "http://api.service.example/"))
                        .client(client)
                        // the callback opens the call screen: it runs on the main thread
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(ApiService2.class);

                Map<String, Object> map = new HashMap<>();
                map.put("channelName", room.getChannelId());
                // App.user must already be set; a null user throws here and the call is abandoned
                // before any request is sent.
                map.put("userId", App.user.getId());

                Call<ResponseCompat<AgoraBean>> call;
                if (room.getIsKefu() == 1) {
                    call = apiService.addServiceToChannelWithAgora(map, App.TOKEN, App.HEAD_TOKEN);
                } else {
                    call = apiService.addAgoraChannelInfo(room.getChannelId(), App.TOKEN, App.HEAD_TOKEN);
                }

                call.enqueue(new Callback<ResponseCompat<AgoraBean>>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseCompat<AgoraBean>> call,
                            @NonNull Response<ResponseCompat<AgoraBean>> response) {
                        // Retrofit leaves body() null for non-2xx replies, so error responses and
                        // replies without data are ignored without opening a screen.
                        if (response.body() != null && response.body().getData() != null) {
                            // The sender id of the captured message is passed alongside the room's
                            // own user id, stringified.
                            ChatLauncher.launchChatRoomAgora(
                                    String.valueOf(room.getUserId()),
                                    message.getUserID(),
                                    room.getChannelId(),
                                    response.body().getData().getToken(),
                                    isVideoCall,
                                    room.getIsKefu() == 1);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseCompat<AgoraBean>> call,
                            @NonNull Throwable t) {
                        Logger.e("异常输出" + t, "-->消息输出" + t);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
