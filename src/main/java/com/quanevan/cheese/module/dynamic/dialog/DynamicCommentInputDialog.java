/*
 * Bottom-anchored input dialog for posting a comment on a dynamic or a reply to one comment, with
 * an emoji panel that takes the soft keyboard's place. Unsent text is kept per target user id in
 * drafts: the show listener restores it and the dismiss listener saves it, unless a send has just
 * cleared keepDraft. initView creates the KeyboardWatcher, attach registers it and detach
 * unregisters it, and its callbacks keep the emoji button's selected state and the panel's
 * visibility and height in step with the keyboard. Both the delete key and the panel's delete
 * button remove a whole "[...]" run ending at the caret in one step.
 */
package com.quanevan.cheese.module.dynamic.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.module.chat.view.PanelEmojiLayout2;
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailCommentBean;
import com.quanevan.cheese.utils.KeyboardWatcher;
import com.quanevan.cheese.utils.KeyboardUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.ScreenUtils;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.view.tui.TUIEditText;
import com.quanevan.cheese.view.tui.TUIImageView;

@SuppressLint("NonConstantResourceId")
public class DynamicCommentInputDialog extends BaseDialog implements PanelEmojiLayout2.EmojiSelectListener, KeyboardWatcher.KeyboardListener {
    @BindView(R.id.et_content)
    TUIEditText etContent;
    @BindView(R.id.btn_emoji)
    TUIImageView btnEmoji;
    @BindView(R.id.panel_emoji)
    PanelEmojiLayout2 panelEmoji;
    /**
     * Receives the trimmed text and the id of the replied comment, or -1 for a top-level comment;
     * with no listener set, send only dismisses.
     */
    private OnCommentSendListener sendListener;
    private KeyboardWatcher keyboardHelper;
    /**
     * Null means the input targets the dynamic itself; its draft is then stored under key -1.
     */
    private DynamicDetailCommentBean comment;
    /**
     * 保存草稿，key是userId，value是草稿内容
     */
    private SparseArrayCompat<String> drafts = new SparseArrayCompat<>();
    /**
     * False only between a send click and the dismiss that follows, so sent text is not saved back
     * as a draft.
     */
    private boolean keepDraft = true;


    public interface OnCommentSendListener {
        void onSend(String content, long relpyId);
    }

    public DynamicCommentInputDialog(Context context) {
        super(context);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The user id is cast to int because SparseArrayCompat keys are ints.
                int userId = comment == null ? -1 : (int) comment.getUserId();
                String hint = comment == null ? getContext().getString(R.string.send_dynamic_comment) : "回复 " + comment.getNickname();
                String draft = drafts.get(userId);
                etContent.setHint(hint);
                ViewUtils.setTextAndSelect(etContent, draft);
                // Posting defers the keyboard request until after this show callback has returned.
                etContent.post(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(etContent, true);
                    }
                });
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (keepDraft) {   //保留编辑框的内容到草稿
                    int userId = comment == null ? -1 : (int) comment.getUserId();
                    // The trimmed text is saved even when empty, so an emptied field replaces the
                    // old draft instead of keeping it.
                    drafts.put(userId, etContent.getText().toString().trim());
                }
                // Resetting here makes the next dismiss that is not a send save the text again.
                keepDraft = true;   //每次关闭后重置为true
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // keyboardHelper is only created in initView, so initView must have run before the window
        // attaches.
        keyboardHelper.register();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        keyboardHelper.unregister();
    }

    @Override
    protected void initView() {
        Activity activity = ViewUtils.activityFromContext(getContext());
        // The watcher observes the host activity's decor view, not this dialog's window.
        keyboardHelper = new KeyboardWatcher(activity.getWindow().getDecorView());
        keyboardHelper.setKeyboardListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();
        // The keyboard starts hidden because the show listener opens it itself; adjust-resize
        // shrinks the window above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The panel takes the recorded keyboard height so it fills the same space when the two
        // swap.
        panelEmoji.getLayoutParams().height = KeyboardWatcher.getKeyboardHeight();
        panelEmoji.setOnSelectEmojiListener(this);

        etContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.error("setOnKeyListener", event.getAction());
                // Only the delete key is handled; every other key falls through to the EditText.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String msg = etContent.getText().toString();
                    int index = etContent.getSelectionStart();
                    Logger.error("onDelEmoji", "onDelEmoji");
                    if (msg.isEmpty()) {
                        return false;
                    }
                    // String.startsWith with offset -1 returns false, so a caret at 0 never
                    // matches. The ACTION_UP half of the key press is not consumed. Everything
                    // from the last "[" before the caret is removed, so any bracketed text counts
                    // as one unit.
                    if (msg.startsWith("]", index - 1) && msg.lastIndexOf("[", index - 2) != -1
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        String msgNew = new StringBuffer(msg).substring(0, index - 1);
                        String msgBack = new StringBuffer(msg).substring(index);
                        // Example: "ab[smile]c" with the caret at 9 gives msgNew "ab[smile" and
                        // msgBack "c", so the result is "abc" with the caret at 2. With no "[",
                        // plain deletion proceeds.
                        msg = msgNew.substring(0, msgNew.lastIndexOf("[") == -1 ? 0 : msgNew.lastIndexOf("["));
                        msg = msg + msgBack;
                        Logger.error("删除后的消息--->", msg);
                        etContent.setText(msg);
                        etContent.setSelection(msg.length() - msgBack.length());
                        // Consuming the event stops the EditText from also deleting one character.
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Set this before show so that the hint and the draft key match the target.
     */
    public void setComment(@Nullable DynamicDetailCommentBean comment) {
        this.comment = comment;
    }

    public void setSendListener(OnCommentSendListener sendListener) {
        this.sendListener = sendListener;
    }

    @OnClick({R.id.btn_emoji, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_emoji:
                // A selected button means panel mode, so a second tap goes back to the keyboard.
                if (btnEmoji.isSelected()) {
                    btnEmoji.setSelected(false);
                    panelEmoji.setVisibility(View.GONE);
                    KeyboardUtils.showSoftInput(etContent, true);
                } else {
                    btnEmoji.setSelected(true);
                    // With the keyboard up it is only hidden here; the panel then appears only
                    // through onKeyboardShown, which checks the selected state set just above.
                    if (keyboardHelper.isKeyboardShowing()) {
                        KeyboardUtils.hideSoftInput(etContent, false);
                    } else {
                        panelEmoji.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btn_send:
                // Cleared before dismiss so the dismiss listener skips saving, and the stored
                // draft for this target is dropped as well.
                keepDraft = false;  //已发送，不需要更新草稿
                int userId = comment == null ? -1 : (int) comment.getUserId();
                drafts.remove(userId);
                dismiss();
                if (sendListener != null) {
                    // The text is still in the field after dismiss, so it can be read here; -1
                    // stands for a top-level comment.
                    sendListener.onSend(etContent.getText().toString().trim(), comment == null ? -1 : comment.getId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        // A selection of -1 is clamped to 0, and min/max allow a reversed selection; start 5 and
        // end 2 replace characters 2 to 5 with the key.
        int start = etContent.getSelectionStart();
        int end = etContent.getSelectionEnd();
        if (start < 0) {
            start = 0;
        }
        if (end < 0) {
            end = 0;
        }
        etContent.getEditableText().replace(Math.min(start, end), Math.max(start, end), key);
    }

    @Override
    public void onDeleteClick() {
        String msg = etContent.getText().toString();
        int index = etContent.getSelectionStart();
        Logger.error("onDelEmoji1", "onDelEmoji1");
        // The same rule as the key listener, for the panel's delete button. For "hi[ok]" with the
        // caret at 6, msgNew is "hi[ok" and msgBack is "", giving "hi" with the caret at 2.
        if (!msg.equals("") && index > 0 && msg.substring(index - 1, index).equals("]")
                && msg.lastIndexOf("[", index - 2) != -1) {
            String msgNew = new StringBuffer(msg).substring(0, index - 1);
            String msgBack = new StringBuffer(msg).substring(index);
            msg = msgNew.substring(0, msgNew.lastIndexOf("[") == -1 ? 0 : msgNew.lastIndexOf("["));
            msg = msg + msgBack;
            Logger.error("删除后的消息--->", msg);
            etContent.setText(msg);
            etContent.setSelection(msg.length() - msgBack.length());
        } else {
            // Otherwise a delete press is simulated; calling onKeyDown and onKeyUp directly skips
            // the OnKeyListener set in initView, so the EditText deletes one character normally.
            KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
            etContent.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
            etContent.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        // Any keyboard height change returns to keyboard mode and resizes the hidden panel to the
        // new height.
        btnEmoji.setSelected(false);
        if (panelEmoji.getLayoutParams().height != height) {
            panelEmoji.getLayoutParams().height = height;
        }
        panelEmoji.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardShown() {
        if (btnEmoji.isSelected()) {
            panelEmoji.setVisibility(View.VISIBLE);
            etContent.requestFocus();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dynamic_comment_input;
    }

}
