/*
 * Shows a dialog that the user cannot cancel, with links to the privacy and user agreements and
 * cancel and accept buttons. The links open WebActivity with a title and a URL read from string
 * resources, and they leave the dialog open. Cancel and accept call the matching method on the
 * listener set through setOnFunctionListener, if one is set, and then dismiss.
 */
package com.quanevan.cheese.ui.dialog

import android.app.Activity
import android.view.View
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.ui.activity.WebActivity

class SplashDialog(extraActivity: Activity) : BaseDialog(extraActivity) {

    /**
     * Kept as an Activity to pass to WebActivity.openRoute, while the dialog's context is used
     * only to read the URL strings.
     */
    var activity: Activity = extraActivity

    private var onFunctionListener: OnFunctionListener? = null

    override fun layoutId(): Int {
        return R.layout.dialog_splash
    }

    override fun onContentViewSet() {
        // The back key and outside taps cannot close the dialog, so the user has to press cancel
        // or accept.
        setCancelable(false)
    }

    @OnClick(R.id.tv_private_protocol, R.id.tv_user_protocol, R.id.tv_cancel, R.id.tv_accept)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_private_protocol -> WebActivity.openRoute(activity,"隐私协议",context.getString(R.string.web_private_protocol))
            R.id.tv_user_protocol -> WebActivity.openRoute(activity,"用户协议",context.getString(R.string.web_user_protocol))
            R.id.tv_cancel -> {
                onFunctionListener?.onCancelClick()
                dismiss()
            }
            R.id.tv_accept -> {
                onFunctionListener?.onAcceptClick()
                dismiss()
            }
        }
    }

    fun setOnFunctionListener(onFunctionListener1: OnFunctionListener) {
        this.onFunctionListener = onFunctionListener1
    }

    interface OnFunctionListener {
        fun onCancelClick()
        fun onAcceptClick()
    }
}
