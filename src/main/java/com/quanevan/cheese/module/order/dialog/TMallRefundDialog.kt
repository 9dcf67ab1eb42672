/*
 * Shows a dialog whose tv_content displays the text passed in by the caller, set once the content
 * view exists. Tapping tv_confirm dismisses the dialog.
 */
package com.quanevan.cheese.module.order.dialog

import android.annotation.SuppressLint
import android.content.Context
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.view.PFMTextView

@SuppressLint("NonConstantResourceId")
class TMallRefundDialog(context: Context,content:String): BaseDialog(context) {
    private var contentInfo = content

    override fun onContentViewSet() {
        findViewById<PFMTextView>(R.id.tv_content).text = contentInfo
    }

    override fun layoutId(): Int {
        return R.layout.dialog_t_mall_evaluate
    }

    @OnClick(R.id.tv_confirm)
    fun onClick(){
            dismiss()
    }

}
