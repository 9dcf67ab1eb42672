/*
 * Contract for checking the app version: the view calls checkVersion and gets the answer back as a
 * SystemVersionBean through onVersionInfo.
 */
package com.quanevan.cheese.ui.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.bean.SystemVersionBean;

/**
 * 版本检测
 */
public interface VersionContract {
    interface View2 extends MvpContract.MvpView {
        /**
         * 应用版本回调方法
         *
         * @param systemVersionBean 版本信息
         */
        void onVersionInfo(SystemVersionBean systemVersionBean);
    }

    abstract class Presenter extends BasePresenter<View2> {
        /**
         * 检测版本
         */
        public abstract void checkVersion();
    }
}
