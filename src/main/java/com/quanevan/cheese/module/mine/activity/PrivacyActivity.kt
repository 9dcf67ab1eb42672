/*
 * Shows whether the user is online or invisible and lets them switch. On start the presenter is
 * asked for the status and answers through loadPrivacy. The status button opens a bottom dialog:
 * choosing online calls setPrivacy(true) at once, while choosing invisible needs a confirm in a
 * center dialog before setPrivacy(false). Both loadPrivacy and modifyPrivacy store the status in
 * nowStatus and relabel the button.
 */
package com.quanevan.cheese.module.mine.activity

import android.annotation.SuppressLint
import android.os.Bundle
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.mine.contract.PrivacyContact
import com.quanevan.cheese.module.mine.dialog.PrivacyFromBottomDialog
import com.quanevan.cheese.module.mine.dialog.PrivacyFromCenterDialog
import com.quanevan.cheese.module.mine.presenter.PrivacyPresenter
import kotlinx.android.synthetic.main.activity_privacy.*

/**
 * 隐身页面
 */
@SuppressLint("NonConstantResourceId")
class PrivacyActivity : MVPActivity<PrivacyPresenter>(), PrivacyContact.View {
    // True means online; the dialog handlers read it to skip a choice equal to the current mode,
    // so no request is sent.
    private var nowStatus = false

    override fun layoutId(): Int {
       return R.layout.activity_privacy
    }

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        presenter.getPrivacy()
    }

    override fun loadPrivacy(onLineStatus: Boolean) {
        nowStatus = onLineStatus
        btn_status.text = if (onLineStatus) "在线" else "隐身"
    }

    override fun modifyPrivacy(onLineStatus: Boolean) {
        nowStatus = onLineStatus
        btn_status.text = if (onLineStatus) "在线" else "隐身"
    }

    @OnClick(R.id.btn_status)
    fun onClick() {
        val dialog = PrivacyFromBottomDialog(context)
        dialog.setListener(object :PrivacyFromBottomDialog.PrivacyModeListener{
            override fun onOfflineSelected() {
                if (!nowStatus) return
                setCenterDialog()
            }

            override fun onOnlineSelected() {
                if (nowStatus) return
                presenter.setPrivacy(true)

            }
        })
        dialog.show()
    }

    fun setCenterDialog() {
        val tipDialog = PrivacyFromCenterDialog(context)
        tipDialog.setListener(object :PrivacyFromCenterDialog.ConfirmListener{
            override fun onConfirm() {
                presenter.setPrivacy(false)
            }
        })
        tipDialog.show()
    }
}
