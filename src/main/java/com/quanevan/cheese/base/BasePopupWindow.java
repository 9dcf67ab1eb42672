/*
 * Base popup with a transparent background that takes focus and is dismissed on outside touches.
 * The constructor inflates getLayoutId, sizes the popup from getPopupWidth and getPopupHeight,
 * binds ButterKnife, then calls initView.
 */
package com.quanevan.cheese.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

public abstract class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        // These abstract methods run inside the superclass constructor, before subclass fields are
        // initialised, so implementations should not read those fields.
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));
        setWidth(getPopupWidth());
        setHeight(getPopupHeight());
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        ButterKnife.bind(this, getContentView());
        initView();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract int getPopupWidth();

    protected abstract int getPopupHeight();
}
