/*
 * Classifies SDK room entry and exit error codes: one method flags self-close errors, and the
 * other maps a code to Chinese user-facing text.
 */
package com.quanevan.cheese.module.heart.helper

class HeartSDKErrorUtil {

    companion object {

        /**
         * Returns true for exactly the nine codes that also get specific text below; for example,
         * -3308 gives true and -3302 gives false.
         */
        @JvmStatic
        fun isSelfCloseError(code: Int): Boolean {
            return when (code) {
                -3301 -> true //进入房间失败
                -3316 -> true //进房参数为空
                -3317 -> true //进房参数 sdkAppId 错误
                -3318 -> true //进房参数 roomId 错误
                -3319 -> true //进房参数 userID 不正确
                -3320 -> true //进房参数 userSig 不正确
                -3308 -> true //请求进房超时，请检查网络
                -100013 -> true //服务不可用
                -3325 -> true //请求退房超时
                else -> false
            }
        }

        fun sdkErrorMsgFormat(code: Int) = when (code) {
            -3301 -> "进入房间失败"
            -3316 -> "进房参数为空"
            -3317 -> "进房参数 sdkAppId 错误"
            -3318 -> "进房参数 roomId 错误"
            -3319 -> "进房参数 userID 不正确"
            -3320 -> "进房参数 userSig 不正确"
            -3308 -> "请求进房超时，请检查网络"
            -100013 -> "服务不可用"
            -3325 -> "请求退房超时"
            else -> "sdk异常"
        }
    }
}
