/*
 * Defines the presenter and view for the chat list. The presenter loads data, notifications and
 * customers, and pushes the results into View2.
 */
package com.quanevan.cheese.module.chat.contract;

import androidx.annotation.Nullable;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.chat.bean.CustomerBean;
import com.quanevan.cheese.module.chat.bean.NotifyInfoBean;
import com.quanevan.cheese.module.chat.conversation.BaseConversation;

import java.util.List;

/**
 * 聊天列表-契约接口
 */

public interface ChatListContract {

    abstract class Presenter extends BasePresenter<View2> {

        public abstract void initData();

        public abstract void requestNotifications();

        public abstract void requestCustomerList();

    }

    interface View2 extends MvpContract.MvpView {

        /**
         * The list may be null, so implementations must handle null as well as an empty list.
         */
        void showCustomerList(@Nullable List<BaseConversation> customerBeans);

        void showNotifyInfo(NotifyInfoBean bean);

        void showCustomerInfo(CustomerBean bean);

        /**
         * Takes a single boolean, so visibility alone is passed and no count.
         */
        void setUnreadVisible(boolean visible);

    }

}
