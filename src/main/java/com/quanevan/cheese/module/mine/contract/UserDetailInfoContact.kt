package com.quanevan.cheese.module.mine.contract

import com.quanevan.cheese.base.BasePullPresenter
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.IListView
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean
import com.quanevan.cheese.module.mine.bean.UserInfoBean

interface UserDetailInfoContact {

    abstract class Presenter : BasePullPresenter<View>() {
        abstract fun loadUserInfo(userId: String)

        /**
         * status 0 follows, any other value unfollows; the callback gets the new state.
         */
        abstract fun followUser(userId: String, status: Int, call: Callback<Boolean>)

        /**
         * warm is the current state; the callback gets the new one.
         */
        abstract fun switchWarm(dynamicId: Long, warm: Boolean, callBack: Callback<Boolean>)
    }

    /**
     * The own profile page: the user's header and the paged list of the user's posts.
     */
    interface View : IListView<DynamicItemBean?> {
        fun loadUserInfo(userInfo: UserInfoBean)
    }
}
