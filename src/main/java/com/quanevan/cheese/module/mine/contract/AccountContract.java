package com.quanevan.cheese.module.mine.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

/**
 * Pairs the bank-account screen with its presenter. The presenter reaches the screen only through
 * View2.
 */
public interface AccountContract {

  interface View2 extends MvpView{
    /*成功*/
    void onSuccess();
    /*失败*/
    void onFailure();
    /*显示消息*/
    void showBankName(String bankName);
  }

  /**
   * Submits account details and checks verification codes. Outcomes come back through onSuccess,
   * onFailure or showBankName.
   */
  abstract class Presenter extends BasePresenter<View2>{
    /**
    * 提交账户信息
    * @param number 账号
    * @param realName 持有人姓名
    * @param bankName 银行名
    * @param bankBranch 分行信息
    * @param swift SWIFT码
    * */
    public abstract void submitAccount(String number, String realName, String bankName, String bankBranch, String swift);
    /*发送验证码*/
    public abstract void sendCode(String mobile);
    /*校验验证码*/
    public abstract void checkCode(String code);
  }
}
