/*
 * Custom LinearLayout that inflates view_heart_mentor_list_anim_icon, starts the frame animation
 * on its iv_anim background, and shows a caption built by setData. Every constructor path reaches
 * initView, which looks up the caption view, so setData can be called at any time after
 * construction.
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
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.view.tui.TUITextView;

public class HeartMentorListAnimView extends LinearLayout {
    private Context mContext;
    private View mView;

    /**
     * Looked up at the end of initView; setData writes its styled caption here.
     */
    private TUITextView numberText;

    /**
     * Shorter constructors forward to the three-argument one, so initView runs once per instance.
     */
    public HeartMentorListAnimView(Context context) {
        this(context,null);
    }

    public HeartMentorListAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HeartMentorListAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Builds the caption as numberStr, then "人旁听" and a line break, then the coloured "心窝倾诉中"
     * segment. A null numberStr prints as "null" through string concatenation.
     */
    public void setData(String numberStr){
        numberText.setText(SpanBuilder.create(numberStr+"人旁听\n")
                .append("心窝倾诉中")
                .setForegroundColor(R.color.index_heart_live)
                .build());
    }

    private void initView(){
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        mView = layoutInflater.inflate(R.layout.view_heart_mentor_list_anim_icon, this, true);
        ImageView animImg = mView.findViewById(R.id.iv_anim);

        // A null background is skipped by the check below; a non-AnimationDrawable background
        // throws ClassCastException.
        AnimationDrawable anim = (AnimationDrawable) animImg.getBackground();

        if (anim != null) {
            anim.start();
        }

        // Looked up after the animation starts; this does not depend on the animation having
        // started.
        numberText = mView.findViewById(R.id.tv_number);
    }
}
