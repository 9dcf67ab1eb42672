/*
 * Shows a fixed custom message layout, inflating it only on the first setData call.
 */
package com.quanevan.cheese.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.bean.MeditationMessageBean;

public class MeditationMessageContainer extends LinearLayout {
    private MeditationMessageBean messageBean;
    private Context context;

    public MeditationMessageContainer(Context context) {
        this(context, null);
    }

    public MeditationMessageContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeditationMessageContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setData(MeditationMessageBean bean) {
        // Inflation happens only while no bean is held, so later calls keep the same child views;
        // passing null makes the next call clear and inflate again.
        if (messageBean == null) {
            if (getChildCount() != 0) removeAllViews();
            LayoutInflater.from(getContext()).inflate(R.layout.item_chat_message_custom_helper, this);
        }
        this.messageBean = bean;

    }
}
