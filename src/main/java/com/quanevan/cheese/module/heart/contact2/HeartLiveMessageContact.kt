/*
 * Integer codes 1 to 3 that tell apart recharge, system and user messages in a room.
 */
package com.quanevan.cheese.module.heart.contact2

class HeartLiveMessageContact {

    companion object {
        /**房间充值消息*/
        const val HEART_POUR_MESSAGE_RECHARGE = 1

        /**房间系统消息*/
        const val HEART_POUR_MESSAGE_SYSTEM = 2

        /**房间用户消息*/
        const val HEART_POUR_MESSAGE_USER = 3

    }

}
