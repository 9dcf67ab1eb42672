/*
 * Connects PublishPourWaitActivity's annotated fields to views in its layout and routes tv_cancel
 * clicks to onClicked. unbind later clears those references and the click listener.
 */
package com.quanevan.cheese.module.pour.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.holocircularprogressbar.HoloCircularProgressBar;

/**
 * A binding serves one activity, and unbind may be called only once.
 */
public class PublishPourWaitActivity_ViewBinding implements Unbinder {
  private PublishPourWaitActivity target;

  /**
   * Held only so unbind can detach the click listener it installed.
   */
  private View cancelView;

  /**
   * Uses the window's decor view as the root when searching for the views.
   */
  @UiThread
  public PublishPourWaitActivity_ViewBinding(PublishPourWaitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired lookup throws if the id is missing or has the wrong type, naming the field
   * in the message.
   */
  @UiThread
  public PublishPourWaitActivity_ViewBinding(final PublishPourWaitActivity target, View source) {
    this.target = target;

    View view;
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores rapid repeat taps, so onClicked is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked();
      }
    });
    target.head1 = Utils.findRequiredViewAsType(source, R.id.head1, "field 'head1'", ImageView.class);
    target.head2 = Utils.findRequiredViewAsType(source, R.id.head2, "field 'head2'", ImageView.class);
    target.head3 = Utils.findRequiredViewAsType(source, R.id.head3, "field 'head3'", ImageView.class);
    target.head4 = Utils.findRequiredViewAsType(source, R.id.head4, "field 'head4'", ImageView.class);
    target.holoCircularProgressBar = Utils.findRequiredViewAsType(source, R.id.holoCircularProgressBar, "field 'holoCircularProgressBar'", HoloCircularProgressBar.class);
    target.tvNoMentorSign = Utils.findRequiredViewAsType(source, R.id.tv_no_mentor_sign, "field 'tvNoMentorSign'", TextView.class);
    target.llNotifyContainer = Utils.findRequiredViewAsType(source, R.id.ll_notify_container, "field 'llNotifyContainer'", LinearLayout.class);
  }

  /**
   * A second call throws because target is already null. Nulling the fields drops the activity's
   * references to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    PublishPourWaitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvCancel = null;
    target.head1 = null;
    target.head2 = null;
    target.head3 = null;
    target.head4 = null;
    target.holoCircularProgressBar = null;
    target.tvNoMentorSign = null;
    target.llNotifyContainer = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
