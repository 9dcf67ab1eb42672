/*
 * Custom LinearLayout that inflates view_heart_live_anim_icon into itself during construction and
 * starts the frame animation held as the background of its iv_anim image.
 */
package com.quanevan.cheese.module.heart.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quanevan.cheese.R;

public class HeartLiveAnimView extends LinearLayout {

    private Context mContext;

    /**
     * Shorter constructors forward to the three-argument one with null attrs and a 0 style, so
     * setup runs once whichever is called.
     */
    public HeartLiveAnimView(Context context) {
        this(context,null);
    }

    public HeartLiveAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HeartLiveAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView(){
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.view_heart_live_anim_icon, this, true);
        ImageView animImg = view.findViewById(R.id.iv_anim);

        // A missing background becomes null and skips the start below; a background of another
        // drawable type throws ClassCastException.
        AnimationDrawable anim = (AnimationDrawable) animImg.getBackground();

        if (anim != null) {
            anim.start();
        }
    }
}
