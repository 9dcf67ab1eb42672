/*
 * Base for toast helpers. It keeps the application context when there is one, so a short-lived
 * activity passed in is not held, and leaves showing, hiding and state checks to subclasses.
 */
package com.quanevan.cheese.widget.helper;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class AbstractToast {

    protected Context mContext;

    public AbstractToast(@NonNull Context context) {
        mContext = context.getApplicationContext();
        if (mContext == null){
            mContext = context;
        }
    }

    public abstract void showText(String msg);

    public abstract void hide();

    public abstract boolean isShowing();
}
