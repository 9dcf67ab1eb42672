/*
 * Shows a single-button dialog saying the network is unavailable, but only when NetworkUtils
 * reports no connection; otherwise it does nothing.
 */
package com.quanevan.cheese.module.heart.helper

import android.content.Context
import com.quanevan.cheese.module.heart.dialog.HeartSingleDialog
import com.quanevan.cheese.utils.NetworkUtils

class HeartFDialogUtil {

    companion object {
        @JvmStatic
        fun netError(context: Context) {
            if (!NetworkUtils.isConnected()) {
                val d = HeartSingleDialog(context, "当前网络不可用,\n请检查网络", "好的")
                d.show()
            }
        }
    }
}
