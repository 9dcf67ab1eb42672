/*
 * A bottom-anchored input dialog for sending a text message, with an emoji panel that takes the
 * soft keyboard's place, keeping one trimmed draft per room id for as long as this dialog object
 * lives. onContentViewSet wires the keyboard observer, the panel height and the show and dismiss
 * listeners, and the observer is registered on attach and unregistered on detach. Showing restores
 * the room's draft and opens the keyboard. Closing stores the draft unless a send just happened.
 * setOnMsgSendListener must be called before any send or dismiss, since both use the lateinit
 * listener.
 */
package com.quanevan.cheese.module.heart.dialog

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
import com.quanevan.cheese.utils.KeyboardUtils
import com.quanevan.cheese.utils.SoftKeyBoardObservable
import com.quanevan.cheese.utils.ScreenUtils
import com.quanevan.cheese.utils.ViewUtils
import com.quanevan.cheese.view.FilterEditText
import com.quanevan.cheese.view.tui.TUIImageView

class HeartLiveInputDialog(context: Context, extraRoomId: Int) : BaseDialog(context),
        PanelEmojiLayout2.EmojiSelectListener, SoftKeyBoardObservable.OnSoftKeyboardListener {


    /**
     * Assigned in onContentViewSet; attach and detach call it, so that setup must run first or the
     * lateinit access throws.
     */
    private lateinit var softKeyBoardObservable: SoftKeyBoardObservable
    private lateinit var onCommentSendListener: OnMsgSendListener
    //暂存映射表
    private val draftMap = SparseArrayCompat<String>()
    private var roomId: Int = extraRoomId
    /**
     * Cleared only by the send path so the dismiss listener skips saving; reset to true after
     * every dismiss so later closes save again.
     */
    private var saveDraft = true

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        softKeyBoardObservable.register()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        softKeyBoardObservable.unregister()
    }

    override fun onContentViewSet() {
        val activity = ViewUtils.activityFromContext(context)!!
        val activityWindow = activity.window!!
        val decorView = activityWindow.decorView
        // Watches the activity's decor view, not this dialog's window, to detect the keyboard.
        softKeyBoardObservable = SoftKeyBoardObservable(decorView)
        softKeyBoardObservable.setOnSoftKeyboardListener(this)
        //弹窗大小及布局
        window!!.setGravity(Gravity.BOTTOM)
        window!!.attributes.width = ScreenUtils.getSystemWidth()
        // The keyboard starts hidden and the window resizes around it, so the bottom-anchored
        // content moves up with the keyboard.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        //设置面板初始高度
        findViewById<PanelEmojiLayout2>(R.id.panel_emoji)!!.layoutParams.height = SoftKeyBoardObservable.getSoftKeyboardHeight()
        //设置小表情点击回调
        findViewById<PanelEmojiLayout2>(R.id.panel_emoji)!!.setOnSelectEmojiListener(this)
        //输入改变过滤
        findViewById<FilterEditText>(R.id.et_content)!!.addTextChangedListener(EmojiTextWatcher())
        setOnShowListener {
            // Null when this room has no stored draft.
            val draftText = draftMap.get(roomId)
            findViewById<FilterEditText>(R.id.et_content)!!.hint = "我有话想说....."
            ViewUtils.setTextAndSelect(findViewById<FilterEditText>(R.id.et_content), draftText)
            // Posted so the keyboard request runs after the current show pass instead of during
            // it.
            findViewById<FilterEditText>(R.id.et_content)!!.post { KeyboardUtils.showSoftInput(findViewById<FilterEditText>(R.id.et_content)!!, true) }
        }
        setOnDismissListener {
            if (saveDraft) {
                //暂存草稿
                draftMap.put(roomId, findViewById<FilterEditText>(R.id.et_content)!!.text
                        .toString().trim())
            }
            saveDraft = true
        }
    }

    fun setOnMsgSendListener(onCommentSendListener: OnMsgSendListener) {
        this.onCommentSendListener = onCommentSendListener
    }

    override fun layoutId(): Int {
        return R.layout.dialog_heart_live_input
    }

    @OnClick(R.id.btn_send, R.id.btn_emoji)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btn_send -> {
                val content = findViewById<FilterEditText>(R.id.et_content)!!.text
                        .toString().trim()
                // Text that is blank after trimming is ignored and the dialog stays open.
                if (content == "") return
                //发送成功后不保留草稿
                saveDraft = false
                draftMap.remove(roomId)
                // The overridden dismiss reports the trimmed text as a draft first; the
                // draftMessage("") below then clears it. Input "hi " gives draftMessage("hi"),
                // onMsgSend("hi"), draftMessage("").
                dismiss()
                onCommentSendListener.onMsgSend(content)
                onCommentSendListener.draftMessage("")
            }
            R.id.btn_emoji -> {
                // Selected means the panel is in use, so tapping switches back to the keyboard.
                if (findViewById<TUIImageView>(R.id.btn_emoji)!!.isSelected) {
                    findViewById<TUIImageView>(R.id.btn_emoji)!!.isSelected = false
                    findViewById<PanelEmojiLayout2>(R.id.panel_emoji)!!.visibility = View.GONE
                    KeyboardUtils.showSoftInput(findViewById<FilterEditText>(R.id.et_content), true)
                } else {
                    findViewById<TUIImageView>(R.id.btn_emoji)!!.isSelected = true
                    // The panel is not shown here: onSoftKeyboardDismiss shows it once the
                    // keyboard has gone, because the button is now selected, so keyboard and panel
                    // are never visible together.
                    if (softKeyBoardObservable.isSoftKeyboardShowing()) {
                        KeyboardUtils.hideSoftInput(findViewById<FilterEditText>(R.id.et_content)!!, false)
                    } else {
                        findViewById<PanelEmojiLayout2>(R.id.panel_emoji)!!.visibility = View.VISIBLE
                    }
                }
            }
        }
    }


    /**
     * Removes only the current room's entry; the text field keeps its content.
     */
    fun clearDraft(){
        draftMap.remove(roomId)
    }

    override fun onEmojiSelected(emojiText: String?) {
        //在光标处添加表情字符串
        val text = findViewById<FilterEditText>(R.id.et_content)
        var start = text!!.selectionStart
        var end = text.selectionEnd
        // A negative selection (no cursor) is clamped so the emoji is inserted at the start.
        if (start < 0) {
            start = 0
        }
        if (end < 0) {
            end = 0
        }
        val editable = text.editableText
        editable.replace(start, end, emojiText)
    }

    override fun onDeleteClick() {
        // Sends a down and up delete key pair so the field deletes exactly as a keyboard delete
        // would.
        val downEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
        val upEvent = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
        findViewById<FilterEditText>(R.id.et_content)!!.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent)
        findViewById<FilterEditText>(R.id.et_content)!!.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent)
    }

    /**
     * Keeping the panel as tall as the keyboard makes the swap between them keep the same height.
     */
    override fun onSoftKeyboardShow(softKeyboardHeight: Int) {
        //键盘弹起时取消表情按钮选中
        findViewById<TUIImageView>(R.id.btn_emoji)!!.isSelected = false
        //面板高度与键盘高度保持一致
        if (findViewById<PanelEmojiLayout2>(R.id.panel_emoji)!!.layoutParams.height != softKeyboardHeight) {
            findViewById<PanelEmojiLayout2>(R.id.panel_emoji)!!.layoutParams.height = softKeyboardHeight
        }
        findViewById<PanelEmojiLayout2>(R.id.panel_emoji)!!.visibility = View.GONE
    }

    override fun onSoftKeyboardDismiss() {
        // Only when the emoji button is selected; otherwise closing the keyboard leaves the panel
        // hidden.
        if (findViewById<TUIImageView>(R.id.btn_emoji)!!.isSelected) {
            findViewById<PanelEmojiLayout2>(R.id.panel_emoji)!!.visibility = View.VISIBLE
            findViewById<FilterEditText>(R.id.et_content)!!.requestFocus()
        }
    }

    override fun dismiss() {
        // Every dismiss, including the one in the send path, reports the current trimmed text to
        // the listener.
        val draftMessage = findViewById<FilterEditText>(R.id.et_content)!!.text
                .toString().trim()
        onCommentSendListener.draftMessage(draftMessage)
        super.dismiss()
    }


    interface OnMsgSendListener {
        /** 消息 */
        fun onMsgSend(content: String)

        /** 草稿 */
        fun draftMessage(content: String)
    }
}
