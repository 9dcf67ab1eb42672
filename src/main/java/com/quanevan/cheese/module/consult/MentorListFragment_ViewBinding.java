/*
 * Connects MentorListFragment to its layout. The constructor assigns twenty views into the
 * fragment's fields and attaches a debouncing click listener to thirteen views, each forwarding
 * the clicked view to the fragment's single onClicked. The thirteen clicked views are also kept in
 * this binding, so unbind can detach their listeners after nulling the fragment fields. It must be
 * created after the layout is inflated and unbound only once.
 */
package com.quanevan.cheese.module.consult;

import android.view.View;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.gongwen.marqueen.MarqueeView;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.PagerIndicatorView;
import com.quanevan.cheese.view.jbanner.JBanner;
import com.quanevan.cheese.view.tui.PFTUITextView;
import com.quanevan.cheese.view.tui.TUITextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quanevan.cheese.R;

/**
 * Binds the views of MentorListFragment and sends the filter, search and shortcut clicks to onClicked.
 */
public class MentorListFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private MentorListFragment target;

  /**
   * Each of these holds a clicked view only so unbind can remove its listener; the fragment never
   * sees them.
   */
  private View tvSortView;
  private View etSearchView;
  private View flDialogContainerView;
  private View tvDialogConfirmSexView;
  private View tvDialogConfirmView;
  private View tvDialogResetView;
  private View tvDialogResetSexView;
  private View imgOnlineQuestionView;
  private View imgGrowthArticleView;
  private View tvCustomerView;
  private View imgUserTipView;
  private View tvDirectionView;
  private View tvAgeAndSexView;

  @UiThread
  public MentorListFragment_ViewBinding(final MentorListFragment target, View source) {
    this.target = target;

    // Scratch variable reused for every click lookup below.
    View view;
    // statusBar is bound as a plain View, so no type check is made for it.
    target.statusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'statusBar'");
    // Every typed lookup throws IllegalStateException naming the field if the ID is missing or the
    // view has a different class. A layout change that drops or retypes one of these IDs therefore
    // fails at bind time.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", JBanner.class);
    target.bannerIndicatorView = Utils.findRequiredViewAsType(source, R.id.banner_indicator_view, "field 'bannerIndicatorView'", PagerIndicatorView.class);
    // tv_direction, tv_sort and tv_age_and_sex are also click targets below. The same view is
    // fetched twice: once as a field and once for its listener.
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", PFTUITextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", PFTUITextView.class);
    target.tvAgeAndSex = Utils.findRequiredViewAsType(source, R.id.tv_age_and_sex, "field 'tvAgeAndSex'", PFTUITextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // Bound as a TUITextView rather than an editable input; its taps go to onClicked below.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TUITextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", MarqueeView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_connect, "field 'recyclerView'", RecyclerView.class);
    target.recyclerTip = Utils.findRequiredViewAsType(source, R.id.recycler_tip, "field 'recyclerTip'", DisableRecyclerView.class);
    target.recycleAge = Utils.findRequiredViewAsType(source, R.id.recycle_age, "field 'recycleAge'", RecyclerView.class);
    target.recycleSex = Utils.findRequiredViewAsType(source, R.id.recycle_sex, "field 'recycleSex'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.llCustomerSay = Utils.findRequiredViewAsType(source, R.id.ll_customer_say, "field 'llCustomerSay'", LinearLayout.class);
    target.rvSort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rvSort'", RecyclerView.class);
    target.recycleDirection = Utils.findRequiredViewAsType(source, R.id.recycle_direction, "field 'recycleDirection'", RecyclerView.class);
    target.llDirection = Utils.findRequiredViewAsType(source, R.id.ll_direction, "field 'llDirection'", LinearLayout.class);
    target.llSexAndAge = Utils.findRequiredViewAsType(source, R.id.ll_sex_and_age, "field 'llSexAndAge'", LinearLayout.class);
    // The dialog container is stored as a field and is also a click target below.
    target.flDialogContainer = Utils.findRequiredViewAsType(source, R.id.fl_dialog_container, "field 'flDialogContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sort, "method 'onClicked'");
    tvSortView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posts to the
    // main thread has run, so a fast double tap reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The search entry forwards its tap like every other target, and the fragment decides what
    // follows.
    view = Utils.findRequiredView(source, R.id.et_search, "method 'onClicked'");
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Taps on the container area itself reach onClicked as well.
    view = Utils.findRequiredView(source, R.id.fl_dialog_container, "method 'onClicked'");
    flDialogContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // tv_dialog_confirm_sex, tv_dialog_confirm, tv_dialog_reset and tv_dialog_reset_sex are looked
    // up only to receive clicks; the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm_sex, "method 'onClicked'");
    tvDialogConfirmSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "method 'onClicked'");
    tvDialogConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_reset, "method 'onClicked'");
    tvDialogResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_reset_sex, "method 'onClicked'");
    tvDialogResetSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The next four views, img_online_question, img_growth_article, tv_customer and img_user_tip,
    // likewise exist in the binding only as click targets.
    view = Utils.findRequiredView(source, R.id.img_online_question, "method 'onClicked'");
    imgOnlineQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_growth_article, "method 'onClicked'");
    imgGrowthArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer, "method 'onClicked'");
    tvCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user_tip, "method 'onClicked'");
    imgUserTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Fetched again for clicks; the same view is already stored in tvDirection.
    view = Utils.findRequiredView(source, R.id.tv_direction, "method 'onClicked'");
    tvDirectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Fetched again for clicks; the same view is already stored in tvAgeAndSex.
    view = Utils.findRequiredView(source, R.id.tv_age_and_sex, "method 'onClicked'");
    tvAgeAndSexView = view;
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
    MentorListFragment target = this.target;
    // A second unbind throws, because the first has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its views once they are gone.
    target.statusBar = null;
    target.bannerView = null;
    target.bannerIndicatorView = null;
    target.tvDirection = null;
    target.tvSort = null;
    target.tvAgeAndSex = null;
    target.coordinatorLayout = null;
    target.etSearch = null;
    target.tvReward = null;
    target.recyclerView = null;
    target.recyclerTip = null;
    target.recycleAge = null;
    target.recycleSex = null;
    target.swipeLayout = null;
    target.llCustomerSay = null;
    target.rvSort = null;
    target.recycleDirection = null;
    target.llDirection = null;
    target.llSexAndAge = null;
    target.flDialogContainer = null;

    // Each listener is removed before its reference is dropped. The anonymous listener holds the
    // fragment, so a view outliving the binding would otherwise keep the fragment reachable.
    tvSortView.setOnClickListener(null);
    tvSortView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    flDialogContainerView.setOnClickListener(null);
    flDialogContainerView = null;
    tvDialogConfirmSexView.setOnClickListener(null);
    tvDialogConfirmSexView = null;
    tvDialogConfirmView.setOnClickListener(null);
    tvDialogConfirmView = null;
    tvDialogResetView.setOnClickListener(null);
    tvDialogResetView = null;
    tvDialogResetSexView.setOnClickListener(null);
    tvDialogResetSexView = null;
    imgOnlineQuestionView.setOnClickListener(null);
    imgOnlineQuestionView = null;
    imgGrowthArticleView.setOnClickListener(null);
    imgGrowthArticleView = null;
    tvCustomerView.setOnClickListener(null);
    tvCustomerView = null;
    imgUserTipView.setOnClickListener(null);
    imgUserTipView = null;
    tvDirectionView.setOnClickListener(null);
    tvDirectionView = null;
    tvAgeAndSexView.setOnClickListener(null);
    tvAgeAndSexView = null;
  }
}
