/*
 * Shows the phone number held in App.user with its middle digits masked, in the text view of the
 * layout that layoutId names.
 */
package com.quanevan.cheese.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseActivity
import com.quanevan.cheese.view.PFMTextView

/**
 * 展示已绑定的手机号
 */
@SuppressLint("SetTextI18n")
class ShowBindPhoneActivity : BaseActivity() {

    override fun onContentViewSet(savedInstanceState: Bundle?) {

        val phone = App.user.phone
        // For an 11-digit number such as 13812345678 this gives 138*****678, still 11 characters;
        // a number shorter than 8 characters makes substring throw.
        val view = findViewById<PFMTextView>(R.id.tv_show_phone)!!
        // 保留前三位和第九位起的号码，中间打码
        view.text = StringBuilder().append(phone.substring(0, 3)).append("*****")
            .append(phone.substring(8)).toString()
    }

    override fun layoutId(): Int {
        return R.layout.activity_show_bind_phone
    }
}
