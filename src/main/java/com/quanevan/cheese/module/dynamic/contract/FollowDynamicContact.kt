/*
 * Extends the list view with a callback for recommended counsellors. Extends the pull presenter
 * with setLabel, warm toggling, a recommendation request, and follow and unfollow calls that
 * answer through Callback<String>.
 */
package com.quanevan.cheese.module.dynamic.contract

import com.quanevan.cheese.base.BasePullPresenter
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.IListView
import com.quanevan.cheese.module.bean.RecommendMentorBean
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean

/**
 * The "关注" feed: the posts of followed counsellors, or counsellors to follow while none is followed.
 */
interface FollowDynamicContact {
    interface View : IListView<DynamicItemBean> {
        fun loadRecommendMentorList(mentorList: List<RecommendMentorBean>)
    }

    abstract class Presenter : BasePullPresenter<View>() {
        abstract fun setLabel(label: Int, isMentor: Boolean)
        abstract fun switchWarm(id: Long, warm: Boolean, callBack: Callback<Boolean>)
        abstract fun recommendMentorList()
        /**
         * qingshuoNos is a String, not a single numeric id, for both follow and unfollow.
         */
        abstract fun followMentor(qingshuoNos: String, callback: Callback<String>)
        abstract fun unFollowMentor(qingshuoNos: String, callback: Callback<String>)
    }
}
