/*
 * Shows one study note passed in the launching Intent, with its author, time, emoji-rendered text,
 * admire count and an optional reply, and lets the user toggle admiration or open a comment
 * dialog. onContentViewSet reads the note into bean, which the click handler and the admire
 * callback later read and change. A comment flows from the dialog through onCommentSend to the
 * presenter, and replyNoteSuccess then posts a refresh event and closes the screen. startSelf
 * packs the note into the Intent that opens this screen.
 */
package com.quanevan.cheese.module.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.chat.EmojiManager
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.course.bean.StudyNoteItem
import com.quanevan.cheese.module.course.contract.StudyNoteContact
import com.quanevan.cheese.module.course.dialog.JournalCommentInputDialog
import com.quanevan.cheese.module.course.presenter.StudyNotePresenter
import com.quanevan.cheese.utils.RoundedImageView
import com.quanevan.cheese.utils.SpanBuilder
import com.quanevan.cheese.view.tui.TUILinearLayout
import com.quanevan.cheese.view.tui.TUITextView

class StudyNoteDetailsActivity : MVPActivity<StudyNotePresenter>(), StudyNoteContact.View, JournalCommentInputDialog.OnCommentSendListener {
    override fun layoutId(): Int {
        return R.layout.activity_study_note_record
    }

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        // bean is set here before any handler runs, and onClick and the admire callback rely on it
        // being initialized.
        bean = intent.getParcelableExtra<StudyNoteItem>(EXTRA_NOTE_INFO)
        Glide.with(this)
            .load(bean.getPhotoUrl())
            .into(findViewById<RoundedImageView>(R.id.img_header))
        val tvName = findViewById<TextView>(R.id.tv_name)
        tvName.setText(bean.getUserNickname())
        val tvTime = findViewById<TextView>(R.id.tv_time)
        tvTime.setText(bean.getCreatedAt())
        val tvContent = findViewById<AppCompatTextView>(R.id.tv_receiver_content)
        val emojiManager: EmojiManager = EmojiManager.getInstance()
        val context: Context = this
        tvContent.setText(emojiManager.replaceEmoji(context, bean.getNote()))
        val tvWarning = findViewById<TUITextView>(R.id.tv_warning)
        tvWarning.setText(bean.getCount().toString() + "")
        val warning = findViewById<TUITextView>(R.id.tv_warning)
        // The selected state is true while hasAdmire is 0, and the admire callback reapplies the
        // same rule after flipping the flag.
        warning.setSelected(bean.getHasAdmire() == 0)
        // The reply block appears only when the note has a child note; otherwise the container is
        // hidden so no empty reply area is shown.
        if (bean.getChildNote() != null) {
            val container = findViewById<TUILinearLayout>(R.id.reply_container)
            container.setVisibility(View.VISIBLE)
            val content: String = bean.getChildNote()!!.getNote()
            val tvReplyContent = findViewById<AppCompatTextView>(R.id.tv_content)
            // Reply shown as "nickname：" in highlight color followed by the reply text
            tvReplyContent.setText(
                SpanBuilder.getBuilder(bean.getChildNote()!!.getUserNickname() + "：")
                    .setForegroundColor(R.color.color_v2_29a3ff)
                    .append(EmojiManager.getInstance().replaceEmoji(context, content)).create()
            )
        } else {
            val container = findViewById<TUILinearLayout>(R.id.reply_container)
            container.setVisibility(View.GONE)
        }
    }

    @OnClick(*intArrayOf(R.id.tv_warning, R.id.btn_quote))
    fun onClick(view: View) {
        when (view.getId()) {
            R.id.btn_quote -> showCommentInputDialog(bean)
            R.id.tv_warning -> {
                // Type 2 is sent when hasAdmire is 0 and type 1 otherwise; for example, hasAdmire
                // 0 sends type 2 and, on success, the local flag becomes 1.
                val type = if (bean.getHasAdmire() == 0) 2 else 1
                presenter.admireNote(bean.getId(), type, Callback2<StudyNoteItem> { callBack ->
                    this@StudyNoteDetailsActivity.bean.setHasAdmire(if (this@StudyNoteDetailsActivity.bean.getHasAdmire() == 0) 1 else 0)
                    val tvWarning = findViewById<TUITextView>(R.id.tv_warning)
                    tvWarning.setText(callBack.getCount().toString() + "")
                    val warning = findViewById<TUITextView>(R.id.tv_warning)
                    warning.setSelected(this@StudyNoteDetailsActivity.bean.getHasAdmire() == 0)
                })
            }
        }
    }

    private fun showCommentInputDialog(item: StudyNoteItem) {
        // The dialog is built once and reused, but its listener and note are set again on every
        // call so it always targets the current bean.
        if (commentInputDialog == null) {
            commentInputDialog = JournalCommentInputDialog(this)
        }
        commentInputDialog!!.setOnCommentSendListener(this)
        commentInputDialog!!.setDataBean(item)
        commentInputDialog!!.show()
    }

    override fun onCommentSend(comment: String, quoteCommentId: Long) {
        // The loading indicator is shown before the request, and the quote id from the dialog is
        // passed to the presenter unchanged.
        showLoading("")
        presenter.addCommented(comment, quoteCommentId)
    }

    override fun replyNoteSuccess() {
        showToast("回复成功！")
        // The event lets other screens listening for this name reload their comments before this
        // screen finishes.
        EventPoster.post("course_comment_refresh")
        finish()
    }

    private var commentInputDialog: JournalCommentInputDialog? = null
    private lateinit var bean: StudyNoteItem

    companion object {
        private const val EXTRA_NOTE_INFO = "extra_note_info"

        fun startSelf(activity: Activity?, bean: StudyNoteItem) {
            // A null activity makes the call do nothing.
            if (activity == null) {
                return
            }
            activity.startActivity(
                Intent(activity, StudyNoteDetailsActivity().javaClass)
                    .putExtra(EXTRA_NOTE_INFO, bean)
            )
            // The slide transition is applied right after startActivity so it animates this
            // launch.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
