/*
 * Declares the presenter and view roles for a pullable list of HeartPourBean items, plus a coupon
 * step where the presenter fetches and the view receives the coupon list.
 */
package com.quanevan.cheese.module.heart.contact

import com.quanevan.cheese.base.BasePullPresenter
import com.quanevan.cheese.base.IListView
import com.quanevan.cheese.module.heart.bean.HeartPourBean
import com.quanevan.cheese.module.pour.bean.CouponItem

/**
 * FileName: HeartPourListContact
 */
interface HeartPourListContact {

    abstract class Presenter : BasePullPresenter<View>() {

        abstract fun getCouponInfo()
    }

    interface View : IListView<HeartPourBean> {

        /**
         * The list is nullable, so implementations must handle a missing result.
         */
        fun loadCouponInfo(bean: List<CouponItem>?)
    }

}
