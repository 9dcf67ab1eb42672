/*
 * Defines the presenter and view for a mentor's service screen. Pour details and pour validity
 * come back through the callbacks passed into each call. The update calls return nothing. Their
 * results reach the view through showMentorService and onMentorServiceReady.
 */
package com.quanevan.cheese.module.chat.contract;

import androidx.annotation.Nullable;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.bean.UserTalkToMentorConfig;
import com.quanevan.cheese.module.consult.bean.MentorServiceBean;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.module.pour.bean.ValidPourBean;

/**
 * 导师服务契约接口
 */
public interface MentorServiceContract {

    abstract class Presenter extends BasePresenter<View2> {

        /**
         * Identifies the pour with its id and the student's user id, and delivers the details to
         * the callback.
         */
        public abstract void loadPourDetails(String pourId, String studentUserId, Callback2<PublishPourDetailsBean> callback);

        public abstract void checkValidPour(String pourId, String studentUserId, Callback2<ValidPourBean> callback);

        /**
         * Identifies the user by a long id, as do the service and phone status updates below.
         */
        public abstract void updateFavorite(long userId, boolean isFavorite);

        public abstract void updateServiceStatus(long userId, int serviceStatus);

        public abstract void updatePhoneStatus(long userId, int phoneStatus);

        /**
         * Uses a String session id, unlike the long user ids above, and an int status code.
         */
        public abstract void updateSwitch(String sessionId, int status);

        public abstract void updatePouroutSwitch(String sessionId, int status);

    }

    interface View2 extends MvpContract.MvpView {

        /**
         * The bean may be null. The unread count is passed alongside it.
         */
        void showMentorService(@Nullable MentorServiceBean bean, int unread);

        void onMentorServiceReady();

        void showTalkConfig(UserTalkToMentorConfig config);

    }

}
