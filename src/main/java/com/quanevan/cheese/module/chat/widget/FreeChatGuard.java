package com.quanevan.cheese.module.chat.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quanevan.cheese.module.chat.d.ChatCodeMessage;

import java.util.Locale;

/** 按剩余免费聊天次数限制输入的拦截器 */
public class FreeChatGuard implements InputInterceptor {

    /** 剩余免费聊天次数，当次数为 0 时，输入框提示“立即下单聊个痛快” */
    private int remainingFreeChats = -1;

    /**
     * Counts down one free chat but never below zero; a negative count, under which nothing is
     * intercepted, stays unchanged.
     */
    public void decrementRemainingChats() {
        if (remainingFreeChats > 0) --remainingFreeChats;
    }

    /**
     * Adds back a free chat only when a count is in force: 0 becomes 1, while -1 stays -1.
     */
    public void incrementRemainingChats() {
        if (remainingFreeChats >= 0) ++remainingFreeChats;
    }

    /**
     * Three states: above zero the hint shows the remaining count (3 gives 今日免费聊天剩3条), at zero it
     * shows the order prompt, and below zero the plain hint. The input stays enabled in every
     * case.
     */
    @Override
    public void updateInputState(EditText input, View hint, View language, View request) {
        if (remainingFreeChats > 0) {
            input.setEnabled(true);
            input.setHint(String.format(Locale.getDefault(), "今日免费聊天剩%d条", remainingFreeChats));
        }else if (remainingFreeChats == 0) {
            input.setHint("立即下单聊个痛快");
            input.setEnabled(true);
        }else {
            input.setEnabled(true);
            input.setHint("请输入消息");
        }
    }

    /**
     * While any count is in force, zero included, every touch on the voice control is consumed.
     * The toast appears only on ACTION_DOWN, so moves and the release do not repeat it.
     */
    @Override
    public boolean interceptTouch(View view, MotionEvent event) {
        if (remainingFreeChats >= 0) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ChatToast.getInstance().showText("下单后可以开启语音功能");
            }
            return true;
        }
        return false;
    }

    /**
     * Feature buttons are blocked under the same rule, with a toast on each click.
     */
    @Override
    public boolean interceptFeature(int type, ChatCodeMessage message) {
        if (remainingFreeChats >= 0) {
            ChatToast.getInstance().showText("下单后可以开启其他功能");
            return true;
        }
        return false;
    }

    /**
     * Never blocks typing; at zero it only resets the hint.
     */
    @Override
    public boolean interceptTextInput(EditText input) {
        if (remainingFreeChats == 0) {
            input.setHint("立即下单聊个痛快");
        }
        return false;
    }

    public void setRemainingChats(int remainingFreeChats) {
        this.remainingFreeChats = remainingFreeChats;
    }

    public int getRemainingChats() {
        return remainingFreeChats;
    }
}
