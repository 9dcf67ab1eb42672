/*
 * Shows a tappable coupon image that opens a coupon dialog, plus a one-shot leave animation. The
 * constructor inflates the layout, binds imgGetCoupon and loads both translate animations.
 * setPageData must supply a non-empty list before a tap does anything. After startLeaveAnimation
 * runs once, it stays disarmed until resetAnimation clears the image's animation and arms it
 * again.
 */
package com.quanevan.cheese.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.pour.bean.CouponItem;
import com.quanevan.cheese.module.pour.dialog.GetCouponDialog;

import java.util.List;

/**
 * 首页-优惠券View
 */
@SuppressLint("NonConstantResourceId")
public class IndexCouponAnimView extends LinearLayout {

    /**
     * Assigned by IndexCouponAnimView_ViewBinding when ButterKnife.bind runs in the constructor,
     * so it is null before that call.
     */
    @BindView(R.id.img_pic)
    ImageView imgGetCoupon;

    private FragmentActivity activity;
    List<CouponItem> coupons;
    /**
     * Lets the leave animation start only once between resets, however often startLeaveAnimation
     * is called.
     */
    private boolean canStartLeave = true;
    private boolean enabled = true;

    /**
     * Goes false when the leave animation starts and back to true when it ends.
     */
    private boolean animationIdle = true;

    TranslateAnimation enterAnim;
    TranslateAnimation leaveAnim;

    public IndexCouponAnimView(Context context) {
        this(context, null);
    }

    public IndexCouponAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexCouponAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_index_coupon, this);
        ButterKnife.bind(this);
        enterAnim = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.coupon_enter);
        leaveAnim = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.coupon_leave);
    }

    public void setPageData(List<CouponItem> list) {
        coupons = list;
    }

    public void setActivity(FragmentActivity fragmentActivity) {
        activity = fragmentActivity;
    }

    @OnClick(R.id.img_pic)
    void onClick() {
        // With no coupons the tap does nothing and the image stays visible.
        if (coupons == null || coupons.isEmpty()) {
            return;
        }
        // 隐藏领券View，弹出领券弹窗
        imgGetCoupon.setVisibility(View.GONE);
        GetCouponDialog dialog = new GetCouponDialog(getContext(), coupons);
        // Receiving coupons leaves the image hidden, while cancelling shows it again, and both
        // paths dismiss the dialog.
        dialog.setListener(new GetCouponDialog.OnCouponListener() {
            @Override
            public void onReceived() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                imgGetCoupon.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void startLeaveAnimation() {
        if (canStartLeave) {
            canStartLeave = false;
            imgGetCoupon.startAnimation(leaveAnim);
            leaveAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation anim) {
                    animationIdle = false;
                }

                @Override
                public void onAnimationEnd(Animation anim) {
                    animationIdle = true;
                }

                @Override
                public void onAnimationRepeat(Animation anim) {
                }
            });
        }
    }

    public void resetAnimation() {
        // Clearing the animation removes any leave transform still on the image before the next
        // startLeaveAnimation call is allowed.
        imgGetCoupon.clearAnimation();
        canStartLeave = true;
    }
}
