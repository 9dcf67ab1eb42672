/*
 * Room user event codes 1 to 5; the same numbers recur in sibling classes, so a code is read only
 * together with its class.
 */
package com.quanevan.cheese.module.heart.contact2

class HeartLiveUserContact {

    companion object {
        /**房间内用户上麦*/
        const val HEART_POUR_MENTOR = 1

        /**房间 内系统消息*/
        const val HEART_POUR_SYSTEM = 2

        /**房间用户进入*/
        const val HEART_POUR_USED_JOIN = 3

        /**房间 内用户退出*/
        const val HEART_POUR_USED_USER = 4

        /**房间内用户在线*/
        const val HEART_POUR_USER = 5

    }

}
