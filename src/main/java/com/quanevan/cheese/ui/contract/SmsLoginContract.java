package com.quanevan.cheese.ui.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;

/**
 * 短信登录契约类
 */
public interface SmsLoginContract {
    interface View2 extends MvpContract.MvpView {
        /**
         * 验证码已发送
         */
        void onCodeSent();

        /**
         * 登录成功
         */
        void onLoginSuccess();
    }

    abstract class Presenter extends BasePresenter<View2> {
        /**
         * 发送短信验证码
         *
         * @param nationCode 国家码
         * @param mobile     手机号
         */
        public abstract void sendCode(int nationCode, String mobile);

        /**
         * 验证码登录
         *
         * @param nationCode 国家码
         * @param mobile     手机号
         * @param code       验证码
         */
        public abstract void loginWithCode(int nationCode, String mobile, String code);
    }
}
