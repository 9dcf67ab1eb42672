/*
 * Shows chat toasts as a centred, rounded label with white text on a dark background, through one
 * lazily created shared instance. Each new text cancels the toast still on screen, so at most one
 * is visible, and calls made off the main thread are dropped without showing anything.
 */
package com.quanevan.cheese.module.chat.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.DensityUtils;

public class ChatToast {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ChatToast instance;

    public static ChatToast getInstance(){
        if(instance == null){
            synchronized(ChatToast.class){
                if(instance == null){
                    instance = new ChatToast();
                }
            }
        }
        return instance;
    }

    private Toast toast;

    private ChatToast(){}

    public void show(@StringRes int txtId){
        showText(ApplicationHolder.getApplication().getString(txtId));
    }

    public void showText(String text){
        if (Looper.myLooper() != Looper.getMainLooper()) return;
        // The previous toast is cancelled, so a quick series of messages replace one another
        // instead of queuing.
        if (toast != null) toast.cancel();
        toast = Toast.makeText(ApplicationHolder.getApplication(), text, Toast.LENGTH_SHORT);
        TextView toastView = new TextView(ApplicationHolder.getApplication());
        toastView.setGravity(Gravity.CENTER);
        toastView.setText(text);
        toastView.setTextColor(Color.WHITE);
        toastView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        toastView.setMinWidth(DensityUtils.dpToPx(200));
        toastView.setPadding(DensityUtils.dpToPx(8), DensityUtils.dpToPx(8), DensityUtils.dpToPx(8), DensityUtils.dpToPx(8));
        toastView.setBackground(createBackground());
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static GradientDrawable createBackground(){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dpToPx(4));
        // ARGB colour: alpha 0x88, which is 136 of 255 or about 53% opaque, over black.
        drawable.setColor(0x88000000);
        return drawable;
    }

}
