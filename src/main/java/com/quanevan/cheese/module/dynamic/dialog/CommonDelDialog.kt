/*
 * Shows a full-width delete dialog pinned to the bottom of the screen, using the BottomDialog
 * window animation, with the cancel and delete buttons bound to one click handler.
 */
package com.quanevan.cheese.module.dynamic.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.utils.ScreenUtils

class CommonDelDialog(context: Context) : BaseDialog(context) {

    private var listener: OnDelClickListener? = null

    override fun initView() {
        window!!.attributes.width = ScreenUtils.getSystemWidth()
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.BottomDialog)
    }

    @OnClick(R.id.tv_cancel, R.id.tv_del)
    fun onClick(view: View) {
        when(view.id) {
            R.id.tv_cancel -> dismiss()
            R.id.tv_del -> {
                // Delete leaves the dialog open and only notifies the listener; with no listener
                // set, the tap does nothing.
                listener?.onDelClick()
            }
        }
    }

    fun setOnDelClickListener(onclick: OnDelClickListener) {
        // Only the first listener registered is kept; later calls are ignored.
        if (listener == null) {
            this.listener = onclick
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_dynamic_del
    }

    interface OnDelClickListener {
        fun onDelClick()
    }

}
