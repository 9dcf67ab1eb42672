/*
 * Lets the user enter a redemption code, sends it to ExchangeCenterPresenter, and shows the
 * returned ExchangeResultBean in an ExchangeSucDialog. The button handler checks the input before
 * calling exchangeVip. The dialog's check click sends the user to a screen chosen by the result's
 * type.
 */
package com.quanevan.cheese.module.mine.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import butterknife.OnClick
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.course.activity.MineCourseActivity
import com.quanevan.cheese.module.mine.bean.ExchangeResultBean
import com.quanevan.cheese.module.mine.bean.ExchangeSuc
import com.quanevan.cheese.module.mine.contract.ExchangeCenterContact
import com.quanevan.cheese.module.mine.dialog.ExchangeSucDialog
import com.quanevan.cheese.module.mine.presenter.ExchangeCenterPresenter
import com.quanevan.cheese.module.pour.activity.CouponActivity
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.utils.ActivityUtils
import com.quanevan.cheese.view.tui.TUIEditText

/**
 * @Desc:兑换中心，输入兑换码进行兑换
 */
@SuppressLint("NonConstantResourceId")
class ExchangeCenterActivity : MVPActivity<ExchangeCenterPresenter>(), ExchangeCenterContact.View {

    override fun layoutId(): Int {
        return R.layout.activity_exchange_center
    }

    override fun onContentViewSet(savedInstanceState: Bundle?) {
    }

    /**
     * The code is trimmed before checking, so an input of only spaces becomes "" and shows the
     * toast instead of reaching presenter.exchangeVip.
     */
    @OnClick(R.id.btn_next)
    fun onClick() {
        var contentEt = findViewById<TUIEditText>(R.id.et_content)
        var content: String = contentEt.getText().toString()
        content = content.trim()
        if (content == "") {
            showToast("请输入正确的兑换码~")
            return
        }
        presenter.exchangeVip(content)

    }

    /**
     * Implements the contract's view method. The dialog is created for each result, and its
     * listener must be attached before show() so check clicks are handled.
     */
    override fun showExchangeResult(data: ExchangeResultBean) {
        var exchangeSucDialog = ExchangeSucDialog(this, data)
        exchangeSucDialog.setExchangeSucClickListener(object:ExchangeSucDialog.ExchangeSucClickListener{
            override fun onCheckClick(suc: ExchangeSuc) {
                // Type 1 opens VIPWebViewActivity, and types 2 and 3 open CouponActivity with 1
                // and 2. Type 4 needs a login first. Any other type does nothing.
                when(suc.type){
                    1 -> getContext().startActivity(Intent(getContext(), VIPWebViewActivity::class.java))
                    2 -> CouponActivity.startSelf(this@ExchangeCenterActivity, 1)
                    3 -> CouponActivity.startSelf(this@ExchangeCenterActivity, 2)
                    4 -> {
                        if (!App.isLogin()) {
                            LoginActivity.launchLogin(this@ExchangeCenterActivity)
                        } else {
                            // The loading indicator is shown before the course-status request, and
                            // the callback does not dismiss it here.
                            showLoading("")
                            presenter.courseStatus(object : Callback<String> {
                                override fun call(courseUserInfo: String) {
                                    var user = App.user
                                    // The returned string, prefixed with "Bearer ", is written
                                    // into the shared App.user's city field before
                                    // MineCourseActivity starts.
                                    user.city = "Bearer " + courseUserInfo
                                    ActivityUtils.startActivity2(this@ExchangeCenterActivity, MineCourseActivity::class.java, true)
                                }
                            })
                        }

                    }
                }
            }
        })
        exchangeSucDialog.show()
    }

}
