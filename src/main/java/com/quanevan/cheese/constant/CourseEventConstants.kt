/*
 * Defines string constants, one per course event; each value is distinct, so no two events share a
 * key.
 */
package com.quanevan.cheese.constant

/**
 * Note:课程事件常量
 */
class CourseEventConstants {

    companion object {

        const val COURSE_ADD_NOTE_SUCCESS = "add_note_success"

        //播放状态
        const val COURSE_PLAY_STATUS = "course_play_status"

        //通知停止播放
        const val COURSE_NOTIFY_PLAY_FINISH = "course_notify_play_finish"

        const val COURSE_BUY_SUCCESS = "course_buy_success"

        const val COURSE_NEED_PAY = "course_need_pay"


        const val COURSE_COMMENT_REFRESH = "course_comment_refresh"
    }

}
