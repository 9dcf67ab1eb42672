/*
 * Runs the chat screen's bottom input bar. The bar has a text field whose trailing button switches
 * between send and extra, a voice-mode toggle, emoji and function panels inside one panel
 * container, and a banner shown when everyone is muted. A KeyboardWatcher on the activity's decor
 * view reports keyboard height changes and hides. It is registered and unregistered as the view
 * attaches to and detaches from the window. Panels and keyboard are coordinated through the
 * selected state of the emoji and sound buttons plus the pendingKeyboardClose flag: when a panel
 * should replace a showing keyboard, the keyboard is hidden first and onKeyboardHidden opens the
 * panel. An optional InputInterceptor gets the first chance at sound touches, function clicks and
 * sends, before the OnInputContainerListener. Emoji are plain bracketed tokens such as "[smile]"
 * in the text, and a delete removes a whole token.
 */
package com.quanevan.cheese.module.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.bean.InputDraftBean;
import com.quanevan.cheese.module.chat.d.ChatCodeMessage;
import com.quanevan.cheese.module.chat.widget.InputInterceptor;
import com.quanevan.cheese.utils.KeyboardUtils;
import com.quanevan.cheese.utils.KeyboardWatcher;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.view.tui.TUIEditText;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUITextView;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.List;
import java.util.Objects;

/**
 * ButterKnife.bind in the constructor fills the annotated fields below, so none of them may be
 * used before that call.
 */
@SuppressLint("NonConstantResourceId,ClickableViewAccessibility")
public class ChatInputContainer2 extends LinearLayout implements PanelEmojiLayout2.EmojiSelectListener, KeyboardWatcher.KeyboardListener {

    @BindView(R.id.btn_sound_switch)
    TUIImageView btnSoundSwitch;
    @BindView(R.id.et_content)
    TUIEditText etContent;
    @BindView(R.id.btn_emoji_switch)
    TUIImageView btnEmojiSwitch;
    @BindView(R.id.btn_touch_sound)
    TUITextView btnTouchSound;
    @BindView(R.id.btn_extra)
    AppCompatImageView btnExtra;
    @BindView(R.id.btn_send)
    TUITextView btnSend;
    @BindView(R.id.panel_layout)
    FrameLayout panelLayout;
    @BindView(R.id.panel_emoji)
    PanelEmojiLayout2 panelEmoji;
    @BindView(R.id.panel_function)
    PanelFunctionLayout panelFunction;
    @BindView(R.id.input_container)
    LinearLayout inputContainer;
    @BindView(R.id.shutup_layout)
    AppCompatTextView shutupLayout;


    /**
     * This may be null; every call site checks it first.
     */
    private OnInputContainerListener inputContainerListener;

    /**
     * 底部输入框扩展的Delegate实现
     */
    private InputInterceptor chatInputDelegate;

    private KeyboardWatcher keyboardWatcher;

    private boolean pendingKeyboardClose = false;   // 关闭键盘后是否展开功能面板

    private boolean atUserTouched = false;  // @用户后是否弹出了键盘

    /**
     * The current all-muted state. setShutUp changes it only on a real change, and insertAtUser
     * refuses to act while it is true.
     */
    private boolean shutUp;//全体禁言

    public ChatInputContainer2(Context context) {
        this(context, null);
    }

    public ChatInputContainer2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInputContainer2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated straight into this LinearLayout. It is then stacked vertically
        // with a thin divider between its children.
        LayoutInflater.from(context).inflate(R.layout.chat_input_container_layout, this);

        setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_eaeaea_thin));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setOrientation(LinearLayout.VERTICAL);

        ButterKnife.bind(this);

        //监听键盘显示隐藏
        keyboardWatcher = new KeyboardWatcher(
                Objects.requireNonNull(ViewUtils.activityFromContext(context)).getWindow().getDecorView());
        keyboardWatcher.setKeyboardListener(this);

        // 默认使用键盘高度
        panelEmoji.getLayoutParams().height = KeyboardWatcher.getKeyboardHeight();
        panelEmoji.setOnSelectEmojiListener(this);

        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text made only of whitespace counts as empty: "  " shows the extra button, not
                // send.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    btnSend.setVisibility(GONE);
                    btnExtra.setVisibility(VISIBLE);
                } else {
                    btnSend.setVisibility(VISIBLE);
                    btnExtra.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnTouchSound.setOnTouchListener((v, event) -> onTouchSound(v, event));

        etContent.setOnFocusChangeListener((v, hasFocus) -> onEditFocusChanged(v, hasFocus));
        etContent.setOnClickListener(this::onEditClicked);
        etContent.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.error("setOnKeyListener", event.getAction());
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String textStr = etContent.getText().toString();
                    final int selectionStart = etContent.getSelectionStart();
                    Logger.error("onDelEmoji", "onDelEmoji");
                    if (!textStr.isEmpty()) {
                        // 光标前是表情结尾 "]" 时，整个删除 [xxx] 表情
                        if (textStr.startsWith("]", selectionStart - 1) && textStr.lastIndexOf("[", selectionStart - 2) != -1
                                && event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Example: "ab[smile]c" with the cursor at 9 gives pre "ab[smile", end
                            // "c" and the last "[" at 2, so the result is "abc" with the cursor at
                            // 2. With no "[" before the cursor, plain deletion proceeds.
                            String pre = textStr.substring(0, selectionStart - 1);
                            String end = textStr.substring(selectionStart);
                            String substring = pre.substring(0, pre.lastIndexOf("[") == -1 ? 0 : pre.lastIndexOf("["));
                            String text = substring + end;
                            Logger.error("删除后的消息--->", text);
                            etContent.setText(text);
                            etContent.setSelection(substring.length());
                            // Returning true consumes the key, so the editor does not also delete
                            // one character.
                            return true;

                        }
                    }
                }
                // Any other key, or a delete that is not on a token, falls through to the editor's
                // normal handling.
                return false;
            }
        });
        initDelegate();
    }

    /**
     * If the interceptor claims the touch, the listener is skipped and false is returned, so the
     * touch is not consumed here.
     */
    private boolean onTouchSound(View v, MotionEvent event) {
        if (chatInputDelegate != null
                && chatInputDelegate.interceptTouch(v, event)) {
            return false;
        }
        if (inputContainerListener != null) {
            return inputContainerListener.onSoundTouch(btnTouchSound, event);
        }
        return false;
    }

    /**
     * Gaining focus hides both panels but leaves panelLayout's own visibility unchanged. The
     * keyboard callbacks close the container later.
     */
    private void onEditFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            panelEmoji.setVisibility(GONE);
            panelFunction.setVisibility(GONE);
        }
    }

    private void onEditClicked(View v) {
        panelEmoji.setVisibility(GONE);
        panelFunction.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keyboard callbacks arrive only while attached; unregistering on detach stops them once
        // the view leaves the window.
        keyboardWatcher.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        keyboardWatcher.unregister();
    }

    /**
     * This runs at the end of the constructor, before any interceptor can exist, so it does
     * nothing there. Callers must call it again after setChatInputDelegate, which does not call
     * it.
     */
    public void initDelegate() {
        if (chatInputDelegate != null) {
            chatInputDelegate.updateInputState(etContent, btnSoundSwitch, btnEmojiSwitch, btnExtra);
        }
    }

    /**
     * The draft's user-defined bytes are decoded with the platform charset and parsed as JSON into
     * InputDraftBean. Gson throws on malformed JSON. Only a non-empty draft string replaces the
     * text; otherwise the field keeps its content.
     */
    public void setText(TIMMessageDraft draft) {
        byte[] userDefinedData = draft.getUserDefinedData();
        if (userDefinedData != null) {
            if (!new String(userDefinedData).equals("")) {
                InputDraftBean draftBean =
                        new Gson().fromJson(new String(userDefinedData), InputDraftBean.class);
                if (draftBean.getDraft() != null) {
                    if (!draftBean.getDraft().equals(""))
                        etContent.setText(draftBean.getDraft());
                }
            }

        }

    }

    public void setDisabledUi() {
    }

    public void setFunctions(List<ChatCodeMessage> functions, PanelFunctionLayout.FunctionClickListener listener) {
        // The given listener is wrapped so the interceptor sees each function click first.
        panelFunction.setFunctions(functions, (position, data) -> dispatchFunctionClick(listener, position, data));
    }

    private void dispatchFunctionClick(PanelFunctionLayout.FunctionClickListener listener, int position, ChatCodeMessage data) {
        if (chatInputDelegate != null
                && chatInputDelegate.interceptFeature(position, data)) {
            return;
        }
        if (listener != null) {
            listener.onFunctionClick(position, data);
        }
    }

    @OnClick({R.id.btn_sound_switch, R.id.btn_emoji_switch, R.id.btn_extra, R.id.btn_send})
    public void onViewClicked(View view) {
        // While the text field is disabled, every button handled here does nothing.
        if (etContent.isEnabled()) {
            switch (view.getId()) {
                case R.id.btn_extra:
                    if (inputContainerListener != null) {
                        inputContainerListener.onBeforeInput();
                    }
                    // Extra first leaves voice mode, restoring and focusing the text field.
                    if (btnSoundSwitch.isSelected()) {
                        btnSoundSwitch.setSelected(false);
                        etContent.setVisibility(VISIBLE);
                        etContent.requestFocus();
                        btnTouchSound.setVisibility(GONE);
                        btnEmojiSwitch.setSelected(false);
                    }

                    // With the keyboard up, the function panel cannot open yet. The flag makes
                    // onKeyboardHidden open it once the keyboard has gone.
                    if (keyboardWatcher.isKeyboardShowing()) {
                        // 键盘显示中，先关闭键盘
                        pendingKeyboardClose = true;
                        etContent.clearFocus();
                        KeyboardUtils.hideSoftInput(etContent);
                    } else if (panelLayout.getVisibility() == VISIBLE) {
                        // An open emoji panel is swapped for the function panel. Otherwise the tap
                        // returns to the keyboard, and the keyboard callback then closes the panel
                        // container.
                        if (btnEmojiSwitch.isSelected()) {
                            btnEmojiSwitch.setSelected(false);
                            showPanel(false);
                        } else {
                            etContent.requestFocus();
                            KeyboardUtils.showSoftInput(etContent);
                        }
                    } else  {
                        panelLayout.setVisibility(VISIBLE);
                        showPanel(false);
                    }
                    break;
                case R.id.btn_emoji_switch:
                    if (inputContainerListener != null) {
                        inputContainerListener.onBeforeInput();
                    }
                    btnTouchSound.setVisibility(GONE);
                    etContent.setVisibility(VISIBLE);
                    btnSoundSwitch.setSelected(false);
                    // The emoji button toggles. A second tap closes the emoji panel and brings
                    // back the keyboard.
                    if (btnEmojiSwitch.isSelected()) {
                        btnEmojiSwitch.setSelected(false);
                        panelEmoji.setVisibility(View.GONE);
                        KeyboardUtils.showSoftInput(etContent);
                    } else {
                        btnEmojiSwitch.setSelected(true);
                        // Only the keyboard is hidden here. Because the emoji button is now
                        // selected, onKeyboardHidden opens the emoji panel.
                        if (keyboardWatcher.isKeyboardShowing()) {
                            KeyboardUtils.hideSoftInput(etContent);
                        } else {
                            panelLayout.setVisibility(View.VISIBLE);
                            showPanel(true);
                        }
                    }
                    break;
                case R.id.btn_sound_switch:
                    //语音或文字消息切换
                    btnEmojiSwitch.setSelected(false);
                    if (btnSoundSwitch.isSelected()) {
                        btnSoundSwitch.setSelected(false);
                        etContent.setVisibility(VISIBLE);
                        etContent.requestFocus();
                        KeyboardUtils.showSoftInput(etContent);
                        btnTouchSound.setVisibility(GONE);
                    } else {
                        //切换为语音模式
                        btnSoundSwitch.setSelected(true);
                        etContent.clearFocus();
                        etContent.setVisibility(GONE);
                        KeyboardUtils.hideSoftInput(etContent);
                        btnTouchSound.setVisibility(VISIBLE);
                        // Voice mode also closes the whole panel container along with the
                        // keyboard.
                        panelLayout.setVisibility(GONE);
                    }
                    break;
                case R.id.btn_send:
                    // A claiming interceptor leaves the text as it is and skips the listener.
                    // Otherwise the raw, untrimmed text is sent and the field is cleared.
                    if (!(chatInputDelegate != null && chatInputDelegate.interceptTextInput(etContent))) {
                        if (inputContainerListener != null) {
                            inputContainerListener.onSend(etContent.getText().toString());
                        }
                        etContent.setText(null);
                    }
                    break;
            }
        }
    }

    /**
     * Only the two children are switched here; callers make panelLayout visible themselves.
     */
    private void showPanel(boolean isEmojiStyle) {
        if (isEmojiStyle) {
            panelEmoji.setVisibility(View.VISIBLE);
            panelFunction.setVisibility(View.GONE);
        } else {
            panelEmoji.setVisibility(View.GONE);
            panelFunction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns whether anything was closed. In voice mode, or with no panel and no keyboard
     * showing, nothing changes and the result is false.
     */
    public boolean hidePanels() {
        if (btnSoundSwitch.isSelected() ||
                (panelLayout.getVisibility() == GONE && !keyboardWatcher.isKeyboardShowing())) {
            return false;
        }
        panelLayout.setVisibility(GONE);
        etContent.clearFocus();     //取消焦点，防止跳至文本输入状态，表情不会被点中
        KeyboardUtils.hideSoftInput(etContent);
        // 设置emoji按钮为未选中，为下次点击emoji按钮后再次弹出emoji键盘准备
        btnEmojiSwitch.setSelected(false);
        return true;
    }

    public void setShutUp(boolean isShutUp) {
        if (shutUp == isShutUp) {
            return;
        }
        // This runs only when isShutUp differs from shutUp, so flipping the flag is the same as
        // assigning isShutUp.
        shutUp = !shutUp;
        if (isShutUp) {
            shutupLayout.setVisibility(VISIBLE);
            inputContainer.setVisibility(GONE);
            panelLayout.setVisibility(GONE);
            KeyboardUtils.hideSoftInput(etContent);
        } else {
            shutupLayout.setVisibility(GONE);
            inputContainer.setVisibility(VISIBLE);
            panelLayout.setVisibility(GONE);
            // panelLayout is already GONE here, so hidePanels acts only if the keyboard is up
            // outside voice mode; then it clears focus and hides the keyboard.
            hidePanels();
        }
    }

    @Override
    public void onEmojiSelected(String key) {//插入表情 String类型
        if (etContent.isEnabled()) {
            int start = etContent.getSelectionStart();
            int end = etContent.getSelectionEnd();
            // getSelectionStart and getSelectionEnd return -1 when there is no selection, so both
            // are clamped to 0. The min/max pair also handles a backward selection: in "abc" with
            // a selection from 2 to 1, "[ok]" gives "a[ok]c".
            start = Math.max(start, 0);
            end = Math.max(end, 0);
            etContent.getEditableText().replace(Math.min(start, end), Math.max(start, end), key);
        }
    }

    @Override
    public void onDeleteClick() {
        String text = etContent.getText().toString();
        int selectionStart = etContent.getSelectionStart();
        Logger.error("onDelEmoji1", "onDelEmoji1");
        // This matches the delete-key logic, with an explicit guard for the cursor at 0. For
        // "hi[ok]" with the cursor at 6, pre is "hi[ok", the cut falls at 2, and the result is
        // "hi" with the cursor at 2.
        if (!text.equals("") && selectionStart > 0) {
            if (text.substring(selectionStart - 1, selectionStart).equals("]")
                    && text.lastIndexOf("[", selectionStart - 2) != -1) {
                String pre = text.substring(0, selectionStart - 1);
                String end = text.substring(selectionStart);
                String substring = pre.substring(0, pre.lastIndexOf("[") == -1 ? 0 : pre.lastIndexOf("["));
                String newText = substring + end;
                Logger.error("删除后的消息--->", newText);
                etContent.setText(newText);
                etContent.setSelection(substring.length());
                return;
            }
        }

        // With no token before the cursor, a DEL press is simulated. Calling onKeyDown and onKeyUp
        // directly skips dispatchKeyEvent, so the OnKeyListener set in the constructor does not
        // see these events.
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);//删除键的值
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);//删除键的值
        etContent.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
        etContent.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);

    }

    public void setOnInputContainerListener(OnInputContainerListener listener) {
        inputContainerListener = listener;
    }

    public void setChatInputDelegate(InputInterceptor chatInputDelegate) {
        this.chatInputDelegate = chatInputDelegate;
    }

    public void insertAtUser(String nickname) {
        if (shutUp) {
            // 全员禁言
            return;
        }
        if (etContent.isEnabled()) {

            // The text "@"+nickname goes to ViewUtils.appendTextAndSelect. The bar then switches
            // out of voice mode into text mode.
            ViewUtils.appendTextAndSelect(etContent, "@"+ nickname);
            btnSoundSwitch.setSelected(false);
            etContent.setVisibility(VISIBLE);
            if (!keyboardWatcher.isKeyboardShowing()) {      // 键盘不显示
                etContent.requestFocus();
                KeyboardUtils.showSoftInput(etContent);
                // The flag is set only when this call had to raise the keyboard. It is reset only
                // through setChatAtUserTouchFlag.
                atUserTouched = true;
            }
            btnTouchSound.setVisibility(GONE);
        }
    }

    public void setChatAtUserTouchFlag(boolean atUserTouched){
       this.atUserTouched=atUserTouched;
    }

    public boolean isAtUserTouched(){
        return atUserTouched;
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        // Any keyboard height report also resizes the emoji panel, so it fills the keyboard's
        // space later. Because the params are changed in place, requestLayout is needed to apply
        // the new height.
        if (panelEmoji.getLayoutParams().height != height) {
            panelEmoji.getLayoutParams().height = height;
        }
        // Showing the keyboard always closes the panel container and clears the emoji selection.
        panelLayout.setVisibility(GONE);
        btnEmojiSwitch.setSelected(false);
        requestLayout();

        if(inputContainerListener!=null){
            inputContainerListener.onBeforeInput();
        }
    }

    @Override
    public void onKeyboardHidden() {
        // The emoji choice takes precedence over the pending function panel. If both are set, the
        // emoji panel opens and pendingKeyboardClose stays true.
        if (btnEmojiSwitch.isSelected()) {
            panelLayout.setVisibility(VISIBLE);
            showPanel(true);
        } else if (pendingKeyboardClose) {
            pendingKeyboardClose = false;
            panelLayout.setVisibility(VISIBLE);
            showPanel(false);
        }
        if(inputContainerListener!=null){
            inputContainerListener.onInputKeyboardHidden();
        }
    }

    public String getInputText() {
        // etContent is null once the ButterKnife bindings are cleared, and then this returns null.
        if (etContent != null) {
            return etContent.getText().toString();
        }
        return null;
    }


    public void setEtContent(String text) {
        if (etContent != null) {
            etContent.setText(text);
        }
    }

    /**
     * This is implemented by the screen that hosts the bar. onSoundTouch's result decides whether
     * the record button consumes the touch.
     */
    public interface OnInputContainerListener {
        void onInputKeyboardHidden();

        void onBeforeInput();

        void onSend(String content);

        boolean onSoundTouch(TextView v, MotionEvent event);
    }

}
