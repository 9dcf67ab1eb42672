/*
 * Shows a VIP entrance banner. setData writes a caption built from the level, loads the avatar
 * through Glide, plays the enter translation on the inner container, starts the leave translation
 * when that one ends, and hides the container once the leave finishes. initView, which every
 * constructor calls, looks up all three views, so setData can be called at any time after
 * construction. Each setData call loads fresh animation objects and attaches new listeners to
 * them.
 */
package com.quanevan.cheese.module.heart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.view.tui.TUITextView;

@SuppressLint("SetTextI18n")
public class HeartVipEnterView extends LinearLayout {
    private Context mContext;

    private RoundedImageView headerImage;
    private TUITextView nicknameText;

    /**
     * The container is the target of both animations, and its visibility marks whether the banner
     * is currently shown.
     */
    private RelativeLayout container;

    public HeartVipEnterView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public HeartVipEnterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public HeartVipEnterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void setData(String levelStr, String imgUrl){
        // With levelStr "3" the caption reads "VIP3进入心窝"; a null levelStr shows as "null".
        nicknameText.setText("VIP"+levelStr+"进入心窝");
        Glide.with(mContext).load(imgUrl).into(headerImage);

        // Both casts need the anim resources to have a translate element at their root; otherwise
        // ClassCastException is thrown here.
        TranslateAnimation anim = (TranslateAnimation) AnimationUtils.loadAnimation(mContext,R.anim.heart_vip_enter);
        TranslateAnimation leaveAnim = (TranslateAnimation) AnimationUtils.loadAnimation(mContext,R.anim.heart_vip_leave);

        container.startAnimation(anim);
        // The container is made visible immediately so the enter animation can be drawn even after
        // an earlier leave set it to GONE.
        container.setVisibility(VISIBLE);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                container.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Starting the leave animation from the enter's end callback runs the two
                // animations back to back with no gap.
                container.startAnimation(leaveAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        leaveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the container only after the leave ends keeps it on screen during the
                // slide-out; the next setData shows it again.
                container.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initView(){
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.view_heart_vip_enter, this, true);

        headerImage = view.findViewById(R.id.img_header);

        nicknameText = view.findViewById(R.id.tv_nickname);

        container = view.findViewById(R.id.rl_container);
    }
}
