/*
 * Pairs the registration screen with its presenter. The presenter sends a code to a country code
 * and mobile number, then registers with that code and a password, and the view is told when the
 * code has gone out.
 */
package com.quanevan.cheese.ui.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;

/**
 * 注册契约类
 */
public interface RegisterContract {
    interface View2 extends MvpContract.MvpView {
        /**
         * 验证码已发送
         */
        void onCodeSent();
    }

    abstract class Presenter extends BasePresenter<View2> {
        /**
         * 发送注册验证码
         */
        public abstract void sendCode(int nationCode, String mobile);

        /**
         * 注册并登录
         */
        public abstract void register(int nationCode, String mobile, String code, String password);
    }
}
