/*
 * Integer codes for heart-pour events, kept as compile-time constants so that callers can compare
 * an incoming code against them.
 */
package com.quanevan.cheese.module.heart.contact2

class HeartContact {

    companion object {
        const val HEART_POUR_ChAT_MESSAGE = 1
        const val HEART_POUR_ERROR_TIP = 2
        const val HEART_POUR_MENTOR_HANGUP = 3
        const val HEART_POUR_MESSAGE = 4
        const val HEART_POUR_MUTE = 5
        const val HEART_POUR_ON_LINE_USER_IN_SEAT = 6
        const val HEART_POUR_ON_VOICE_CHANGE = 7
        /**
         * A second block of codes starts at 400; 404 to 408 have no constant here, so those codes
         * match none of these.
         */
        const val HEART_POUR_REJECT_CALL_VOICE = 400
        const val HEART_POUR_SEND_CALL_VOICE = 401
        const val HEART_POUR_UPDATE_HEART_ANIM = 402
        const val HEART_POUR_USER_HANGUP = 403


        const val HEART_POUR_VIP_ENTER = 409
        const val HEART_USED_COUPON = 410
        const val HEART_POUR_ACCEPT_CALL_VOICE = 411
        const val HEART_POUR_BAN_SPEAK = 412
        const val HEART_POUR_CANCEL_CALL_VOICE = 413
    }


}
