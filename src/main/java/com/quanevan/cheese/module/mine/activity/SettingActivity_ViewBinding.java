/*
 * Connects SettingActivity to its view tree. The constructor looks up each id under source, casts
 * it into the activity's fields, and gives twelve views a debouncing listener that forwards to
 * onViewClicked. Each clickable view is also kept in a private field so unbind can detach its
 * listener. unbind clears the activity's fields and all listeners once; a second call throws
 * IllegalStateException. The one-argument constructor searches the window's decor view, so the
 * layout must already be set because every lookup is required.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.SwitchView;
import com.quanevan.cheese.view.tui.TUITextView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings. It becomes null in unbind, which is how a repeated unbind
   * is detected.
   */
  private SettingActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners without looking them up
   * again.
   */
  private View viewSwitchNoWifiPlayTip;

  private View viewSwitchNoWifiDownloadTip;

  private View viewBtnClearCache;

  private View viewRlBindPhone;

  private View viewBtnForgetPsd;

  private View viewBtnLoginOut;

  private View viewBtnAbout;

  private View viewBtnFeedback;

  private View viewBtnPermission;

  private View viewBtnLogUser;

  private View viewBtnPrivate;

  private View viewBtnReceivePhoneNumber;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The activity's decor view is the search root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing. This view is
    // both stored in an activity field and given a click listener.
    view = Utils.findRequiredView(source, R.id.switch_no_wifi_play_tip, "field 'switchNoWifiPlayTip' and method 'onViewClicked'");
    target.switchNoWifiPlayTip = Utils.castView(view, R.id.switch_no_wifi_play_tip, "field 'switchNoWifiPlayTip'", SwitchView.class);
    viewSwitchNoWifiPlayTip = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks and then calls doClick, which
    // passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_no_wifi_download_tip, "field 'switchNoWifiDownloadTip' and method 'onViewClicked'");
    target.switchNoWifiDownloadTip = Utils.castView(view, R.id.switch_no_wifi_download_tip, "field 'switchNoWifiDownloadTip'", SwitchView.class);
    viewSwitchNoWifiDownloadTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bind_phone, "field 'rlBindPhone' and method 'onViewClicked'");
    target.rlBindPhone = Utils.castView(view, R.id.rl_bind_phone, "field 'rlBindPhone'", LinearLayout.class);
    viewRlBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are only read, not clicked, are fetched and cast in one call, with no listener
    // and no private reference.
    target.btnBindPhone = Utils.findRequiredViewAsType(source, R.id.btn_bind_phone, "field 'btnBindPhone'", TUITextView.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_psd, "field 'btnForgetPsd' and method 'onViewClicked'");
    target.btnForgetPsd = Utils.castView(view, R.id.btn_forget_psd, "field 'btnForgetPsd'", TUITextView.class);
    viewBtnForgetPsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
    target.switchNet = Utils.findRequiredViewAsType(source, R.id.switch_net, "field 'switchNet'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onViewClicked'");
    target.btnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", TUITextView.class);
    viewBtnLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tvReceiverPhone'", AppCompatTextView.class);
    // From here on the views are click-only: no activity field is set, only the listener and a
    // private reference.
    view = Utils.findRequiredView(source, R.id.btn_clear_cache, "method 'onViewClicked'");
    viewBtnClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about, "method 'onViewClicked'");
    viewBtnAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onViewClicked'");
    viewBtnFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_log_user, "method 'onViewClicked'");
    viewBtnLogUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_private, "method 'onViewClicked'");
    viewBtnPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_receive_phone_number, "method 'onViewClicked'");
    viewBtnReceivePhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_permission, "method 'onViewClicked'");
    viewBtnPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // The guard only passes once, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field set in the constructor so the activity stops referencing the
    // views.
    target.switchNoWifiPlayTip = null;
    target.switchNoWifiDownloadTip = null;
    target.rlBindPhone = null;
    target.btnBindPhone = null;
    target.btnForgetPsd = null;
    target.cacheSize = null;
    target.tvNet = null;
    target.switchNet = null;
    target.btnLoginOut = null;
    target.tvReceiverPhone = null;

    // Each listener captures the activity, so it is removed from its view before the reference is
    // dropped.
    viewSwitchNoWifiPlayTip.setOnClickListener(null);
    viewSwitchNoWifiPlayTip = null;
    viewSwitchNoWifiDownloadTip.setOnClickListener(null);
    viewSwitchNoWifiDownloadTip = null;
    viewRlBindPhone.setOnClickListener(null);
    viewRlBindPhone = null;
    viewBtnForgetPsd.setOnClickListener(null);
    viewBtnForgetPsd = null;
    viewBtnLoginOut.setOnClickListener(null);
    viewBtnLoginOut = null;
    viewBtnClearCache.setOnClickListener(null);
    viewBtnClearCache = null;
    viewBtnAbout.setOnClickListener(null);
    viewBtnAbout = null;
    viewBtnFeedback.setOnClickListener(null);
    viewBtnFeedback = null;
    viewBtnLogUser.setOnClickListener(null);
    viewBtnLogUser = null;
    viewBtnPrivate.setOnClickListener(null);
    viewBtnPrivate = null;
    viewBtnReceivePhoneNumber.setOnClickListener(null);
    viewBtnReceivePhoneNumber = null;
    viewBtnPermission.setOnClickListener(null);
    viewBtnPermission = null;
  }
}
