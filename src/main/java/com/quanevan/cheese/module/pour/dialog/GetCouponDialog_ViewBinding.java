/*
 * Binds GetCouponDialog to its layout. It assigns imgPic and sends clicks on the claim and close
 * images to onClicked through debouncing listeners. unbind nulls the field and detaches both
 * listeners, so the views stop referencing the dialog.
 */
package com.quanevan.cheese.module.pour.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class GetCouponDialog_ViewBinding implements Unbinder {
    private GetCouponDialog target;

    private View viewImgGetCoupon1;
    private View viewImgClose1;

    @UiThread
    public GetCouponDialog_ViewBinding(GetCouponDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetCouponDialog_ViewBinding(final GetCouponDialog target, View source) {
        this.target = target;

        View view;
        // Throws if img_pic is missing or is not an ImageView.
        target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_get_coupon1, "method 'onClicked'");
        viewImgGetCoupon1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // Both images share onClicked, which switches on the clicked view's id.
        view = Utils.findRequiredView(source, R.id.img_close1, "method 'onClicked'");
        viewImgClose1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets target be cleared first, so a repeated unbind hits the guard and
        // throws.
        GetCouponDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgPic = null;

        viewImgGetCoupon1.setOnClickListener(null);
        viewImgGetCoupon1 = null;
        viewImgClose1.setOnClickListener(null);
        viewImgClose1 = null;
    }
}
