/*
 * Opens voice or video call screens from the application context rather than from a calling
 * Activity. The pour chat room first asks the server which call channel to use and then chooses
 * the Agora or TRTC screen from the reply. The other two entry points open their screens directly,
 * with no network step.
 */
package com.quanevan.cheese.utils;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.chat.activity.ChatRoomAgoraActivity;
import com.quanevan.cheese.module.chat.activity.ChatRoomTRTCActivity;
import com.quanevan.cheese.module.chat.bean.AgoraBean;
import com.quanevan.cheese.module.pour.activity.PourChatRoomAgoraActivity;
import com.quanevan.cheese.module.pour.activity.PourChatRoomTRTCActivity;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.widget.helper.ToastManager;

import java.util.HashMap;
import java.util.Map;

public class ChatLauncher {

    /**
     * @param toQingshuoNo  目标userId
     */
    public static void launchPourChatRoom(String toQingshuoNo, String nickname, String avatarUrl, PublishPourDetailsBean pourDetails, boolean isMaster ) {
        // Request body for the channel lookup; the API decides the channel from these values.
        Map<String, Object> params = new HashMap<>();
        params.put("fromVersion", 108);
        params.put("toQingshuoNo", toQingshuoNo);
        params.put("type",1);

        // The request runs through IoToMainTransformer, so the callbacks below run on the main
        // thread, where starting an Activity is expected.
        RetrofitClient.getApiService().getVoiceChannel(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .subscribe(new CompatResponseObserver<AgoraBean>() {
                    @Override
                    public void showError(Throwable e, String errorMsg) {
                        // A failed lookup only shows the server's message, and no call screen
                        // opens.
                        ToastManager.getInstance().showText(errorMsg);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(AgoraBean bean, String unused) {
                        // Channel 1 selects Agora and any other value falls back to TRTC.
                        // pourDetails is dereferenced here and must be non-null. isMaster reaches
                        // only the Agora screen.
                        switch (bean.getChannel()){
                            case 1 :{
                                PourChatRoomAgoraActivity.startMasterCall(ApplicationHolder.getApplication(), toQingshuoNo, nickname, avatarUrl, pourDetails.getId(),isMaster,pourDetails.getConsultationId());
                                break;
                            }
                            default:{
                                PourChatRoomTRTCActivity.launch(ApplicationHolder.getApplication(), toQingshuoNo, nickname, avatarUrl, pourDetails.getId(),pourDetails.getConsultationId());
                                break;
                            }
                        }
                    }

                });



    }

    public static void launchChatRoomAgora(String userId, String nickname, String avatarUrl, String imId, boolean isMaster, boolean isSingle) {
        ChatRoomAgoraActivity.start(ApplicationHolder.getApplication(),userId,nickname,avatarUrl,imId,isMaster,isSingle);
    }

    /**
     * The target takes consultationId before isMaster, so the arguments are reordered here; keep
     * that order when editing either signature.
     */
    public static void launchChatRoomTrtc(String userId, String nickname, boolean isMaster, String consultationId, boolean hadMemberCard){
         ChatRoomTRTCActivity.start(ApplicationHolder.getApplication(), userId, nickname, consultationId, isMaster, hadMemberCard);
    }

}
