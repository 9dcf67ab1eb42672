/*
 * Shows a message dialog with cancel and confirm buttons whose labels the caller can replace. The
 * constructor's strings are written into the views in onContentViewSet, and an empty cancel or
 * confirm string keeps the layout's own label. Both buttons go through one OnClick handler: cancel
 * only dismisses, while confirm first notifies the listener set through setOnDialogClickListener.
 */
package com.quanevan.cheese.ui.dialog

import android.content.Context
import android.view.View
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.view.PFMTextView
import com.quanevan.cheese.view.tui.TUITextView

class NewCommonDialog(context: Context,
                      private var content: String,
                      cancel: String,
                      confirm: String
) : BaseDialog(context) {
    private var cancelString: String = cancel
    private var confirmString: String = confirm
    private var listener: OnDialogClickListener? = null

    override fun layoutId(): Int {
        return R.layout.dialog_new_common
    }

    override fun onContentViewSet() {
        findViewById<PFMTextView>(R.id.desc)!!.text = content
        if ("" != cancelString)
            findViewById<TUITextView>(R.id.tv_cancel)!!.text = cancelString
        if ("" != confirmString)
            findViewById<TUITextView>(R.id.tv_confirm)!!.text = confirmString
    }

    @OnClick(R.id.tv_cancel, R.id.tv_confirm)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_cancel -> dismiss()
            R.id.tv_confirm -> {
                // The listener runs before dismiss; with no listener set, confirm just closes the
                // dialog like cancel.
                listener?.onConfirmClick()
                dismiss()
            }
        }
    }

    fun setOnDialogClickListener(onDialogClickListener: OnDialogClickListener) {
        this.listener = onDialogClickListener
    }

    interface OnDialogClickListener {
        fun onConfirmClick()
    }
}
