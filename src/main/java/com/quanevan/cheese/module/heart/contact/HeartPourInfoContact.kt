/*
 * Defines the presenter and view for a pour room's info page. The presenter loads coupons for a
 * mentor, fetches a random identity through Callback2, joins the live house, and validates a pour
 * order. The view gets the coupon data, which may be null, and a call when the order has been
 * placed.
 */
package com.quanevan.cheese.module.heart.contact

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.Contract
import com.quanevan.cheese.module.heart.bean.HeartRandomUerInfoBean
import com.quanevan.cheese.module.pour.bean.CouponBean
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean
import com.quanevan.cheese.module.pour.bean.ValidPourBean

/**
 * FileName: HeartPourInfoContact
 */
interface HeartPourInfoContact {

    abstract class Presenter : BasePresenter<View>() {

        /**
         * mentorId is passed as a String here, although the beans store mentor ids as longs.
         */
        abstract fun getCouponInfo(mentorId: String)

        /** A random nickname and avatar to pour under. */
        abstract fun getRandomUserInfo(callback: Callback2<HeartRandomUerInfoBean>)

        abstract fun joinHeartLiveHouse()

        /**
         * All ids and the price are Strings, so callers must convert the bean values. The
         * validation result comes back through the callback, not the view.
         */
        abstract fun sendPourOutOrderValid(price: String, couponId: String, roomId: String, mentorUserId: String,
                                           callBack: Callback2<ValidPourBean>)
    }

    interface View : Contract.IView {

        /**
         * data is null when there is no coupon to show.
         */
        fun loadCouponInfo(data: CouponBean?)

        /** The pour order was placed. */
        fun PublishPourSuccess(data: PublishPourDetailsBean)
    }

}
