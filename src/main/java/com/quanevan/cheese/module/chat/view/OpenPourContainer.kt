package com.quanevan.cheese.module.chat.view

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The row of cmd 416: the user told the mentor they want to pour out.
 */
class OpenPourContainer(context: Context) : LinearLayout(context) {

    fun setData() {
        if (childCount != 0)
            removeAllViews()
        gravity = Gravity.CENTER
        addView(TextView(context).apply { text = "已向咨询师发送倾诉意向" })
    }
}
