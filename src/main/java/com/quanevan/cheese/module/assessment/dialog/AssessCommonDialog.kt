/*
 * Bottom-aligned dialog that shows an image, title and description passed to the constructor above
 * a text box for writing an assessment. onContentViewSet sizes and places the window, loads the
 * header image with Glide, fills the text views and attaches a watcher that refreshes a character
 * counter on every edit. Cancel dismisses the dialog. Save trims the text, rejects blank input
 * with a toast and otherwise hands the text to the registered AssessSaveOnClickListener, so that
 * listener has to be set before save is tapped.
 */
package com.quanevan.cheese.module.assessment.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import butterknife.OnClick

import com.bumptech.glide.Glide
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.utils.RoundedImageView
import com.quanevan.cheese.utils.ScreenUtils
import com.quanevan.cheese.view.tui.PFTUITextView
import com.quanevan.cheese.widget.helper.ToastManager

class AssessCommonDialog(context: Context, extraImageUrl: String, extraAppraisalName: String, extraIntroduce: String) : BaseDialog(context) {

    /**
     * Receives the trimmed text on save; it stays null until setAssessSaveOnClickListener is
     * called.
     */
    private var assessSaveOnClickListener: AssessSaveOnClickListener? = null
    private var imageUrl : String = extraImageUrl
    private var appraisalName : String = extraAppraisalName
    private var introduce : String = extraIntroduce

    override fun layoutId(): Int = R.layout.dialog_assess_comment

    override fun onContentViewSet() {
        // Stretches the dialog to the full screen width and anchors it at the bottom, sliding in
        // with the BottomDialog animation.
        window!!.attributes.width = ScreenUtils.getSystemWidth()
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.BottomDialog)

        Glide.with(context).load(imageUrl).into(findViewById<RoundedImageView>(R.id.img_header))
        findViewById<PFTUITextView>(R.id.tv_title).text = appraisalName
        findViewById<TextView>(R.id.tv_desc).text = introduce

        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher{

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 实时更新已输入的字符数
                var content = findViewById<EditText>(R.id.et_content).text.toString()
                // Counts the trimmed text, so spaces at either end are not counted: "  ab " shows
                // "2/300".
                var inputCount = content.trim().length
                findViewById<TextView>(R.id.tv_count).text = "$inputCount/300"
            }

        })
    }

    @OnClick(R.id.tv_cancel, R.id.tv_save)
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_save -> {
                var content = findViewById<EditText>(R.id.et_content).text.toString()
                var mentorContent = content.trim()

                // Input made only of whitespace trims to empty, so a toast asks for content and
                // the dialog stays open.
                if (mentorContent == ""){
                    ToastManager.getInstance().showText("请输入评价内容~")
                    return
                }
                // Saving does not dismiss the dialog; closing it is left to the listener, which
                // must already be registered.
                assessSaveOnClickListener!!.onSave(mentorContent)

            }
            else -> {
            }
        }
    }

    interface AssessSaveOnClickListener {
        fun onSave(content: String)
    }

    fun setAssessSaveOnClickListener(assessSaveOnClickListener: AssessSaveOnClickListener) {
        // Only the first listener is kept, and later calls are ignored.
        if (this.assessSaveOnClickListener == null) {
            this.assessSaveOnClickListener = assessSaveOnClickListener
        }
    }

}
