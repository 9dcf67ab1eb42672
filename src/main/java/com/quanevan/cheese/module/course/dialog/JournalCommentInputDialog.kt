/*
 * Shows a bottom-anchored dialog for typing a comment or a reply, with an emoji panel that takes
 * the soft keyboard's place. Each reply target gets its own draft in draftMap: the draft is
 * restored when the dialog is shown and saved when it is dismissed, unless a send has just cleared
 * it. Emoji tokens written as "[...]" are deleted as one unit, both by the hardware delete key and
 * by the panel's delete button. Callers set the data bean and the send listener before Send is
 * pressed, because the listener is lateinit.
 */
package com.quanevan.cheese.module.course.dialog

import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.collection.SparseArrayCompat
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.chat.EmojiManager.EmojiTextWatcher
import com.quanevan.cheese.module.chat.view.PanelEmojiLayout2
import com.quanevan.cheese.module.course.bean.StudyNoteItem
import com.quanevan.cheese.utils.KeyboardUtils
import com.quanevan.cheese.utils.Logger
import com.quanevan.cheese.utils.ScreenUtils
import com.quanevan.cheese.utils.SoftKeyBoardObservable
import com.quanevan.cheese.utils.ViewUtils
import com.quanevan.cheese.widget.helper.ToastManager
import kotlinx.android.synthetic.main.dialog_journal_comment_input.*

class JournalCommentInputDialog(context: Context) : BaseDialog(context), PanelEmojiLayout2.EmojiSelectListener, SoftKeyBoardObservable.OnSoftKeyboardListener {
    private var mData: StudyNoteItem? = null
    private lateinit var onCommentSendListener: OnCommentSendListener
    // Drafts are keyed by the replied-to user's id truncated to Int, or by -1 when no data bean is
    // set.
    private val draftMap = SparseArrayCompat<String>()
    // A send sets this to false so the dismiss listener skips storing the sent text; the listener
    // then resets it to true for the next dismissal.
    private var saveDraft = true
    private lateinit var softKeyBoardObservable: SoftKeyBoardObservable

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The observer is created in onContentViewSet, so that method must run before the dialog
        // is attached.
        softKeyBoardObservable.register()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        softKeyBoardObservable.unregister()
    }

    override fun onContentViewSet() {
        // The keyboard is observed on the host activity's decor view; the !! calls throw if the
        // context has no activity or window.
        val anchor = ViewUtils.activityFromContext(context)!!.window!!.decorView

        softKeyBoardObservable = SoftKeyBoardObservable(anchor)
        softKeyBoardObservable.addListener(this)
        window!!.setGravity(Gravity.BOTTOM)
        window!!.attributes.width = ScreenUtils.getSystemWidth()
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The panel starts at the last known keyboard height so it fills the same space the
        // keyboard did; onSoftKeyboardShow corrects it later.
        panel_emoji.layoutParams.height = SoftKeyBoardObservable.getKeyboardHeight()
        panel_emoji.setOnSelectEmojiListener(this)
        et_content.addTextChangedListener(EmojiTextWatcher())

        setOnShowListener {
            // The key is recomputed on every show, so calling setDataBean between shows changes
            // which draft is restored.
            val keyId = mData?.userId ?: -1L
            val hint = if (mData == null) {
                context.getString(R.string.send_dynamic_comment)
            } else {
                "回复 ${mData!!.userNickname}"
            }
            val draft = draftMap[keyId.toInt()]
            et_content.hint = hint
            ViewUtils.setTextAndSelect(et_content, draft)
            // Posting delays the keyboard request until the queued work of the show has run.
            et_content.post {
                KeyboardUtils.showSoftInput(et_content, true)
            }

        }
        setOnDismissListener {
            if (saveDraft) {
                val keyId = mData?.userId ?: -1L
                // The trimmed text is stored even when empty, which replaces any earlier draft for
                // this key.
                draftMap.put(keyId.toInt(), et_content.text.toString().trim())
            }
            saveDraft = true
        }
        et_content.setOnKeyListener { _, keyCode, event ->
            Logger.error("setOnKeyListener", event.action)
            // 点击删除按钮的时候
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                val mEditText = et_content
                var content = mEditText.text.toString()       //得到已输入的内容
                var curPos = mEditText.selectionStart         //得到光标所在位置
                if (content.isEmpty()) return@setOnKeyListener false
                // On key-down of delete right after a "]", the text from the nearest "[" before the
                // cursor up to that "]" is removed in one step. For example, "ab[x]" with the
                // cursor at 5 becomes "ab". Returning true stops the editor from also deleting a
                // character.
                if (content.startsWith("]", curPos - 1) && event.action == KeyEvent.ACTION_DOWN) {
                    var beforeCursorStr = content.substring(0, curPos - 1)      //获得光标左边的字符串
                    val afterCursorStr = content.substring(curPos)               //获得光标以及其右边的字符串
                    // If there is no "[", only the "]" is dropped; for example, "ab]" with the
                    // cursor at 3 becomes "ab".
                    val lastStartPos = if (beforeCursorStr.lastIndexOf("[") == -1) beforeCursorStr.length else beforeCursorStr.lastIndexOf("[")
                    beforeCursorStr = beforeCursorStr.substring(0, lastStartPos)
                    content = beforeCursorStr + afterCursorStr
                    Logger.error("删除后的消息--->",content)
                    et_content.setText(content)
                    et_content.setSelection(beforeCursorStr.length)
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
    }

    fun setDataBean(data: StudyNoteItem) {
        mData = data
    }

    fun setOnCommentSendListener(onCommentSendListener: OnCommentSendListener) {
        this.onCommentSendListener = onCommentSendListener
    }

    @OnClick(R.id.btn_emoji, R.id.btn_send)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btn_emoji -> {
                // When the keyboard is up, hiding it lets onSoftKeyboardDismiss show the panel;
                // otherwise the panel is shown here directly.
                if (btn_emoji.isSelected) {
                    btn_emoji.isSelected = false
                    panel_emoji.visibility = View.GONE
                    KeyboardUtils.showSoftInput(et_content, true)
                } else {
                    btn_emoji.isSelected = true
                    if (softKeyBoardObservable.isKeyboardShown) {
                        KeyboardUtils.hideSoftInput(et_content, false)
                    }else{
                        panel_emoji.visibility = View.VISIBLE
                    }
                }
            }
            R.id.btn_send -> {
                val content = et_content!!.text.toString().trim()
                // Blank or whitespace-only input shows a toast and leaves the dialog open.
                if (content == "") {
                    ToastManager.getInstance().showText("请输入评论内容")
                    return
                }
                // The flag is cleared and the draft removed before dismiss(), because dismiss()
                // runs the listener that would otherwise store the text again.
                saveDraft = false
                val keyId = mData?.userId ?: -1L
                draftMap.remove(keyId.toInt())
                dismiss()

                // This requires a data bean with a non-null id; otherwise !! throws after the
                // dialog has already closed.
                onCommentSendListener.onCommentSend(content, mData?.id!!.toLong())

            }
        }
    }

    interface OnCommentSendListener {
        fun onCommentSend(comment: String, quoteCommentId: Long)
    }

    override fun onEmojiSelected(emojiText: String?) {
        // 在光标处插入表情文本
        var start = et_content.selectionStart
        val end = et_content.selectionEnd
        if (start < 0) start = 0
        // A selection is replaced by the emoji text. A negative selection end means there is no
        // selection, so the emoji is inserted at start, which is clamped to 0.
        et_content.editableText.replace(start, if (end < 0) start else end, emojiText)
    }

    /**
     * 点击删除按钮
     */
    override fun onDeleteClick() {
        val mEditText = et_content
        var content = mEditText.text.toString()       //得到已输入的内容
        var curPos = mEditText.selectionStart         //得到光标所在位置

        Logger.error("onDelEmoji1","onDelEmoji1")
        // This is the same token removal as in the key listener; for example, "hi[smile]" with the
        // cursor at 9 becomes "hi".
        if (content != "" && curPos > 0 && content.substring(curPos - 1, curPos) == "]") {
            //获得光标左边的字符串
            var beforeCursorStr = content.substring(0, curPos - 1)
            //获得光标以及其右边的字符串
            val afterCursorStr = content.substring(curPos)

            val lastStartPos = if (beforeCursorStr.lastIndexOf("[") == -1) beforeCursorStr.length else beforeCursorStr.lastIndexOf("[")

            beforeCursorStr = beforeCursorStr.substring(0, lastStartPos)
            content = beforeCursorStr + afterCursorStr
            Logger.error("删除后的消息--->", content)
            et_content.setText(content)
            et_content.setSelection(beforeCursorStr.length)
        } else {
            // Calling onKeyDown and onKeyUp directly bypasses the OnKeyListener set above, so the
            // editor removes just one character.
            val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
            val event2 = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
            // 模拟删除按键
            et_content.onKeyDown(KeyEvent.KEYCODE_DEL, event)
            et_content.onKeyUp(KeyEvent.KEYCODE_DEL, event2)
        }
    }

    override fun onSoftKeyboardShow(softKeyboardHeight: Int) {
        btn_emoji.isSelected = false
        // The panel height follows the measured keyboard height so the two can swap without the
        // layout changing size.
        if (panel_emoji.layoutParams.height != softKeyboardHeight) {
            panel_emoji.layoutParams.height = softKeyboardHeight
        }
        panel_emoji.visibility = View.GONE
    }

    override fun onSoftKeyboardDismiss() {
        // The panel appears only when the emoji button requested it, which finishes the hand-off
        // started in onViewClicked.
        if (btn_emoji.isSelected) {
            panel_emoji.visibility = View.VISIBLE
            et_content.requestFocus()
        }
    }

    override fun layoutId() = R.layout.dialog_journal_comment_input
}
