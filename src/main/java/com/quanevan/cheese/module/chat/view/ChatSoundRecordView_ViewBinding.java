/*
 * Wires the annotated fields of ChatSoundRecordView. It looks up the three child views in a source
 * view, resolves the colour once, and clears the view references on unbind.
 */
package com.quanevan.cheese.module.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class ChatSoundRecordView_ViewBinding implements Unbinder {
    private ChatSoundRecordView target;

    @UiThread
    public ChatSoundRecordView_ViewBinding(ChatSoundRecordView target) {
        // Searches the view itself, so the children must already be inflated into it.
        this(target, target);
    }

    @UiThread
    public ChatSoundRecordView_ViewBinding(ChatSoundRecordView target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type makes the lookup fail at once, naming the
        // field in the message.
        target.voiceVolume = Utils.findRequiredViewAsType(source, R.id.voice_volume, "field 'voiceVolume'", AppCompatImageView.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        target.voiceTip = Utils.findRequiredViewAsType(source, R.id.voice_tip, "field 'voiceTip'", AppCompatTextView.class);
        Context context = source.getContext();
        target.baseColor = ContextCompat.getColor(context, R.color.baseColor);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatSoundRecordView target = this.target;
        // A binding can be released only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // baseColor is a plain int and is left as it was.
        target.voiceVolume = null;
        target.tvCountDown = null;
        target.voiceTip = null;
    }
}
