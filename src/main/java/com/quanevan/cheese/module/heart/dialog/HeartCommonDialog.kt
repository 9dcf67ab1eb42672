/*
 * Shows a two-button confirmation dialog whose message and button labels come from the constructor
 * and are written into the layout once the content view is set. Taps are routed by view id: the
 * left and right buttons notify the optional listener and dismiss, while the close icon only
 * dismisses.
 */
package com.quanevan.cheese.module.heart.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.view.tui.TUITextView

/**
 * FileName: HeartCommonDialog
 */
class HeartCommonDialog(context: Context, content: String, leftBtn: String, rightBtn: String) : BaseDialog(context) {

    private var contentString = content
    private var leftString = leftBtn
    private var rightString = rightBtn

    override fun layoutId(): Int = R.layout.dialog_heart_common

    override fun onContentViewSet() {
        val content: TextView = findViewById(R.id.tv_content)
        content.text = contentString
        val btnLeft: TUITextView = findViewById(R.id.btn_left)
        btnLeft.text = leftString
        val btnRight: TUITextView = findViewById(R.id.btn_right)
        btnRight.text = rightString
        // 仅退出倾诉的提示显示关闭按钮
        if (contentString == "是否要退出心窝倾诉？") {
            // The check is exact string equality, so any other message leaves the close icon's
            // visibility untouched.
            val img: ImageView = findViewById(R.id.img_cancel)
            img.visibility = View.VISIBLE
        }
    }

    @OnClick(
            R.id.btn_left,
            R.id.btn_right,
            R.id.img_cancel
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.btn_left -> {
                // 取消
                clickListener?.onCancel()
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                dismiss()
            }
            R.id.btn_right -> {
                // 确认
                clickListener?.onConfirm()
                dismiss()
            }
            R.id.img_cancel -> {
                // This path calls neither listener method, so callers get no callback when the
                // icon closes the dialog.
                dismiss()
            }
        }
    }

    private var clickListener: HeartCommonOnClickListener? = null

    //响应点击
    interface HeartCommonOnClickListener {
        fun onCancel()
        fun onConfirm()
    }

    fun setHeartCommonOnClickListener(onClickListener: HeartCommonOnClickListener) {
        // Only the first registration takes effect; later calls are ignored once a listener is
        // set, and nothing here clears it.
        if (clickListener == null) {
            this.clickListener = onClickListener
        }
    }

}
