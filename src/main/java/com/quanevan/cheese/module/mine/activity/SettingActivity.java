/*
 * Settings screen that shows the account state (bound phone, password entry, logout button), the
 * SMS receiver phone, the cache size and two no-Wi-Fi prompt switches. Every bound click goes
 * through the one onViewClicked switch. initData2 lays out the views from App.isLogin() and
 * App.user, then loadBackupPhone fetches the receiver phone asynchronously, and onEventReceived
 * replaces it when a "set_receive_phone" event arrives. receivePhone holds the last known receiver
 * phone and is handed to ReceivePhoneActivity. Logout drops the server session, the local user
 * data and the Tencent IM session, then restarts MainActivity.
 */
package com.quanevan.cheese.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.mine.bean.UserInfoBean;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.BindPhoneActivity;
import com.quanevan.cheese.ui.activity.ForgetLoginPsdActivity;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.ui.activity.MainActivity;
import com.quanevan.cheese.ui.activity.ShowBindPhoneActivity;
import com.quanevan.cheese.ui.dialog.LoadingDialog;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.FileUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.SpHelper;
import com.quanevan.cheese.view.SwitchView;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.helper.ToastManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 *  设置页面
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_receiver_phone)        //接收短信的手机号
    AppCompatTextView   tvReceiverPhone;

    @BindView(R.id.switch_no_wifi_play_tip)      //无WIFI播放提示
    SwitchView switchNoWifiPlayTip;
    @BindView(R.id.switch_no_wifi_download_tip)          //无WIFI下载提示
    SwitchView  switchNoWifiDownloadTip;
    @BindView(R.id.rl_bind_phone)
    LinearLayout rlBindPhone;
    @BindView(R.id.btn_bind_phone)
    TUITextView  btnBindPhone;
    @BindView(R.id.btn_forget_psd)
    TUITextView  btnForgetPsd;
    @BindView(R.id.cache_size)
    TextView  cacheSize;
    @BindView(R.id.tv_net)
    TextView  tvNet;
    @BindView(R.id.switch_net)
    SwitchView  switchNet;
    @BindView(R.id.btn_login_out)
    TUITextView  btnLoginOut;
    // Created on the first cache clear and reused by every later clear.
    private LoadingDialog loadingDialog;
    // Holds the unmasked receiver phone. It starts empty, so ReceivePhoneActivity receives ""
    // until loadBackupPhone or a "set_receive_phone" event fills it.
    private String receivePhone="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }



    // Chooses one of three layouts. Logged out hides logout and the bind row. Logged in without a
    // phone shows the row as unbound and hides the password entry. Logged in with a phone masks
    // the number and labels the entry for changing the password.
    @Override
    protected void initData2(Bundle savedInstanceState) {
        // 登录后才让显示退出按钮
        if (!App.isLogin()) {
            btnLoginOut.setVisibility(View.GONE);
            rlBindPhone.setVisibility(View.GONE);
            btnForgetPsd.setText("忘记密码");
        } else {
            if(EmptyUtils.isEmpty(App.user.getPhone())){
                rlBindPhone.setVisibility(View.VISIBLE);
                btnBindPhone.setText("未绑定");
                btnForgetPsd.setVisibility(View.GONE);
            }else{
                String phone=App.user.getPhone();
                // Keeps indices 0–2 and everything from index 8 on, and puts five stars over
                // indices 3–7. For example, "13812345678" becomes "138" + "*****" + "678".
                String resultPhone=phone.substring(0,3)+"*****"+phone.substring(8);
                btnBindPhone.setText(resultPhone);
                rlBindPhone.setVisibility(View.VISIBLE);
                btnForgetPsd.setText("修改密码");
            }
        }
        // Runs after the layout branch. It returns at once when logged out, so the receiver label
        // keeps its layout text in that case.
        loadBackupPhone();
        //缓存
        cacheSize.setText(FileUtils.getCacheSizeText(this));
        //wifi流量
        switchNoWifiPlayTip.setOpened(SpHelper.getBoolean("tip_no_wifi_play",true));
        switchNoWifiDownloadTip.setOpened(SpHelper.getBoolean("tip_no_wifi_download",true));
    }

    @OnClick({R.id.btn_feedback,R.id.btn_about, R.id.btn_login_out, R.id.switch_no_wifi_play_tip, R.id.switch_no_wifi_download_tip,
            R.id.btn_receive_phone_number,R.id.btn_log_user, R.id.btn_permission,R.id.btn_private,R.id.btn_clear_cache,R.id.rl_bind_phone,R.id.btn_forget_psd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_bind_phone:
                // The phone is re-read at click time, because the row is only visible while logged
                // in. With no phone the click opens binding; otherwise it opens the screen that
                // shows the bound phone.
                if (EmptyUtils.isEmpty(App.user.getPhone())) {
                    BindPhoneActivity.start(true);
                }else {
                    ActivityUtils.startActivity2(this, ShowBindPhoneActivity.class, true);
                }
                break;
            case R.id.btn_clear_cache :
                // Empty cacheSize text is treated as having no cache, so only a toast is shown and
                // nothing runs.
                if (TextUtils.isEmpty(cacheSize.getText())) {
                    ToastManager.getInstance().showText("暂无缓存");
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                }
                loadingDialog.show();
                // clearCacheData runs inside fromCallable when subscribed, on the threads the
                // transformer chooses. doOnTerminate dismisses the dialog whether the clear
                // completes or throws.
                Observable.fromCallable(() -> clearCacheData())
                        .compose(new IoToMainSchedulerTransformer<>())
                        .doOnTerminate(new Action() {
                            @Override
                            public void run() {loadingDialog.dismiss();
                            }
                        })
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean o) throws Exception {
                                // clearCacheData only returns true or throws, so any value
                                // reaching here means the clear finished.
                                onCacheCleared(o);
                            }

                            public void onCacheCleared(@NonNull Boolean aBoolean) {
                                cacheSize.setText("清理完毕");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Any exception from FileUtils.clearCache or App.clearCache ends
                                // up here instead of crashing the click.
                                ToastManager.getInstance().showText("清理失败");
                            }
                        });
                break;
            case R.id.btn_permission:
                ActivityUtils.startActivity2(this, PermissionActivity.class, true);
                break;
            case R.id.btn_private:
                // Privacy settings need a logged-in user; a logged-out user is sent to login and
                // the click ends.
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(this);
                    return;
                }
                ActivityUtils.startActivity2(this, PrivacyActivity.class, true);
                break;

            case R.id.btn_about:
                ActivityUtils.startActivity2(this, AboutUsActivity.class, true);
                break;
            case R.id.btn_feedback:
                ActivityUtils.startActivity2(this, FeedBackActivity.class, true);
                break;
            case R.id.btn_forget_psd :
                ActivityUtils.startActivity2(this, ForgetLoginPsdActivity.class, true);
                break;
            case R.id.btn_receive_phone_number:
                // Same login gate as privacy; receivePhone is passed so the next screen starts
                // from the current number.
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(this);
                    return;
                }
                ReceivePhoneActivity.startSelf(this,receivePhone);
                break;
            case R.id.btn_log_user :
                // No account-deletion request is made here; the user only gets a toast pointing to
                // customer service.
                ToastManager.getInstance().showText("请联系青柠客服进行注销");
                break;
            case R.id.switch_no_wifi_play_tip:
                // The switch state read in the handler is copied to the app-wide flag and stored
                // under the key initData2 reads back.
                App.NO_WIFI_PLAY_TIP = switchNoWifiPlayTip.isOpened();
                SpHelper.putBoolean2("tip_no_wifi_play",App.NO_WIFI_PLAY_TIP);
                break;
            case R.id.switch_no_wifi_download_tip:
                App.NO_WIFI_DOWNLOAD_TIP = switchNoWifiDownloadTip.isOpened();
                SpHelper.putBoolean2("tip_no_wifi_download",App.NO_WIFI_DOWNLOAD_TIP);
                break;
            case R.id.btn_login_out:      // 退出登录

                // The token goes into the map and the call arguments before App.clearUserDate()
                // runs. The request is subscribed but not awaited, so local logout proceeds
                // whatever the server answers.
                Map<String, Object> map = new HashMap<>();
                map.put("token", App.TOKEN);
                RetrofitClient.getApiService().logout(map, App.TOKEN, App.HEAD_TOKEN)
                        .compose(new IoToMainTransformer<>())
                        .subscribe(CompatResponseObserver.createEmpty());
                App.clearUserDate();
                ToastManager.getInstance().showText("已安全退出~");
                // Broadcasts the "login_out" tag to any event listeners.
                EventPoster.post("login_out");
                //IM登出
                V2TIMManager.getInstance().logout(new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        Logger.error("TIM_LOGOUT", "onError", code, desc);
                    }
                    @Override
                    public void onSuccess() {
                        Logger.debug("TIM_LOGOUT", "onSuccess");
                    }
                });
                MainActivity.restartMainActivity(this);
                // Called right after starting the new main screen, so it sets that transition's
                // animations.
                this.overridePendingTransition(R.anim.in_from_bottom, R.anim.keep_activity);
                tvReceiverPhone.setText("未设置");
                break;
            default:
                break;
        }
    }

    // Clears file cache and then in-memory cache, returning true only if neither throws.
    private Boolean clearCacheData() throws Exception {
        FileUtils.clearCache(this);
        App.clearCache();
        return true;
    }

    @Override
    public void onEventReceived(Event<?> event) {
        super.onEventReceived(event);
        // The body is cast to String. "" shows "未设置". Shorter than 7 characters appends six stars,
        // so "12345" becomes "12345******". Otherwise it shows the first three, five stars and the
        // last three, so "13812345678" becomes "138*****678".
        if (event.tag.equals("set_receive_phone")) {
            String  resultPhone=(String)event.body;
            if(resultPhone.equals("")){
                   tvReceiverPhone.setText("未设置");
            }else{
                if (resultPhone.length()<7) {
                    tvReceiverPhone.setText(resultPhone+"******");
                }else {
                    tvReceiverPhone.setText(resultPhone.substring(0,3)+"*****"+resultPhone.substring(resultPhone.length()-3));
                }
            }
            // Stored unmasked, even when empty, so the next ReceivePhoneActivity opening sees the
            // current value.
            receivePhone=resultPhone;
        }
    }

    /**
     * 获取申请接收通知验证码的手机号
     */
    public void loadBackupPhone() {
        // Does nothing when logged out, leaving the label as initData2 left it.
        if (!App.isLogin()) return;
        RetrofitClient.getApiService().getUserInfo(new HashMap<>(), App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .subscribe(new CompatResponseObserver<UserInfoBean>() {
                    @Override
                    public void onFinish() {
                    }
                    @Override
                    public void onSuccess(UserInfoBean data, String message) {
                        showBackupPhone(data, message);
                    }
                    // Uses the same masking rules as onEventReceived. A null or empty backup phone
                    // shows "未设置" and leaves receivePhone unchanged.
                    public void showBackupPhone(UserInfoBean data, String message) {
                        if (data.getBackupPhone()!=null&&!data.getBackupPhone().equals("")) {
                            if (data.getBackupPhone().length()<7) {
                                tvReceiverPhone.setText(data.getBackupPhone()+"******");
                            }else {
                                tvReceiverPhone.setText(data.getBackupPhone().substring(0,3)+"*****"+data.getBackupPhone().substring(data.getBackupPhone().length()-3));
                            }
                            receivePhone=data.getBackupPhone();
                        }else{
                            tvReceiverPhone.setText("未设置");
                        }
                    }
                });
    }
}
