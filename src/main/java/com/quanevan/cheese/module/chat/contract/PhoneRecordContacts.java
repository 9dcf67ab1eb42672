package com.quanevan.cheese.module.chat.contract;

import com.quanevan.cheese.base.BasePullPresenter;
import com.quanevan.cheese.base.IListView;
import com.quanevan.cheese.module.chat.bean.PhoneRecordBean;

/**
 * 通话记录 - 契约接口: the calls with one mentor (or of one consultation) in a date range.
 */
public interface PhoneRecordContacts {

    interface View extends IListView<PhoneRecordBean> {

        void setTotalSecond(long second);
    }

    abstract class Presenter extends BasePullPresenter<View> {

        /** Empty start or end leaves that side of the range open. */
        public abstract void setBaseTime(String start, String end, long userId, boolean fromOrder);
    }
}
