/*
 * Lets the user enter or clear a receiving phone number and submit it through the presenter.
 * startSelf passes the current number as an intent extra. initData2 fills the field with it and
 * labels the confirm button from it. A text watcher shows the clear button only while the field
 * holds non-blank text. When the presenter's callback reports success, the number is posted with
 * the "set_receive_phone" event and the screen closes.
 */
package com.quanevan.cheese.module.mine.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import butterknife.OnClick

import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.mine.contract.ReceivePhoneContact
import com.quanevan.cheese.module.mine.presenter.ReceivePhonePresenter

import kotlinx.android.synthetic.main.activity_receive_phone.*

class ReceivePhoneActivity : MVPActivity<ReceivePhonePresenter>(), ReceivePhoneContact.View {

    override fun initData2(bundle: Bundle?) {
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The watcher reads the field itself, not s, and trims it, so text made only of spaces
            // counts as empty. INVISIBLE keeps the clear button's layout space.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val trim = et_phone.text.toString().trim()
                btn_clear_psd.visibility = if (trim == "") View.INVISIBLE else View.VISIBLE
            }

        })

        val stringExtra = intent.getStringExtra(EXTRA_BASE_DATA)
        // The watcher is added before this setText, so it fires here and the clear button's first
        // visibility follows the prefilled value.
        et_phone.setText(stringExtra)
        // An empty extra gives "提交". Anything else, including a missing (null) extra, gives "修改".
        btn_confirm.text = if (stringExtra == "") "提交" else "修改"
    }


    @OnClick(R.id.btn_confirm, R.id.btn_clear_psd)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btn_clear_psd -> et_phone.setText("")
            R.id.btn_confirm -> {
                val phone = et_phone.text.toString().trim()

                // An empty value is let through so the number can be cleared. Any other value
                // shorter than 11 characters is rejected: "1380013" (7) shows the toast, while 11
                // or more characters pass.
                if (phone != "" && phone.length < 11) {
                    showToast("请输入正确的手机号码~")
                    return
                }

                presenter.setReceivePhone(phone, object : Callback<Boolean> {
                    override fun call(b: Boolean) {
                        // A false result leaves the screen open and shows no message here.
                        if (b) {
                            EventPoster.postWithBody("set_receive_phone", phone)
                            showToast("设置成功")
                            finish()
                        }
                    }
                })
            }
            else -> {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_receive_phone
    }

    companion object {
        private const val EXTRA_BASE_DATA = "extra_base_data"

        @JvmStatic
        fun startSelf(activity: Activity, phone: String) {
            val intent = Intent(activity, ReceivePhoneActivity().javaClass)
            intent.putExtra(EXTRA_BASE_DATA, phone)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
