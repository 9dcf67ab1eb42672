package com.quanevan.cheese.ui.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 密码登录契约类
 */
public interface PasswordLoginContract {
    interface View2 extends MvpContract.MvpView {
    }

    abstract class Presenter extends BasePresenter<View2> {
        /**
         * 密码登录
         *
         * @param nationCode 国家码
         * @param username   用户名
         * @param password   密码
         */
        public abstract void loginWithPassword(int nationCode, String username, String password);

        /**
         * 第三方登录
         *
         * @param platform 第三方平台
         * @param userInfo 用户信息
         */
        public abstract void loginWithThirdParty(SHARE_MEDIA platform, Map<String, String> userInfo);
    }
}
