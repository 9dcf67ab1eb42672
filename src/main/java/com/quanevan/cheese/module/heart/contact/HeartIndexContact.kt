/*
 * Defines the presenter and view for the heart home page. The presenter fetches the open status,
 * coupons, page data, pour rooms and live rooms, and toggles the open reminder. The view receives
 * the countdown text, coupons, banners, and the live and pour lists with their totals. Presenter
 * is bound to View through BasePresenter.
 */
package com.quanevan.cheese.module.heart.contact

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.Contract
import com.quanevan.cheese.module.heart.bean.HeartIndexBanner
import com.quanevan.cheese.module.heart.bean.HeartLiveBean
import com.quanevan.cheese.module.heart.bean.HeartOpenStatus
import com.quanevan.cheese.module.heart.bean.HeartPourBean
import com.quanevan.cheese.module.pour.bean.CouponItem

/**
 * FileName: HeartIndexContact
 */
interface HeartIndexContact {

    abstract class Presenter : BasePresenter<View>() {

        /**
         * Returns the open status through the callback instead of a view method, so the caller
         * decides what to do with it.
         */
        abstract fun heartStatus(callback: Callback<HeartOpenStatus>)

        /**
         * Counts down the given seconds, one tick a second, through showCountDown.
         */
        abstract fun startDownTime(time: Long)

        /**
         * The result reaches the view through showCouponInfo, whose list may be null.
         */
        abstract fun getCouponInfo()

        abstract fun getPageData()

        abstract fun getIndexPour()

        abstract fun getIndexLive()

        /**
         * openStatus is the reminder's current state; the callback gets the new one.
         */
        abstract fun openNotify(openStatus: Boolean, callback: Callback<Boolean>)
    }

    interface View : Contract.IView {

        /**
         * The countdown arrives as display text, and finished marks the last tick.
         */
        fun showCountDown(time: String, finished: Boolean)

        fun showCouponInfo(data: List<CouponItem>?)

        fun showIndexBanner(data: List<HeartIndexBanner>)

        /**
         * Both lists may be null, and each comes with its own total, so one list can be missing
         * while its total is still given.
         */
        fun showIndexLive(liveList: List<HeartLiveBean>?, liveTotal: Int, pourList: List<HeartPourBean>?, pourTotal: Int)
    }

}
