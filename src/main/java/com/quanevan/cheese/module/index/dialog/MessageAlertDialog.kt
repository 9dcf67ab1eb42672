/*
 * Shows a dialog where cancel records the preference key "main_show_permission_alert" as true and
 * closes it, while confirm opens the app settings screen and leaves the dialog showing.
 */
package com.quanevan.cheese.module.index.dialog

import android.content.Context
import android.view.View

import butterknife.OnClick

import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.utils.ActivityUtils
import com.quanevan.cheese.utils.SpHelper

class MessageAlertDialog(context: Context) : BaseDialog(context) {
    override fun layoutId(): Int = R.layout.dialog_message_alert

    override fun onContentViewSet() {
    }

    /**
     * Only cancel dismisses the dialog, so after confirm it is still visible when the user returns
     * from the settings screen.
     */
    @OnClick(*intArrayOf(R.id.view_cancel, R.id.view_confirm))
    fun onClick(view: View) {
        when (view.id) {
            R.id.view_cancel -> {
                SpHelper.putBoolean2("main_show_permission_alert", true)
                dismiss()
            }
            R.id.view_confirm -> ActivityUtils.openAppSettings()
        }
    }


}
