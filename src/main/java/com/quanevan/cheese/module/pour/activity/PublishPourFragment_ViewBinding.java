/*
 * Connects PublishPourFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields, and routes every clickable view to the single
 * onClicked handler through debouncing listeners. References to the clicked views are kept so that
 * unbind can remove the listeners and clear the fragment's fields in one pass. Construction needs
 * the inflated layout, and unbind may run only once per binding.
 */
package com.quanevan.cheese.module.pour.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class PublishPourFragment_ViewBinding implements Unbinder {

    /**
     * Set to null in unbind, which is how a second unbind call is detected.
     */
    private PublishPourFragment target;
    /**
     * Click targets are kept separately from the fragment's fields, because tv_public, img_close,
     * img_more and tv_next have no field on the fragment.
     */
    private View sexView;
    private View priceView;
    private View typeView;
    private View getCouponView;
    private View publicView;
    private View closeView;
    private View moreView;
    private View nextView;

    @UiThread
    public PublishPourFragment_ViewBinding(final PublishPourFragment target, View source) {
        this.target = target;

        View view;
        //----------成员变量----------
        view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClicked'");
        target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
        sexView = view;
        // ButterKnife's debouncing listener ignores a click arriving right after one is handled,
        // so a quick double tap calls onClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked( view );
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onClicked'");
        target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
        priceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked( view );
            }
        });

        // Views bound only as fields get no listener.
        target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClicked'");
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        typeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked( view );
            }
        });

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_get_coupon, "field 'imgGetCoupon' and method 'onClicked'");
        target.imgGetCoupon = Utils.castView(view, R.id.img_get_coupon, "field 'imgGetCoupon'", ImageView.class);
        getCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked( view );
            }
        });

        target.imgCouponTip = Utils.findRequiredViewAsType(source, R.id.img_coupon_tip, "field 'imgCouponTip'", ImageView.class);
        target.imgMoreShow = Utils.findRequiredViewAsType(source, R.id.img_more_show, "field 'imgMoreShow'", ImageView.class);

        //----------点击事件----------
        view = Utils.findRequiredView(source, R.id.tv_public, "method 'onClicked'");
        publicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked( view );
            }
        });

        view = Utils.findRequiredView(source, R.id.img_close, "method 'onClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked( view );
            }
        });

        view = Utils.findRequiredView(source, R.id.img_more, "method 'onClicked'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked( view );
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClicked'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked( view );
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the member is cleared; a second call throws instead of working
        // on a null target.
        PublishPourFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        //----------成员变量----------
        target.tvSex = null;
        target.tvPrice = null;
        target.imgVip = null;
        target.tvType = null;
        target.recyclerView = null;
        target.imgGetCoupon = null;
        target.imgCouponTip = null;
        target.imgMoreShow = null;

        //----------点击事件----------
        sexView.setOnClickListener( null );
        sexView = null;
        priceView.setOnClickListener( null );
        priceView = null;
        typeView.setOnClickListener( null );
        typeView = null;
        getCouponView.setOnClickListener( null );
        getCouponView = null;
        publicView.setOnClickListener( null );
        publicView = null;
        closeView.setOnClickListener( null );
        closeView = null;
        moreView.setOnClickListener( null );
        moreView = null;
        nextView.setOnClickListener( null );
        nextView = null;
    }
}
