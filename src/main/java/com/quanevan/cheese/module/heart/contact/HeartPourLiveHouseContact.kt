package com.quanevan.cheese.module.heart.contact

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.Contract
import com.quanevan.cheese.module.heart.bean.HeartLiveEndBean
import com.quanevan.cheese.module.heart.bean.LiveHouseInfoBean
import com.quanevan.cheese.module.pour.bean.CouponItem
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean
import com.quanevan.cheese.module.pour.bean.ValidPourBean
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * FileName: HeartPourLiveHouseContact
 */
interface HeartPourLiveHouseContact {

    abstract class Presenter : BasePresenter<HeartPourLiveHouseView>() {

        abstract fun getLiveHouseInfo()

        /** The 60-second countdown of a pour waiting for the mentor. */
        abstract fun startDownTime()

        abstract fun enterOrderLeaveRoom()

        /** The callback gets the first usable coupon, or null. */
        abstract fun getCouponInfo(call: Callback<CouponItem>)

        abstract fun sendPourOutOrderValid(price: String, couponId: String, roomId: String, mentorUserId: String,
                                           callBack: Callback<ValidPourBean>)

        abstract fun refundPourService(status: Int, call: Callback<Boolean>?)

        /** The callback gets the room's summary, or null when leaving failed. */
        abstract fun leaveHouse(call: Callback<HeartLiveEndBean?>)

        abstract fun praiseClick()

        /** Loads the room's older messages, before getLastMessage(). */
        abstract fun pullToRefresh()
    }

    interface HeartPourLiveHouseView : Contract.IView {

        fun showLiveHouseInfo(data: LiveHouseInfoBean)

        fun setLiveStatus(status: Int)

        fun showCountDown(show: Boolean)

        fun onCountDownFinish()

        fun onPourOrderPublished(data: PublishPourDetailsBean)

        fun onPraiseSuccess(data: String)

        fun getLastMessage(): V2TIMMessage?

        fun showHistoryMessages(messages: List<V2TIMMessage>)

        fun showLiveTime(time: String)
    }

}
