/*
 * Attaches ExchangeSucDialog's close action to the img_del view under a root view and removes it
 * in unbind. A debouncing listener calls the dialog's no-argument onClick, so rapid repeat taps
 * are collapsed. The view is required, so binding fails when img_del is absent. unbind works only
 * once.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class ExchangeSucDialog_ViewBinding implements Unbinder {
    private ExchangeSucDialog target;

    private View deleteImage;

    @UiThread
    public ExchangeSucDialog_ViewBinding(ExchangeSucDialog obj) {
        // The decor view of the dialog's window is the root searched for img_del.
        this(obj, obj.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeSucDialog_ViewBinding(final ExchangeSucDialog target, View source) {
        this.target = target;

        deleteImage = Utils.findRequiredView(source, R.id.img_del, "method 'onClick'");
        deleteImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The view is not passed on, because the dialog's handler takes no arguments and
                // has one click source.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ExchangeSucDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw rather than act on a cleared view.
        this.target = null;

        deleteImage.setOnClickListener(null);
        deleteImage = null;
    }
}
