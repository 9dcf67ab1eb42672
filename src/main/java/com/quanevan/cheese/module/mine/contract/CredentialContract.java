/*
 * Pairs a presenter that loads a cloud credential and random user info and uploads single files
 * with a view that receives each result through its own callback. onComplete gives a separate end
 * signal besides the two data callbacks.
 */
package com.quanevan.cheese.module.mine.contract;

import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.quanevan.cheese.module.bean.RandomUserInfoBean;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

public interface CredentialContract {

  interface View2 extends MvpView {

    void showCredential(QCloudCredentialBean credential);

    void showUserInfo(RandomUserInfoBean userInfo);

    void onComplete();
  }

  abstract class Presenter extends BasePresenter<CredentialContract.View2> {

    public abstract void loadCredential();

    public abstract void loadUserInfo();

    /**
     * Uploads one file under a caller-supplied key, unlike the list-based upload in
     * CloudCredentialContract.
     */
    public abstract void uploadFile(String file, String key);
  }
}
