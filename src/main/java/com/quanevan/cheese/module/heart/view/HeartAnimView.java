/*
 * Custom LinearLayout that, as soon as it is built, inflates view_heart_anim_icon into itself and
 * starts the frame animation set as the background of its iv_anim image; nothing here stops or
 * replaces that animation.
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

public class HeartAnimView extends LinearLayout {

    private Context mContext;

    /**
     * Both shorter constructors forward to the three-argument one, so inflation and animation
     * start happen exactly once per instance, whichever constructor is used.
     */
    public HeartAnimView(Context context) {
        this(context,null);
    }

    public HeartAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HeartAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView(){
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.view_heart_anim_icon, this, true);
        ImageView animImg = view.findViewById(R.id.iv_anim);

        // A null background passes through the cast and is skipped by the check below; a
        // background that is not an AnimationDrawable throws ClassCastException here.
        AnimationDrawable anim = (AnimationDrawable) animImg.getBackground();

        if (anim != null) {
            anim.start();
        }
    }
}
