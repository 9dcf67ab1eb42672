/*
 * Base dialog with no title bar, a cleared window background and dimming behind it, which can be
 * cancelled by back press or an outside touch. onCreate sets the layout from getLayoutId, binds
 * ButterKnife to the dialog and then calls initView, so views are bound before initView runs.
 */
package com.quanevan.cheese.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

public abstract class BaseDialog extends Dialog {
    private Context context;


    public BaseDialog(Context context) {
        super(context);
        // requestWindowFeature must run before any content is set, so it sits in the constructor,
        // ahead of the setContentView call in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Java dialogs override getLayoutId() and initView(); Kotlin dialogs override layoutId() and
     * onContentViewSet(), which the first two call by default.
     */
    @LayoutRes
    protected int getLayoutId() {
        return layoutId();
    }

    @LayoutRes
    protected int layoutId() {
        return 0;
    }

    protected void initView() {
        onContentViewSet();
    }

    protected void onContentViewSet() {
    }
}
