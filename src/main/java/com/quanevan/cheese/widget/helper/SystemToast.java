/*
 * Shows platform toasts one at a time. A toast still on screen is cancelled before new text is
 * shown, and calls made off the main thread are dropped without showing anything.
 */
package com.quanevan.cheese.widget.helper;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;

public class SystemToast extends AbstractToast {

    /**
     * Field initializers run after super(), so mContext is already set here. Starting with an
     * empty toast means hide() has an object to cancel before the first showText.
     */
    private Toast currentToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);


    public SystemToast(@NonNull Context context) {
        super(context);
    }

    @Override
    public void showText(String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        if (isShowing()){
            currentToast.cancel();
        }
        currentToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    @Override
    public void hide() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    @Override
    public boolean isShowing() {
        // On screen means the toast's view is attached to a parent. Text toasts have no view from
        // Android 11 on, so this returns false there.
        return currentToast != null && currentToast.getView() != null
                && currentToast.getView().getParent() != null;
    }


}
