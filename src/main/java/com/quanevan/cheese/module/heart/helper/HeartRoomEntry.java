/*
 * Gates entry into a room through a chain of checks: the user must be logged in, must not already
 * be in a different room according to HeartCallController, and must grant microphone permission.
 * Only then is the server asked for the room's status. checkRoomStatus builds its own Retrofit
 * service on each call and delivers callbacks on the main thread. A status of 2 opens the live
 * screen, and any other status shows an "ended" dialog that leads back to the main screen. Results
 * are broadcast as string events through EventPoster. requestRecordPermission is a separate entry
 * that reports the grant result to a callback.
 */
package com.quanevan.cheese.module.heart.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.heart.activity.HeartMainActivity;
import com.quanevan.cheese.module.heart.activity.HeartPourLiveHouseActivity;
import com.quanevan.cheese.module.heart.bean.HeartPourBean;
import com.quanevan.cheese.module.heart.bean.LiveHouseInfoBean;
import com.quanevan.cheese.module.heart.call.HeartCallController;
import com.quanevan.cheese.module.heart.dialog.HeartSingleDialog;
import com.quanevan.cheese.network.ApiService2;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.ui.dialog.PermissionRequireDialog;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.widget.permission.PermissionManager;
import com.quanevan.cheese.widget.helper.ToastManager;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressLint("CheckResult")
public class HeartRoomEntry {

  /**
   * 进入直播间
   */
  public static void enterRoom(final FragmentActivity activity, HeartPourBean liveHouseResult) {
    //验证是否登录，没有则立刻返回
    if (!App.isLogin()) {
      // The method ends here; nothing in it resumes room entry after the login screen returns.
      LoginActivity.startLoginFrom(activity);
      return;
    }
    //验证是否在其他心窝
    if (!HeartCallController.getRoomId().equals("")
            && !HeartCallController.getRoomId().equals(String.valueOf(liveHouseResult.getId()))) {
      // An empty room id means the user is in no room, and an id equal to the target's passes too.
      // For example, current "15" with target 15 goes on, while current "15" with target 20 stops
      // here. getRoomId must not return null, or the equals calls throw.
      ToastManager.getInstance().showText("请先退出当前房间后，再进入新的房间~");
      return;
    }

    //验证权限
    PermissionManager.get(activity).requestAll(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
      @Override
      public void accept(Boolean result) throws Exception {
        // The subscriber holds activity and liveHouseResult, so the permission result is tied back
        // to this request.
        onPermissionResult(result);
      }
      //录音权限回调
      private void onPermissionResult(Boolean result) {
        // Only a true result continues to the status check; after a denial nothing retries entry,
        // even if the user grants access in settings.
        if (result) {
          //获取直播间信息
          checkRoomStatus(activity, liveHouseResult);
        }
        else {
          final PermissionRequireDialog permissionDialog = new PermissionRequireDialog(activity, "权限申请", "在设置-应用-示例应用-权限中开启麦克风，以正常使用语音、直播功能");
          // With both cancel paths off, the dialog closes only through its cancel or settings
          // action.
          permissionDialog.setCancelable(false);
          permissionDialog.setCanceledOnTouchOutside(false);
          permissionDialog.setListener(new PermissionRequireDialog.ActionListener() {
            @Override
            public void onCancel() {
              permissionDialog.dismiss();
            }

            @Override
            public void onSettings() {
              permissionDialog.dismiss();
              ActivityUtils.openAppSettings();
            }
          });
          permissionDialog.show();
        }
      }
    });
  }

  /**
   * 检查直播间状态，历史或者直播
   */
  public static void checkRoomStatus(FragmentActivity activity, HeartPourBean liveHouseResult) {
    // A fresh client is built on every call with only the connect timeout set; read and write
    // timeouts keep OkHttp's defaults.
    OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)//10秒超时
            .build();
    // The base URL comes from the "cheese.baseUrl" system property, with a built-in fallback.
    // Retrofit rejects a base URL that does not end in "/".
    Retrofit mNewRetrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("cheese.baseUrl", "https://api.heartroom.example/"))
            .client(client)
            // the callbacks below open dialogs and screens: they run on the main thread
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    ApiService2 newService = mNewRetrofit.create(ApiService2.class);

    //发送心窝房间id(roomId)请求网络
    Map<String, Object> params = new HashMap<>();
    // The room is identified by the bean's id alone; the token values from App travel as separate
    // call arguments.
    params.put("roomId", liveHouseResult.getId());
    // enqueue returns at once, so the caller gets control back before the status is known.
    Call<ResponseCompat< LiveHouseInfoBean>> liveHouseResultCall = newService.getHeartRoomDetail(params, App.TOKEN, App.HEAD_TOKEN);
    liveHouseResultCall.enqueue(new retrofit2.Callback<ResponseCompat<LiveHouseInfoBean>>() {
      @Override
      public void onResponse(@NonNull Call<ResponseCompat<LiveHouseInfoBean>> call, @NonNull Response<ResponseCompat< LiveHouseInfoBean>> response) {
        //获取状态
        if (response.body() != null && response.body().getData()!=null){
          // Only status 2 opens the room; any other status shows the ended dialog. A null body or
          // data, including non-2xx responses, shows the failure toast.
          if (response.body().getData().getStatus()==2){
            // The live screen receives the original bean, not the freshly fetched data, and the
            // event is posted only after the start is requested.
            HeartPourLiveHouseActivity.startSelf((Activity) activity,liveHouseResult);
            //关闭直播间
            EventPoster.post("heart_end_finish");
          }else {
            // This event is posted before the activity check, so listeners hear of the status
            // change even if no dialog can be shown.
            EventPoster.post("heart_room_status_modify");
            if (activity.isFinishing() || activity.isDestroyed()) {
              return;
            }

            // Showing a dialog on a finishing or destroyed activity would fail, which is why the
            // check above returns first.
            final HeartSingleDialog singleDialog = new HeartSingleDialog(activity, "真不巧，这个心窝已经结束了\n下次请早~", "看看别的心窝");
            singleDialog.setHeartSingleOnClickListener(new HeartSingleDialog.HeartSingleOnClickListener() {
              @Override
              public void onConfirm() {
                // The confirm path starts the main screen, closes the dialog and then posts the
                // same finish event as the status-2 path.
                ActivityUtils.startActivity2(activity, HeartMainActivity.class ,true);
                singleDialog.dismiss();

                //关闭直播间
                EventPoster.post("heart_end_finish");
              }
            });
            singleDialog.show();
          }
        } else {
          // A missing body or missing data, which includes non-2xx responses, lands here rather
          // than in onFailure.
          ToastManager.getInstance().showText("获取心窝房间失败~");
        }
      }

      @Override
      public void onFailure(@NonNull Call<ResponseCompat<LiveHouseInfoBean>> call, @NonNull Throwable t) {
        // Transport and conversion failures show the same toast, and nothing retries the call.
        ToastManager.getInstance().showText("获取心窝房间失败~");
      }
    });
  }


  /**
   * 麦克风和音频相关权限
   */
  @SuppressLint("CheckResult")
  public static void requestRecordPermission(final FragmentActivity activity, final Callback2<Boolean> callback) {
    // Asks for both RECORD_AUDIO and MODIFY_AUDIO_SETTINGS in one request; the result is a single
    // Boolean.
    PermissionManager
            .get(activity)
            .requestAll(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS
            ).subscribe(new Consumer<Boolean>() {
      @Override
      public void accept(Boolean result) throws Exception {
        onPermissionResult(result);
      }

      private void onPermissionResult(Boolean result) {
        if (result) {
          callback.call(true);
        }
        else {
          // The callback hears false before the settings dialog appears, so the caller goes on
          // whatever the user picks in it.
          callback.call(false);
          final PermissionRequireDialog permissionDialog = new PermissionRequireDialog(activity, "权限申请", "在设置-应用-示例应用-权限中开启麦克风，以正常使用语音、直播功能");
          permissionDialog.setCancelable(false);
          permissionDialog.setCanceledOnTouchOutside(false);
          permissionDialog.setListener(new PermissionRequireDialog.ActionListener() {
            @Override
            public void onCancel() {
              permissionDialog.dismiss();
            }

            @Override
            public void onSettings() {
              permissionDialog.dismiss();
              ActivityUtils.openAppSettings();
            }
          });
          permissionDialog.show();

        }
      }
    });
  }

}
