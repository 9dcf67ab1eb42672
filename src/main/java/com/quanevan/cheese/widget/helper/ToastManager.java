package com.quanevan.cheese.widget.helper;

import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.EmptyUtils;

public class ToastManager {
    private static volatile ToastManager instance = null;
    private Toast currentToast;

    private ToastManager() {

    }

    /**
     * Double-checked locking. The volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static ToastManager getInstance() {
        if (instance == null) {
            synchronized (ToastManager.class) {
                if (instance == null) {
                    instance = new ToastManager();
                }
            }
        }
        return instance;
    }


    public void show(@StringRes  int stringRes) {
        showText(ApplicationHolder.getApplication().getString(stringRes));
    }

    public void showText(String msg) {
        // Empty messages and calls off the main thread are ignored, not queued.
        if (EmptyUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        // A view that still has a parent means the toast is on screen. Cancelling it lets the new
        // text replace it at once. A text toast has no view from Android 11 on, so it is cancelled
        // as well.
        if (currentToast != null && (currentToast.getView() == null || currentToast.getView().getParent() != null)) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(ApplicationHolder.getApplication(), msg, Toast.LENGTH_SHORT);
        currentToast.show();
    }


}
