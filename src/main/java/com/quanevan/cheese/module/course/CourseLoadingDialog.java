/*
 * A centred dialog using the empty-background layout that neither dims the screen behind it nor
 * closes on outside touches.
 */
package com.quanevan.cheese.module.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;

@SuppressLint("NonConstantResourceId")
public class CourseLoadingDialog extends BaseDialog {
    @BindView(R.id.image)
    ImageView image;

    public CourseLoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        getWindow().setGravity(Gravity.CENTER);
        // A dim amount of 0 leaves the content behind the dialog at full brightness.
        getWindow().setDimAmount(0f);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_empty_bg;
    }
}
