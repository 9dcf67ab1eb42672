package com.quanevan.cheese.module.chat.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quanevan.cheese.module.chat.d.ChatCodeMessage;

/** 自定义聊天界面输入框拦截器 */
public interface InputInterceptor {

    /** 更新输入框状态 */
    void updateInputState(EditText input, View hint, View language, View request);

    /** 拦截按住录音控件的触摸事件 */
    boolean interceptTouch(View view, MotionEvent event);

    /** 拦截功能条的按钮点击事件 */
    boolean interceptFeature(int type, ChatCodeMessage message);

    /** 拦截键入事件 */
    boolean interceptTextInput(EditText input);

}
