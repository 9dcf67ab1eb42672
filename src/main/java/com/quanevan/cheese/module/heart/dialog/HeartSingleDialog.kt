/*
 * A non-cancelable prompt that shows a message and a single button, with both texts taken from the
 * constructor. Pressing the button hands control to a registered confirm listener, or simply
 * closes the dialog when none is set.
 */
package com.quanevan.cheese.module.heart.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import butterknife.OnClick

import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.view.tui.TUITextView

/**
 * @Description 单按钮提示弹窗
 */
@SuppressLint("NonConstantResourceId")
class HeartSingleDialog(context: Context, content: String, btnString: String) : BaseDialog(context) {
    private var contentString: String = content
    private var btnContent: String = btnString
    private var onClick: HeartSingleOnClickListener? = null

    override fun onContentViewSet() {
        // Back presses and outside taps cannot close it, so the button is the only way out.
        setCancelable(false)
        findViewById<TextView>(R.id.tv_content).text = contentString
        findViewById<TUITextView>(R.id.btn_center).text = btnContent
    }

    override fun layoutId(): Int = R.layout.dialog_heart_single

    @OnClick(R.id.btn_center)
    fun onClick(view: View) {
        if (view.id == R.id.btn_center) {
            // onConfirm returns Unit, which is never null, so dismiss runs only when no listener
            // is set. A registered listener must close the dialog itself.
            onClick?.onConfirm() ?: dismiss()
        }
    }

    interface HeartSingleOnClickListener {
        fun onConfirm()
    }

    /**
     * Only the first listener is kept, and later calls leave it unchanged.
     */
    fun setHeartSingleOnClickListener(onClickListener: HeartSingleOnClickListener) {
        if (onClick == null) {
            onClick = onClickListener
        }
    }
}
