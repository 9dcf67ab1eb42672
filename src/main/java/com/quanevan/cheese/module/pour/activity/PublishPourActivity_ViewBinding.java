/*
 * ButterKnife binding for PublishPourActivity. The constructor finds each required view in the
 * source, casts it to its field's type and stores it on the activity. For each of the eight
 * clickable views it installs a DebouncingOnClickListener that forwards to onClicked. The
 * clickable views are also kept in the viewX fields so unbind can detach their listeners. unbind
 * may run only once: it nulls the activity's fields and removes the listeners, and a second call
 * throws IllegalStateException.
 */
package com.quanevan.cheese.module.pour.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class PublishPourActivity_ViewBinding implements Unbinder {
  private PublishPourActivity target;

  private View viewTvSex;

  private View viewTvPrice;

  private View viewTvType;

  private View viewImgGetCoupon;

  private View viewTvPublic;

  private View viewImgClose;

  private View viewImgMore;

  private View viewTvNext;

  @UiThread
  public PublishPourActivity_ViewBinding(PublishPourActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishPourActivity_ViewBinding(final PublishPourActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description names the field and method so
    // the error points at the annotation that needs the view.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    viewTvSex = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so fast double taps do not run
    // onClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onClicked'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    viewTvPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step,
    // and no reference to them is kept here.
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    viewTvType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_get_coupon, "field 'imgGetCoupon' and method 'onClicked'");
    target.imgGetCoupon = Utils.castView(view, R.id.img_get_coupon, "field 'imgGetCoupon'", ImageView.class);
    viewImgGetCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.imgCouponTip = Utils.findRequiredViewAsType(source, R.id.img_coupon_tip, "field 'imgCouponTip'", ImageView.class);
    target.imgMoreShow = Utils.findRequiredViewAsType(source, R.id.img_more_show, "field 'imgMoreShow'", ImageView.class);
    // tv_public, img_close, img_more and tv_next have no field on the activity. They are kept only
    // here so their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_public, "method 'onClicked'");
    viewTvPublic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClicked'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "method 'onClicked'");
    viewImgMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClicked'");
    viewTvNext = view;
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
    PublishPourActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSex = null;
    target.tvPrice = null;
    target.imgVip = null;
    target.tvType = null;
    target.recyclerView = null;
    target.imgGetCoupon = null;
    target.imgCouponTip = null;
    target.imgMoreShow = null;

    // Each listener is removed so the views no longer hold the anonymous listener that refers to
    // the activity.
    viewTvSex.setOnClickListener(null);
    viewTvSex = null;
    viewTvPrice.setOnClickListener(null);
    viewTvPrice = null;
    viewTvType.setOnClickListener(null);
    viewTvType = null;
    viewImgGetCoupon.setOnClickListener(null);
    viewImgGetCoupon = null;
    viewTvPublic.setOnClickListener(null);
    viewTvPublic = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewImgMore.setOnClickListener(null);
    viewImgMore = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
