/*
 * Connects IndexCouponAnimView to its inflated layout. It finds the img_pic view, stores it as
 * imgGetCoupon and routes its clicks through a debouncing listener to onClick. unbind undoes both
 * steps and can run only once.
 */
package com.quanevan.cheese.module.index.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class IndexCouponAnimView_ViewBinding implements Unbinder {
  private IndexCouponAnimView target;

  private View viewImgPic;

  @UiThread
  public IndexCouponAnimView_ViewBinding(IndexCouponAnimView target) {
    this(target, target);
  }

  @UiThread
  public IndexCouponAnimView_ViewBinding(final IndexCouponAnimView target, View source) {
    this.target = target;

    View view;
    // Throws if img_pic is missing from the source, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.img_pic, "field 'imgGetCoupon' and method 'onClick'");
    target.imgGetCoupon = Utils.castView(view, R.id.img_pic, "field 'imgGetCoupon'", ImageView.class);
    viewImgPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexCouponAnimView target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGetCoupon = null;

    // Removing the listener stops later taps from calling onClick on a view whose bindings were
    // cleared.
    viewImgPic.setOnClickListener(null);
    viewImgPic = null;
  }
}
