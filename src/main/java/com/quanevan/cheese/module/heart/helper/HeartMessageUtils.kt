/*
 * Builds room messages with HeartLiveHouse factory methods and sends each one with a room id
 * string as the target. Each message carries a numeric type, and the type-400 messages are told
 * apart by a second code (1, 2, 5 or 7). Several of them embed fields of App.user. Methods that
 * take a Callback pass the send result to it, while the others pass null and report nothing back.
 */
package com.quanevan.cheese.module.heart.helper

import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.chat.ChatHelper
import com.quanevan.cheese.module.heart.bean.HeartLiveHouse
import com.quanevan.cheese.module.heart.bean.HeartPourBean
import com.quanevan.cheese.module.heart.bean.HeartRandomUerInfoBean
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean

class HeartMessageUtils {
    companion object {
        /**
         * Sends type 400 with code 1, carrying the pour theme and ids, the random nickname and
         * photo, and the caller's id, VIP flag and IM account. It targets heartPourInfo.id rather
         * than a roomId argument.
         */
        fun callMentor(
            heartPourInfo: HeartPourBean,
            pourInfoBean: PublishPourDetailsBean,
            userRandomInfo: HeartRandomUerInfoBean,
            call: Callback<Throwable>
        ) {
            val msg = HeartLiveHouse.heartMessage(
                400,
                1,
                heartPourInfo.theme,
                heartPourInfo.id,
                pourInfoBean.id,
                userRandomInfo.nickname,
                userRandomInfo.photoUrl,
                App.user.id,
                App.user.isVip,
                App.user.imAccount
            )
            msg.sendToTIMPush(true, heartPourInfo.id.toString(), msg) { back -> call.call(back) }
        }

        /**
         * Works like callMentor, but type and code are both 411. It sends the pour title instead
         * of the theme, and a pour-out id given as a string.
         */
        fun callMentorForInner(
            heartPourInfo: HeartPourBean,
            pourOutId: String,
            userRandomInfo: HeartRandomUerInfoBean,
            call: Callback<Throwable>
        ) {
            val msg = HeartLiveHouse.heartMessage(
                411,
                411,
                heartPourInfo.title,
                heartPourInfo.id,
                pourOutId,
                userRandomInfo.nickname,
                userRandomInfo.photoUrl,
                App.user.id,
                App.user.isVip,
                App.user.imAccount
            )
            msg.sendToTIMPush(true, heartPourInfo.id.toString(), msg) { back -> call.call(back) }
        }

        /**
         * Announces the current user's nickname and avatar under type 410, with no callback.
         */
        fun vipEnter(roomId: Int) {
            val msg = HeartLiveHouse.vipMessage(
                410,
                App.user.nickname,
                App.user.avatar
            )
            msg.sendToTIM(true, roomId.toString(), msg, null)
        }

        fun heartAnimMessage(roomId: Int, count: String) {
            val msg = HeartLiveHouse.heartAnimMessage(
                412,
                count
            )
            msg.sendToTIM(true, roomId.toString(), msg, null)
        }

        /**
         * hangUp and userCancel both send only App.user.id under type 400, with codes 2 and 5.
         * Only userCancel goes through sendToTIMPush.
         */
        fun hangUp(roomId: Int, call: Callback<Throwable>) {
            val msg = HeartLiveHouse.heartMessage(
                400,
                2,
                App.user.id
            )
            msg.sendToTIM(true, roomId.toString(), msg) { back -> call.call(back) }
        }

        /**
         * The target user is named by ChatHelper.md5Id of the id, not the raw number, and status
         * passes through unchanged.
         */
        fun banSpeak(userId: Long, roomId: Int, status: Boolean) {
            val msg = HeartLiveHouse.heartBanMessage(
                402,
                ChatHelper.md5Id(userId),
                status
            )
            msg.sendToTIM(true, roomId.toString(), msg, null)
        }

        fun userCancel(roomId: Int, call: Callback<Throwable>) {
            val msg = HeartLiveHouse.heartMessage(
                400,
                5,
                App.user.id
            )
            msg.sendToTIMPush(true, roomId.toString(), msg) { bean -> call.call(bean) }
        }

        fun usedCouponEnter(roomId: Int, message: String) {
            val msg = HeartLiveHouse.heartUsedCouponMessage(
                409,
                message
            )
            msg.sendToTIM(true, roomId.toString(), msg, null)
        }

        /**
         * Sends code 7 under type 400, carrying the mentor's IM account and the failure text.
         */
        fun enterRoomFail(roomId: Int, mentorImAccount: String, message: String) {
            val msg = HeartLiveHouse.heartErrorMessage(
                400,
                7,
                mentorImAccount,
                message
            )
            msg.sendToTIM(true, roomId.toString(), msg, null)
        }
    }
}
