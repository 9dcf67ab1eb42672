/*
 * Pairs a presenter that requests a cloud storage credential and uploads files with a view that
 * receives that credential as a QCloudCredentialBean.
 */
package com.quanevan.cheese.module.mine.contract;

import com.quanevan.cheese.module.bean.QCloudCredentialBean;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

import java.util.List;

public interface CloudCredentialContract {

    interface View2 extends MvpView {
        void showCredential(QCloudCredentialBean credential);
    }

    abstract class Presenter extends BasePresenter<View2> {
        public abstract void requestCredential();

        /**
         * Uploads a list of local file paths in one call, with the service, directory and bucket
         * passed as arguments rather than held by the presenter.
         */
        public abstract void uploadFiles(List<String> files, int service, String dir, String bucket);
    }
}
