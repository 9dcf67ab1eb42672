/*
 * Fixed Chinese notice texts for the heart-pour room.
 */
package com.quanevan.cheese.module.heart.contact2

class HeartMsgContact {

    companion object {
        const val HEART_POUR_USER_USER_ON_LINE = "当前倾诉者已离开，您可以上麦倾诉心事。"
        const val HEART_POUR_MENTOR_START = "您的心窝倾诉已开始，请在交流时遵守法律法规和社交礼仪。"
        /**
         * Ends mid-sentence; the next two constants both begin with 的, so a name placed between
         * this text and one of them completes the greeting.
         */
        const val HEART_POUR_USER_ENTER = "欢迎进入咨询师"
        const val HEART_POUR_USER_ENTER_EMPTY = "的心窝，请在交流时遵守法律法规和社交礼仪。"
        const val HEART_POUR_USER_ENTER_START = "的心窝，当前无人倾诉，您可以上麦倾诉心事。"
        const val HEART_POUR_USER_MUTE = "您已被禁言，本次倾诉期间将无法发送文字消息。"
    }
}
