/*
 * Connects ChatInputContainer2's annotated fields and its click handler to the views of its layout
 * through ButterKnife's Unbinder contract. The constructor looks up each required view by id under
 * source, casts it to the field's type and assigns it into the target. The four button views also
 * get a DebouncingOnClickListener that calls target.onViewClicked. unbind() nulls every field,
 * detaches those four listeners, and throws if called a second time.
 */
package com.quanevan.cheese.module.chat.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tui.TUIEditText;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUITextView;

public class ChatInputContainer2_ViewBinding implements Unbinder//底部聊天消息栏ButterKnife绑定
{
    private ChatInputContainer2 target;

    /**
     * These views are kept so unbind can remove their click listeners after the target's fields
     * are cleared.
     */
    private View soundSwitchClickView;
    private View emojiSwitchClickView;
    private View extraClickView;
    private View sendClickView;

    @UiThread
    public ChatInputContainer2_ViewBinding(ChatInputContainer2 target)
    {
        // The container passes itself as source, so ids are looked up in its own inflated
        // hierarchy.
        this(target, target);
    }

    @UiThread
    public ChatInputContainer2_ViewBinding(ChatInputContainer2 target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and the description string names the
        // field and method in that error. castView fails the same way when the view has a
        // different type.
        view = Utils.findRequiredView(source, R.id.btn_sound_switch, "field 'btnSoundSwitch' and method 'onViewClicked'");
        target.btnSoundSwitch = Utils.castView(view, R.id.btn_sound_switch, "field 'btnSoundSwitch'", TUIImageView.class);
        soundSwitchClickView = view;
        // ButterKnife's debouncing listener suppresses rapid repeated clicks before the call is
        // forwarded to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one step.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", TUIEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_emoji_switch, "field 'btnEmojiSwitch' and method 'onViewClicked'");
        target.btnEmojiSwitch = Utils.castView(view, R.id.btn_emoji_switch, "field 'btnEmojiSwitch'", TUIImageView.class);
        emojiSwitchClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.btnTouchSound = Utils.findRequiredViewAsType(source, R.id.btn_touch_sound, "field 'btnTouchSound'", TUITextView.class);
        view = Utils.findRequiredView(source, R.id.btn_extra, "field 'btnExtra' and method 'onViewClicked'");
        target.btnExtra = Utils.castView(view, R.id.btn_extra, "field 'btnExtra'", AppCompatImageView.class);
        extraClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TUITextView.class);
        sendClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.panelLayout = Utils.findRequiredViewAsType(source, R.id.panel_layout, "field 'panelLayout'", FrameLayout.class);
        target.panelEmoji = Utils.findRequiredViewAsType(source, R.id.panel_emoji, "field 'panelEmoji'", PanelEmojiLayout2.class);
        target.panelFunction = Utils.findRequiredViewAsType(source, R.id.panel_function, "field 'panelFunction'", PanelFunctionLayout.class);
        target.inputContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'inputContainer'", LinearLayout.class);
        target.shutupLayout = Utils.findRequiredViewAsType(source, R.id.shutup_layout, "field 'shutupLayout'", AppCompatTextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        ChatInputContainer2 target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first is what makes a second unbind throw instead of running again.
        this.target = null;

        target.btnSoundSwitch = null;
        target.etContent = null;
        target.btnEmojiSwitch = null;
        target.btnTouchSound = null;
        target.btnExtra = null;
        target.btnSend = null;
        target.panelLayout = null;
        target.panelEmoji = null;
        target.panelFunction = null;
        target.inputContainer = null;
        target.shutupLayout = null;

        // Removing each listener stops these views from calling back into the target after
        // unbinding.
        soundSwitchClickView.setOnClickListener(null);
        soundSwitchClickView = null;

        emojiSwitchClickView.setOnClickListener(null);
        emojiSwitchClickView = null;

        extraClickView.setOnClickListener(null);
        extraClickView = null;

        sendClickView.setOnClickListener(null);
        sendClickView = null;
    }
}
