/*
 * Connects MineBankcardActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each view by id and stores it in the activity's field. It routes clicks
 * on btn_bind_function, img_bind and btn_unbind to the activity's onViewClicked, passing the
 * clicked view so the handler can branch on its id. unbind reverses all of this and may run only
 * once.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tui.TUITextView;

public class MineBankcardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and that null value is how a second unbind call is detected.
   */
  private MineBankcardActivity target;

  /**
   * The three click views are kept here so unbind can detach their listeners.
   */
  private View bindFunctionClickView;

  private View imgBindClickView;

  private View unbindClickView;

  @UiThread
  public MineBankcardActivity_ViewBinding(MineBankcardActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineBankcardActivity_ViewBinding(final MineBankcardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.bankcardNullLayout = Utils.findRequiredViewAsType(source, R.id.bankcard_null_layout, "field 'bankcardNullLayout'", LinearLayout.class);
    target.bankcardImage = Utils.findRequiredViewAsType(source, R.id.bankcard_image, "field 'bankcardImage'", AppCompatImageView.class);
    target.bankcardName = Utils.findRequiredViewAsType(source, R.id.bankcard_name, "field 'bankcardName'", AppCompatTextView.class);
    target.bankcardCodeEnd = Utils.findRequiredViewAsType(source, R.id.bankcard_code_end, "field 'bankcardCodeEnd'", AppCompatTextView.class);
    target.bankcardLayout = Utils.findRequiredViewAsType(source, R.id.bankcard_layout, "field 'bankcardLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_bind_function, "field 'btnBindFunction' and method 'onViewClicked'");
    target.btnBindFunction = Utils.castView(view, R.id.btn_bind_function, "field 'btnBindFunction'", TUITextView.class);
    bindFunctionClickView = view;
    // The debouncing listener collapses rapid repeat clicks, so one tap starts at most one screen
    // or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bankcardTip = Utils.findRequiredViewAsType(source, R.id.bankcard_tip, "field 'bankcardTip'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.img_bind, "field 'imgBind' and method 'onViewClicked'");
    target.imgBind = Utils.castView(view, R.id.img_bind, "field 'imgBind'", ImageView.class);
    imgBindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_unbind has no field on the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_unbind, "method 'onViewClicked'");
    unbindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is nulled on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineBankcardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankcardNullLayout = null;
    target.bankcardImage = null;
    target.bankcardName = null;
    target.bankcardCodeEnd = null;
    target.bankcardLayout = null;
    target.btnBindFunction = null;
    target.bankcardTip = null;
    target.imgBind = null;

    // Removing the listeners stops views that outlive the binding from calling back into the
    // finished activity.
    bindFunctionClickView.setOnClickListener(null);
    bindFunctionClickView = null;
    imgBindClickView.setOnClickListener(null);
    imgBindClickView = null;
    unbindClickView.setOnClickListener(null);
    unbindClickView = null;
  }
}
