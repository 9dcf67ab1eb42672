package com.quanevan.cheese;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.quanevan.cheese.constant.PushConstants;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.home.model.UserProfile;
import com.quanevan.cheese.module.chat.AgoraCallHandler;
import com.quanevan.cheese.module.chat.RoomMessageHandler;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.utils.AppForegroundTracker;
import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.MessageNotifier;
import com.quanevan.cheese.utils.MessageRevokeDispatcher;
import com.quanevan.cheese.utils.SpHelper;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;

import java.util.List;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The application: holds the signed-in user and the request tokens, and initialises the app's parts
 * that nothing else starts.
 */
public class App extends Application {

    /**
     * IM application id the IM SDK is initialised with.
     */
    private static final int IM_SDK_APP_ID = 1400000000;

    /**
     * Session key of the signed-in user (the login's key), null when nobody is signed in.
     */
    public static String TOKEN;

    /**
     * Client token sent with every request as the headToken header and JSON field.
     */
    public static String HEAD_TOKEN = "android";

    /**
     * Install id, sent as deviceId; kept in SharedPreferences under PushConstants.DEVICE_ID.
     */
    public static String DEVICE_ID;

    public static UserProfile user;

    /**
     * Ask before playing or downloading media off Wi-Fi; the settings screen stores them.
     */
    public static boolean NO_WIFI_PLAY_TIP = true;
    public static boolean NO_WIFI_DOWNLOAD_TIP = true;

    private static boolean pushRegistered;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationHolder.init(this);
        AppForegroundTracker.getInstance().init(this);
        RetrofitClient.init();

        DEVICE_ID = SpHelper.getString(PushConstants.DEVICE_ID, null);
        if (EmptyUtils.isEmpty(DEVICE_ID)) {
            DEVICE_ID = UUID.randomUUID().toString();
            SpHelper.putString2(PushConstants.DEVICE_ID, DEVICE_ID);
        }
        NO_WIFI_PLAY_TIP = SpHelper.getBoolean("tip_no_wifi_play", true);
        NO_WIFI_DOWNLOAD_TIP = SpHelper.getBoolean("tip_no_wifi_download", true);

        V2TIMManager.getInstance().initSDK(this, IM_SDK_APP_ID, new V2TIMSDKConfig(), null);

        // restore the user saved at the last login
        List<UserProfile> users = DaoManager.getInstance().getUserDao().loadAll();
        if (!users.isEmpty()) {
            user = users.get(0);
            initToken();
            registerUserPush();
        }
    }

    public static boolean isLogin() {
        return user != null && !EmptyUtils.isEmpty(TOKEN);
    }

    public static void initToken() {
        TOKEN = user == null ? null : user.getKey();
    }

    /**
     * Joins the IM listeners that bring the signed-in user's messages to the status bar, hand call
     * signals on and fan out revokes; once per process.
     */
    public static void registerUserPush() {
        if (pushRegistered) {
            return;
        }
        pushRegistered = true;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                MessageNotifier.showMessageNotification(msg);
                // a call signal opens the call screen
                AgoraCallHandler.handleMessage(msg);
                RoomMessageHandler.handleMessage(msg);
            }
        });
        TIMManager.getInstance().setUserConfig(new TIMUserConfig().setMessageRevokedListener(MessageRevokeDispatcher.getInstance()));
    }

    /**
     * Emits whether the IM is logged in; a signed-in user whose IM session is gone is logged in
     * again first.
     */
    public static Observable<Boolean> checkTIMLogin() {
        if (!isLogin()) {
            return Observable.just(false);
        }
        if (user.getImAccount() != null && user.getImAccount().equals(V2TIMManager.getInstance().getLoginUser())) {
            return Observable.just(true);
        }
        return generateTIMLogin(true, user.getImAccount(), user.getUserSig());
    }

    /**
     * Logs in to the IM with the account and signature, then emits data; the IM's failure is the
     * error.
     */
    public static <T> Observable<T> generateTIMLogin(final T data, final String imAccount, final String userSig) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) {
                V2TIMManager.getInstance().login(imAccount, userSig, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        TIMManager.getInstance().login(imAccount, userSig, null);
                        emitter.onNext(data);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        emitter.onError(new ApiException2(code, desc));
                    }
                });
            }
        });
    }

    /**
     * Forgets the signed-in user, here and in the database.
     */
    public static void clearUserDate() {
        user = null;
        TOKEN = null;
        DaoManager.getInstance().getUserDao().deleteAll();
    }

    /**
     * Clears the image disk cache; runs off the main thread.
     */
    public static void clearCache() {
        Glide.get(ApplicationHolder.getApplication()).clearDiskCache();
    }
}
