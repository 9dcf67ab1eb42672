/*
 * Turns a login response into a step code: 0 when done, STEP_BIND_PHONE or STEP_SET_PROFILE. On
 * the way it stores the user globally and in the database and logs in to both Tencent IM SDKs. A
 * flatMap first checks the response and picks the step. Then the IoToMainTransformer is composed
 * in, and a map applies the side effects. loginType 1 also opens the screen for the chosen step.
 */
package com.quanevan.cheese.chat;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.Result;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.home.model.UserProfile;
import com.quanevan.cheese.module.bean.BaseUserBean;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.mine.activity.SetUserProfileActivity;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.BindPhoneActivity;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.widget.helper.ToastManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Upstream API failures and mentor-anchor accounts end the stream with an ApiException2 and never
 * reach the map stage.
 */
public class LoginResultTransformer implements ObservableTransformer<ResponseCompat<BaseUserBean>, Integer> {

    private int loginType;

    public LoginResultTransformer(int loginType) {
        this.loginType = loginType;
    }

    public static final int STEP_BIND_PHONE = 1;
    public static final int STEP_SET_PROFILE = 2;

    @Override
    public ObservableSource<Integer> apply(Observable<ResponseCompat<BaseUserBean>> upstream) {
        return upstream.flatMap(new Function<ResponseCompat<BaseUserBean>, ObservableSource<Result<BaseUserBean>>>() {
            @Override
            public ObservableSource<Result<BaseUserBean>> apply(ResponseCompat<BaseUserBean> responseBean) throws Exception {
                if (!responseBean.isSuccess()) {
                    return Observable.error(new ApiException2(responseBean.getMsg()));
                }
                BaseUserBean userBean = responseBean.getData();
                // An account with isMentorAnchor equal to 1 is refused with a fixed message, even
                // if the response succeeded.
                if (userBean.getIsMentorAnchor() == 1) {
                    return Observable.error(new ApiException2("您是咨询师，请登录情说专家版"));
                }
                // The profile check comes before the phone check, so a user who needs both gets
                // STEP_SET_PROFILE first.
                if (userBean.isNeedUpdateInfo()) {
                    return Observable.just(new Result<>(STEP_SET_PROFILE, userBean));
                }
                int code = 0;
                if (EmptyUtils.isEmpty(userBean.getMobile())) {
                    code = STEP_BIND_PHONE;
                }
                return Observable.just(new Result<>(code, userBean));
            }
        }).compose(new IoToMainTransformer<Result<BaseUserBean>>()).map(new Function<Result<BaseUserBean>, Integer>() {
            @Override
            public Integer apply(Result<BaseUserBean> result) throws Exception {

                // saveUser must run before insertOrReplace, because the DAO stores App.user and
                // not the response bean. deleteAll keeps at most one user row.
                saveUser(result.data);

                DaoManager.getInstance().getUserDao().deleteAll();
                DaoManager.getInstance().getUserDao().insertOrReplace(App.user);

                App.initToken();

                // Both IM SDK logins use the same account and signature, and a null callback means
                // their results are not observed.
                V2TIMManager.getInstance().login(result.data.getImAccount(), result.data.getUrlSig(), null);
                TIMManager.getInstance().login(result.data.getImAccount(), result.data.getUrlSig(), null);

                // For loginType 1, STEP_BIND_PHONE registers push and opens BindPhoneActivity, and
                // STEP_SET_PROFILE opens SetUserProfileActivity without registering push. Every
                // other case falls through to registerUserPush and returns the code unchanged.
                if (loginType == 1) {
                    switch (result.code) {
                        case STEP_BIND_PHONE:
                            App.registerUserPush();
                            ToastManager.getInstance().showText("为了您的账户安全，请绑定手机号");
                            BindPhoneActivity.start(false);
                            return STEP_BIND_PHONE;
                        case STEP_SET_PROFILE:
                            SetUserProfileActivity.launch();
                            return STEP_SET_PROFILE;
                        default:
                            break;
                    }
                }
                App.registerUserPush();
                return result.code;
            }
        });
    }

    /**
     * Replaces App.user with a new UserProfile and does not merge it into the old one. The
     * signature is stored in the remark field.
     */
    private void saveUser(BaseUserBean bean) {
        App.user = new UserProfile();
        App.user.setId(bean.getId());
        App.user.setPhone(bean.getMobile());
        App.user.setKey(bean.getKey());
        App.user.setImAccount(bean.getImAccount());
        App.user.setRemark(bean.getUrlSig());
        App.user.setType(bean.getIsMentorAnchor());
        App.user.setVipMember(bean.getIsMember() == 1);
        App.user.setDiscount(bean.getPouroutDiscount());
    }
}
