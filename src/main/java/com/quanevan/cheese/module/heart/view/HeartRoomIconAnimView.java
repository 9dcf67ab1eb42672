/*
 * Custom LinearLayout that inflates view_heart_room_anim_icon into itself while being constructed
 * and starts the frame animation held as the background of its iv_anim image.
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

public class HeartRoomIconAnimView extends LinearLayout {

    private Context mContext;

    /**
     * Every constructor calls its matching super and then initView itself, so each instance
     * inflates and starts the animation once.
     */
    public HeartRoomIconAnimView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public HeartRoomIconAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public HeartRoomIconAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView(){
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.view_heart_room_anim_icon, this, true);
        ImageView animImg = view.findViewById(R.id.iv_anim);

        // The cast passes a null background to the check below; a background of any other drawable
        // type throws ClassCastException.
        AnimationDrawable anim = (AnimationDrawable) animImg.getBackground();

        if (anim != null) {
            anim.start();
        }
    }
}
