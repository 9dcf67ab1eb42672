/*
 * Connects MineFragment to its inflated layout. The constructor looks up every view by id, assigns
 * the ones the fragment keeps to its fields, and gives each clickable view a listener that
 * forwards to MineFragment.onViewClicked. The binding also keeps its own reference to each
 * clickable view so that unbind can detach those listeners. Construction must happen after the
 * layout is inflated and before the fragment reads its view fields. unbind may run only once; it
 * clears both the fragment's fields and the binding's references.
 */
package com.quanevan.cheese.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.view.tui.TUITextView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a second unbind then throws.
   */
  private MineFragment target;

  private View imgVipOpenView;

  private View imgPrivacyView;

  private View rlVipContainerView;

  private View mineOrderView;

  private View mineRewardView;

  private View mineCourseView;

  private View mineQuestionView;

  private View playHistoryView;

  private View mineSubscribeView;

  private View mineDownloadView;

  private View courseGiftView;

  private View applyJoinView;

  private View systemSetView;

  private View userLayoutView;

  private View fansView;

  private View followView;

  private View dynamicView;

  private View assetView;

  private View couponView;

  private View testUsedView;

  private View exchangeCenterView;

  /**
   * Must run on the UI thread. findRequiredView throws IllegalStateException when an id is absent,
   * using the quoted description to name the field or method in the message.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // A reused local that holds each clickable view while its listener is attached.
    View view;
    // statusFakeView is declared as a plain View, so it needs no cast.
    target.statusFakeView = Utils.findRequiredView(source, R.id.status_fake_view, "field 'statusFakeView'");
    // findRequiredViewAsType is a lookup followed by a cast. A view of the wrong class throws
    // instead of being assigned.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TUITextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", AppCompatTextView.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", LinearLayout.class);
    target.btnFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'btnFans'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'btnFollow'", TextView.class);
    target.btnDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'btnDynamic'", TextView.class);
    target.imgVipIcon = Utils.findRequiredViewAsType(source, R.id.img_vip_icon, "field 'imgVipIcon'", ImageView.class);
    target.tvVipText = Utils.findRequiredViewAsType(source, R.id.tv_vip_status, "field 'tvVipText'", TextView.class);
    // img_vip_open is both a field and a click target: it is looked up once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_vip_open, "field 'imgVipBtn' and method 'onViewClicked'");
    target.imgVipBtn = Utils.castView(view, R.id.img_vip_open, "field 'imgVipBtn'", ImageView.class);
    imgVipOpenView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a double tap
    // does not open two screens. doClick passes the tapped view, and onViewClicked switches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are fields only, with no click handler, so they need no binding reference.
    target.rlCouponContainer = Utils.findRequiredViewAsType(source, R.id.rl_coupon_container, "field 'rlCouponContainer'", RelativeLayout.class);
    target.tvCouponNumber = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNumber'", TextView.class);
    // img_privacy follows the same pattern as img_vip_open: it is assigned to the field and also
    // gets a click listener.
    view = Utils.findRequiredView(source, R.id.img_privacy, "field 'imgPrivacy' and method 'onViewClicked'");
    target.imgPrivacy = Utils.castView(view, R.id.img_privacy, "field 'imgPrivacy'", ImageView.class);
    imgPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only views are not assigned to the fragment. Only the binding keeps them, for unbind.
    view = Utils.findRequiredView(source, R.id.rl_vip_container, "method 'onViewClicked'");
    rlVipContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_order, "method 'onViewClicked'");
    mineOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_reward, "method 'onViewClicked'");
    mineRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_course, "method 'onViewClicked'");
    mineCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_question, "method 'onViewClicked'");
    mineQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_history, "method 'onViewClicked'");
    playHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_subscribe, "method 'onViewClicked'");
    mineSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_download, "method 'onViewClicked'");
    mineDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_gift, "method 'onViewClicked'");
    courseGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_join, "method 'onViewClicked'");
    applyJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system_set, "method 'onViewClicked'");
    systemSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_layout, "method 'onViewClicked'");
    userLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onViewClicked'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onViewClicked'");
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dynamic, "method 'onViewClicked'");
    dynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_asset forwards to the same handler. Whether a login is required is decided in
    // onViewClicked, not here.
    view = Utils.findRequiredView(source, R.id.btn_asset, "method 'onViewClicked'");
    assetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_coupon, "method 'onViewClicked'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_test_used opens my assessments. Its id must be in the layout, or construction throws.
    view = Utils.findRequiredView(source, R.id.tv_test_used, "method 'onViewClicked'");
    testUsedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last listener attached. Adding an id to @OnClick needs a matching lookup, field and
    // unbind step like these.
    view = Utils.findRequiredView(source, R.id.tv_exchange_center, "method 'onViewClicked'");
    exchangeCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so the binding is marked
    // cleared before any view work starts.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view hierarchy, so those views
    // can be collected while the fragment instance lives on.
    target.statusFakeView = null;
    target.image = null;
    target.loginLayout = null;
    target.tvNickname = null;
    target.tvId = null;
    target.userInfoLayout = null;
    target.btnFans = null;
    target.btnFollow = null;
    target.btnDynamic = null;
    target.imgVipIcon = null;
    target.tvVipText = null;
    target.imgVipBtn = null;
    target.rlCouponContainer = null;
    target.tvCouponNumber = null;
    target.imgPrivacy = null;

    // Each anonymous listener captures the fragment. Removing them stops the detached views from
    // keeping the fragment reachable, and a late tap can no longer reach onViewClicked.
    imgVipOpenView.setOnClickListener(null);
    imgVipOpenView = null;
    imgPrivacyView.setOnClickListener(null);
    imgPrivacyView = null;
    rlVipContainerView.setOnClickListener(null);
    rlVipContainerView = null;
    mineOrderView.setOnClickListener(null);
    mineOrderView = null;
    mineRewardView.setOnClickListener(null);
    mineRewardView = null;
    mineCourseView.setOnClickListener(null);
    mineCourseView = null;
    mineQuestionView.setOnClickListener(null);
    mineQuestionView = null;
    playHistoryView.setOnClickListener(null);
    playHistoryView = null;
    mineSubscribeView.setOnClickListener(null);
    mineSubscribeView = null;
    mineDownloadView.setOnClickListener(null);
    mineDownloadView = null;
    courseGiftView.setOnClickListener(null);
    courseGiftView = null;
    applyJoinView.setOnClickListener(null);
    applyJoinView = null;
    systemSetView.setOnClickListener(null);
    systemSetView = null;
    userLayoutView.setOnClickListener(null);
    userLayoutView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    followView.setOnClickListener(null);
    followView = null;
    dynamicView.setOnClickListener(null);
    dynamicView = null;
    assetView.setOnClickListener(null);
    assetView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    testUsedView.setOnClickListener(null);
    testUsedView = null;
    exchangeCenterView.setOnClickListener(null);
    exchangeCenterView = null;
  }
}
