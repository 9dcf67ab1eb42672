/*
 * Shows a quit-assessment dialog built from dialog_quit_assess: the close icon and the cancel text
 * dismiss it, while the save text calls the registered listener's onSave and leaves the dialog
 * open.
 */
package com.quanevan.cheese.module.assessment.dialog

import android.content.Context
import android.view.View

import butterknife.OnClick

import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog

class QuitAssessDialog(context: Context) : BaseDialog(context) {
    private var assessSaveOnClickListener: AssessSaveOnClickListener? = null

    override fun layoutId(): Int {
        return R.layout.dialog_quit_assess
    }

    override fun onContentViewSet() {

    }

    @OnClick(R.id.img_cancel, R.id.tv_cancel, R.id.tv_save)
    fun onClick(view: View) {
        // The save branch reads the listener with !!, so setAssessSaveOnClickListener must run
        // before the user taps save, or the tap throws.
        when (view.getId()) {
        // 取消
            R.id.img_cancel, R.id.tv_cancel -> dismiss()
        // 保存
            R.id.tv_save -> assessSaveOnClickListener!!.onSave()
        }
    }


    fun setAssessSaveOnClickListener(onClick: AssessSaveOnClickListener) {
        // Only the first listener is kept; later calls are ignored.
        if (this.assessSaveOnClickListener == null) {
            this.assessSaveOnClickListener = onClick
        }
    }

    interface AssessSaveOnClickListener {
        fun onSave()
    }
}
