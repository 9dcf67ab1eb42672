/*
 * Pairs the detail page view with its presenter. setId picks the post, pullToRefresh reports the
 * post with its first comment page and a highCommentId, and pullToLoad reports further comments or
 * a failure.
 */
package com.quanevan.cheese.module.dynamic.contract

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.MvpContract
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailBean
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailCommentBean
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailCommentPackageBean

/**
 * A post's detail page: the post with its first page of comments, further comment pages, warm,
 * comment likes and new comments.
 */
interface DynamicDetailContact {
    interface View : MvpContract.MvpView {
        fun onPullToRefreshSuccess(data: DynamicDetailBean, commentBean: DynamicDetailCommentPackageBean, highCommentId: Long)

        fun onLoadCommentData(data: DynamicDetailCommentPackageBean)

        /**
         * The list is nullable, so the view must handle null as well as an empty list.
         */
        fun onPullToLoadSuccess(list: List<DynamicDetailCommentBean>?)

        fun onPullToLoadFailure()

        fun commentSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun setId(id: Long)

        abstract fun pullToRefresh()

        abstract fun pullToLoad()

        /**
         * warning, lickCommend and unLickCommend report their outcome through a Callback<Boolean>
         * instead of through a View method.
         */
        abstract fun warning(status: Boolean, callback: Callback<Boolean>)

        abstract fun lickCommend(commend: Long, callBack: Callback<Boolean>)

        abstract fun unLickCommend(commend: Long, callBack: Callback<Boolean>)

        abstract fun addComment(content: String, commentId: Long)
    }
}
