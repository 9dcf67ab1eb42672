/*
 * Bottom toolbar for composing a post: it keeps an emoji panel and the soft keyboard from showing
 * together, toggles an anonymity flag and passes photo clicks to the host. The host supplies the
 * text field through setEtContent and a listener. Emoji button clicks, emoji picks and keyboard
 * events from a watcher on the activity's decor view all act on the same state: the emoji button's
 * selected flag and the panel's visibility. When emoji is chosen while the keyboard is up, the
 * keyboard is hidden first, and the panel only appears in onKeyboardHidden. The watcher listens
 * only between attach and detach.
 */
package com.quanevan.cheese.module.dynamic.veiw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.view.PanelEmojiLayout2;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.KeyboardUtils;
import com.quanevan.cheese.utils.KeyboardWatcher;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUILinearLayout;
import com.quanevan.cheese.view.tui.TUITextView;

/**
 * desc : 动态输入的操作容器(图片/表情/匿名)
 */

@SuppressLint("NonConstantResourceId")
public class DynamicInputContainer2 extends TUILinearLayout implements View.OnClickListener, PanelEmojiLayout2.EmojiSelectListener, KeyboardWatcher.KeyboardListener {

    /**
     * Target of emoji insertion and of keyboard show and hide; it stays null until setEtContent,
     * and onClick and onKeyboardHidden use it without a null check, so it must be set before the
     * emoji button can be pressed.
     */
    private EditText editText;
    private TUIImageView photoButton;
    private TUIImageView emojiButton;
    private PanelEmojiLayout2 panelEmoji;
    private TUITextView anonymityButton;

    /**
     * Reports keyboard height changes and hiding for the activity's decor view; created once in
     * the constructor.
     */
    private KeyboardWatcher keyboardWatcher;

    private OnDynamicInputContainerListener listener;

    public DynamicInputContainer2(Context context) {
        this(context, null);
    }

    public DynamicInputContainer2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicInputContainer2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //由于panel高度需要与软键盘等高, 所以这里获取panel高度, 软键盘弹起的时候获取软键盘高度, 然后修改panel高度
        LayoutInflater.from(context).inflate(R.layout.dynamic_input_container_layout2, this);
        setOrientation(VERTICAL);

        // 子控件之间的分割线
        setDividerColor(ContextCompat.getColor(context, R.color.dark_eaeaea));
        setDividerSize(DensityUtils.DP_0_5);
        setShowDividers(SHOW_DIVIDER_MIDDLE);

        initView();

        // The watcher is built on the hosting Activity's window, so the context must lead to an
        // Activity.
        Activity activity = ViewUtils.activityFromContext(getContext());
        keyboardWatcher = new KeyboardWatcher(activity.getWindow().getDecorView());
        keyboardWatcher.setListener(this);
    }

    public void setEtContent(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so keyboard callbacks arrive only while
        // this view is attached.
        keyboardWatcher.register();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        keyboardWatcher.unregister();
    }

    private void initView() {
        photoButton = findViewById(R.id.btn_choose_photo);
        emojiButton = findViewById(R.id.btn_choose_emoji);
        panelEmoji = findViewById(R.id.panel_emoji);
        anonymityButton = findViewById(R.id.btn_anonymity);

        photoButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        anonymityButton.setOnClickListener(this);

        panelEmoji.setOnSelectEmojiListener(this);

        // 初始化表情高度
        panelEmoji.getLayoutParams().height = KeyboardWatcher.getPanelHeight();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choose_photo:
                if (listener != null) {
                    listener.onPhotoClick();
                }
                break;
            case R.id.btn_choose_emoji:
                // The selected flag records whether the panel is the chosen input, and each branch
                // flips it.
                if (emojiButton.isSelected()) {
                    // 1.1.1 如果表情是可见的, 隐藏, 并且显示键盘
                    emojiButton.setSelected(false);
                    panelEmoji.setVisibility(GONE);
                    KeyboardUtils.showSoftInput(editText, true);
                } else {
                    // 1.1.2 如果表情隐藏的, 显示, 并且隐藏键盘
                    emojiButton.setSelected(true);
                    // With the keyboard up, only the keyboard is hidden here; onKeyboardHidden
                    // then sees the selected flag and shows the panel, so the two never appear at
                    // the same time.
                    if (keyboardWatcher.isKeyboardVisible()) {
                        KeyboardUtils.hideSoftInput(editText, false);
                    } else {
                        // PS: 软键盘隐藏之后, 会自动显示表情panel
                        // 这里键盘没有弹出, 所以panel不会自动显示, 则代码显示表情panel
                        panelEmoji.setVisibility(VISIBLE);
                    }
                }
                break;
            case R.id.btn_anonymity:
                // Anonymity lives only in this button's selected flag, which isAnonymous reads.
                anonymityButton.setSelected(!anonymityButton.isSelected());
                break;
        }
    }

    public boolean isAnonymous() {
        return anonymityButton.isSelected();
    }

    public void setOnDynamicInputContainerListener(OnDynamicInputContainerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEmojiSelected(String key) {
        // 在光标位置插入表情, 有选中内容时替换选中内容
        if (editText != null) {
            // Selection ends can come reversed, so min and max order them; with start 7 and end 3
            // the text from 3 to 7 is replaced. A -1, reported when there is no selection, is
            // clamped to 0, so the emoji goes at the front.
            int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
            int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
            if (start < 0) {
                start = 0;
            }
            if (end < 0) {
                end = 0;
            }
            editText.getEditableText().replace(start, end, key);
        }
    }

    @Override
    public void onDeleteClick() {
        // Delete presses on the panel are not handled here but passed to the host as
        // onEmojiPanelHidden.
        if (listener != null) {
            listener.onEmojiPanelHidden();
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        // The height is saved before the panel is resized to it. Each report also clears the emoji
        // selection and hides the panel, so a later emoji press opens a panel as tall as the
        // keyboard.
        KeyboardUtils.saveKeyboardHeight(getContext(), height);
        // 让软键盘和表情面板高度等高
        // 显示键盘的时候需要把表情隐藏, 因为键盘显示之后需要把panel高度改成与键盘相同的高度
        // 即keyboard的优先级高; 显示表情的时候, 键盘应该是被收起来了的, 所以此时emoji优先级高
        emojiButton.setSelected(false);
        if (panelEmoji.getLayoutParams().height != height) {
            panelEmoji.getLayoutParams().height = height;
        }
        panelEmoji.setVisibility(GONE);

        // Applies the new panel height set through its layout params.
        requestLayout();
    }

    @Override
    public void onKeyboardHidden() {
        // 当显示表情或者其他控件的时候, 而键盘弹出的时候, 表情控件会被遮挡, 键盘隐藏的时候,
        // 如果需要立即显示表情控件, 则可以在这里显示表情
        if (emojiButton.isSelected()) {
            panelEmoji.setVisibility(VISIBLE);
            // Focus returns to the field so its cursor stays where onEmojiSelected inserts.
            editText.requestFocus();
        }
    }


    /**
     * Host callbacks: onPhotoClick for the photo button, and onEmojiPanelHidden, which this class
     * fires on the panel's delete press.
     */
    public interface OnDynamicInputContainerListener {
        void onPhotoClick();

        void onEmojiPanelHidden();
    }
}
