package com.quanevan.cheese.module.chat.contract;

import com.quanevan.cheese.base.IListView;
import com.quanevan.cheese.base.PagingPresenter;
import com.quanevan.cheese.module.bean.PushCustomContentBean;

/**
 * 订单通知 / 系统通知 - 契约接口: one paged list of notices of one type (1 order, 2 system).
 */
public interface ChatOrderNotifyContact {

    interface View extends IListView<PushCustomContentBean> {
    }

    abstract class ChatOrderNotifyPresenter extends PagingPresenter<View> {

        public abstract void setType(int type);
    }
}
