/*
 * Shows a centered loading dialog that plays a frame animation and cannot be dismissed by touching
 * outside it.
 */
package com.quanevan.cheese.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;

@SuppressLint("NonConstantResourceId")
public class LoadingDialog extends BaseDialog {

    @BindView(R.id.image)
    ImageView image;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void initView() {
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);

        // The layout's image must hold an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) image.getDrawable();
        animationDrawable.start();
    }
}
