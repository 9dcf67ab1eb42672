/*
 * A LinearLayout that inflates view_content_loading into itself, binds its two image views with
 * ButterKnife, starts the frame animation of the first and makes a tap on the second finish the
 * Activity supplied through setActivity.
 */
package com.quanevan.cheese.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.cheese.R;

@SuppressLint("NonConstantResourceId")
public class ContentLoadingView extends LinearLayout {

    @BindView(R.id.image_anim)
    ImageView imageAnim;
    @BindView(R.id.image_finish)
    ImageView imageFinish;

    private Activity activity;

    public ContentLoadingView(Context context) {
        this(context, null);
    }

    public ContentLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_content_loading, this);
        // Binding must follow inflation, because the bound ids are only found among the views just
        // added to this layout.
        ButterKnife.bind(this);

        ((AnimationDrawable) imageAnim.getDrawable()).start();

        // The listener reads activity only at tap time, so setActivity must have been called
        // before the close image can be tapped.
        imageFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

}
