package com.quanevan.cheese.ui.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方账号绑定手机契约类
 */
public interface ThirdPartyBindContract {
    interface View2 extends MvpContract.MvpView {
        /**
         * 验证码已发送
         */
        void onCodeSent();
    }

    abstract class Presenter extends BasePresenter<View2> {
        /**
         * 发送验证码
         *
         * @param nationCode 国家码
         * @param mobile     手机号
         */
        public abstract void sendCode(int nationCode, String mobile);

        /**
         * 绑定手机号
         *
         * @param nationCode   国家码
         * @param mobile       手机号
         * @param checkCode    验证码
         * @param inviteOpenId 邀请人OpenId
         */
        public abstract void bindPhone(int nationCode, String mobile, String checkCode, String inviteOpenId);

        /**
         * 第三方账号绑定
         *
         * @param platform 第三方平台
         * @param userInfo 第三方账号信息
         */
        public abstract void bindThirdParty(SHARE_MEDIA platform, Map<String, String> userInfo);
    }
}
