/*
 * MVP contract for the recommended-mentor screen. View2 receives a PourSelectMentorBean, two int
 * countdowns matching that bean's countdown and mentorCountdown fields, and a success signal. The
 * Presenter requests the mentor list, validates and requests a pour, and marks a selection.
 */
package com.quanevan.cheese.module.pour.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.pour.bean.PourSelectMentorBean;
import com.quanevan.cheese.module.pour.bean.ValidPourBean;

/**
 * 推荐导师 mvp
 */
public interface PourMentorContract {
    interface View2 extends MvpContract.MvpView {

        /**
         * 显示推荐导师
         */
        void showMentorList(PourSelectMentorBean pourSelectMentorBean);

        /**
         * 更新倒计时
         */
        void updateCountdown(int countdown, int mentorCountdown);

        void onPourSuccess();
    }

    abstract class Presenter extends BasePresenter<View2> {

        /**
         * 请求领取消费券
         */
        public abstract void requestPour(String consultationId, String pouroutId);


        /**
         * The validation result comes back through Callback2 rather than through a View2 method.
         */
        public abstract void validatePour(String consultationId, String pouroutId, String couponId, String mentorId, Callback2<ValidPourBean> onNext);

        /**
         * 请求 推荐导师 列表
         */
        public abstract void loadMentorList(String couponId);

        /**
         * The selection is identified by a consultationId plus a boolean, with no mentor id.
         */
        public abstract void setMentorSelected(String consultationId, boolean selected);
    }
}
