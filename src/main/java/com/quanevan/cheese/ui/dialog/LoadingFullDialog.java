/*
 * Shows a loading overlay sized to the whole screen, with no background dimming and a running
 * frame animation. It also has a finish image that closes the host activity. The Activity is
 * passed separately from the Context because that button acts on the activity rather than on the
 * dialog.
 */
package com.quanevan.cheese.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.utils.ScreenUtils;

@SuppressLint("NonConstantResourceId")
public class LoadingFullDialog extends BaseDialog {

    @BindView(R.id.image_anim)
    ImageView imageAnim;
    @BindView(R.id.image_finish)
    ImageView imageFinish;
    private Activity activity;

    public LoadingFullDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_content_loading;
    }

    @Override
    protected void initView() {
        // Sizes the window from ScreenUtils by editing the window's current attribute object in
        // place.
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();
        getWindow().getAttributes().height = ScreenUtils.getSystemHeight();
        getWindow().setGravity(Gravity.CENTER);
        // A zero dim amount keeps whatever is behind the window from being darkened.
        getWindow().setDimAmount(0f);
        setCanceledOnTouchOutside(false);

        AnimationDrawable animationDrawable = (AnimationDrawable) imageAnim.getDrawable();
        animationDrawable.start();

        // Finishes the host activity; this listener does not dismiss the dialog itself.
        imageFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
