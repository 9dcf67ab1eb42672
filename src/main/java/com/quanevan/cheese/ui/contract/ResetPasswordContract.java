package com.quanevan.cheese.ui.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;

/**
 * 重置密码契约类
 */
public interface ResetPasswordContract {
    interface View2 extends MvpContract.MvpView {
        /**
         * 验证码已发送
         */
        void onCodeSent();

        /**
         * 密码重置成功
         *
         * @param nationCode  国家码
         * @param mobile      手机号
         * @param newPassword 重置后的新密码
         */
        void onPasswordReset(int nationCode, String mobile, String newPassword);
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
         * 重置密码
         *
         * @param nationCode  国家码
         * @param mobile      手机号
         * @param checkCode   短信验证码
         * @param newPassword 新密码
         */
        public abstract void resetPassword(int nationCode, String mobile, String checkCode, String newPassword);
    }
}
