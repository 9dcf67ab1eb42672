/*
 * Shows a restart-assessment dialog built from dialog_restart_assess, with the same listener setup
 * as the quit dialog but different button roles: the close icon and the save text dismiss it,
 * while the cancel text calls onSave.
 */
package com.quanevan.cheese.module.assessment.dialog

import android.content.Context
import android.view.View

import butterknife.OnClick

import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog

class RestartAssessDialog(context: Context) : BaseDialog(context) {
    private var assessSaveOnClickListener: AssessSaveOnClickListener? = null

    override fun layoutId(): Int {
        return R.layout.dialog_restart_assess
    }

    override fun onContentViewSet() {

    }

    @OnClick(R.id.img_cancel, R.id.tv_cancel, R.id.tv_save)
    fun onClick(view: View) {
        when (view.getId()) {
        // 取消
            R.id.img_cancel -> dismiss()
            // The listener is read with !!, so it must be set before this tap; the dialog is not
            // dismissed here.
            R.id.tv_cancel -> {
                // 保存数据
                assessSaveOnClickListener!!.onSave()
            }
            R.id.tv_save -> dismiss()
        }
    }


    fun setAssessSaveOnClickListener(onClick: AssessSaveOnClickListener) {
        // The first listener wins; later ones are ignored.
        if (this.assessSaveOnClickListener == null) {
            this.assessSaveOnClickListener = onClick
        }
    }

    interface AssessSaveOnClickListener {
        fun onSave()
    }
}
