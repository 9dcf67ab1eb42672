/*
 * Binds the home fragment's views and click handlers to the inflated layout, and releases them
 * again on unbind. The constructor looks up each view by id, stores it in the fragment's field,
 * and routes taps on seven of them to the fragment's single onClicked method. unbind nulls those
 * same fields, detaches every listener the constructor attached, and can run only once per
 * binding. Construction has to happen on the UI thread after the layout exists, and unbind before
 * the views are thrown away.
 */
package com.quanevan.cheese.module.index.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.index.view.IndexCouponAnimView;
import com.quanevan.cheese.module.index.view.IndexCourseView;
import com.quanevan.cheese.module.index.view.IndexHeartPourView;
import com.quanevan.cheese.module.index.view.IndexJournalView;
import com.quanevan.cheese.module.index.view.IndexMeditationView;
import com.quanevan.cheese.module.index.view.IndexOnLineQuestionView;
import com.quanevan.cheese.module.index.view.IndexPourOutView;
import com.quanevan.cheese.module.index.view.IndexReCommendMentorView;
import com.quanevan.cheese.module.index.view.IndexStudyView;
import com.quanevan.cheese.view.MonitorNestedScrollView;
import com.quanevan.cheese.view.PagerIndicatorView;
import com.quanevan.cheese.view.jbanner.JBanner;
import com.quanevan.cheese.view.tui.PFTUITextView;
import com.quanevan.cheese.view.tui.TUITextView;
import com.zhangxq.refreshlayout.QRefreshLayout;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Target fragment; unbind sets it to null, and that null is how a second unbind is detected.
   */
  private IndexFragment fragment;

  /**
   * These seven fields keep each clickable view so unbind can detach its listener; two of them,
   * journal and what-heart, have no matching field in the fragment and are reachable only here.
   */
  private View openSwitchView;

  private View heartView;

  private View questionView;

  private View courseView;

  private View meditationView;

  private View journalView;

  private View whatHeartView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup throws IllegalStateException naming the quoted field if the id is not found
    // under source or the view is not of the given class, so a layout edit that drops or retypes
    // one of these ids fails here at bind time rather than later as a null.
    fragment.imgGetCoupon = Utils.findRequiredViewAsType(source, R.id.img_get_coupon, "field 'imgGetCoupon'", IndexCouponAnimView.class);
    fragment.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", JBanner.class);
    fragment.bannerIndicatorView = Utils.findRequiredViewAsType(source, R.id.banner_indicator_view, "field 'bannerIndicatorView'", PagerIndicatorView.class);
    fragment.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", QRefreshLayout.class);
    fragment.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MonitorNestedScrollView.class);
    fragment.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", AppCompatImageView.class);
    fragment.llHeartEmptyContainer = Utils.findRequiredViewAsType(source, R.id.ll_heart_pour_empty_container, "field 'llHeartEmptyContainer'", LinearLayout.class);

    fragment.tvDownTime = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tvDownTime'", PFTUITextView.class);
    // Looked up untyped first because the same view is kept in openSwitchView for the listener,
    // then cast for the fragment field; the description names both field and method so an error
    // message points at each.
    View view = Utils.findRequiredView(source, R.id.tv_open_switch, "field 'tvOpenSwitch' and method 'onClicked'");
    fragment.tvOpenSwitch = Utils.castView(view, R.id.tv_open_switch, "field 'tvOpenSwitch'", TUITextView.class);
    openSwitchView = view;
    // ButterKnife's debouncing listener, after one click, ignores clicks on any view using it
    // until a reset it posts to the main thread has run, so a double tap cannot trigger onClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {

        // All seven listeners forward to the same onClicked, so that method has to tell the
        // sources apart, for example by view id.
        fragment.onClicked(source);
      }
    });
    fragment.indexHeartPourView = Utils.findRequiredViewAsType(source, R.id.index_heart_pour_view, "field 'indexHeartPourView'", IndexHeartPourView.class);
    fragment.llCommentMentorContainer = Utils.findRequiredViewAsType(source, R.id.ll_comment_mentor_container, "field 'llCommentMentorContainer'", IndexReCommendMentorView.class);
    fragment.llStudyContainer = Utils.findRequiredViewAsType(source, R.id.ll_study_container, "field 'llStudyContainer'", IndexStudyView.class);
    fragment.llOnlineQuestionsContainer = Utils.findRequiredViewAsType(source, R.id.ll_online_questions_container, "field 'llOnlineQuestionsContainer'", IndexOnLineQuestionView.class);

    fragment.llMeditationContainer = Utils.findRequiredViewAsType(source, R.id.ll_meditation_container, "field 'llMeditationContainer'", IndexMeditationView.class);
    fragment.llGrowthCourseContainer = Utils.findRequiredViewAsType(source, R.id.ll_growth_course_container, "field 'llGrowthCourseContainer'", IndexCourseView.class);
    fragment.llJournalGrowthContainer = Utils.findRequiredViewAsType(source, R.id.ll_journal_growth_container, "field 'llJournalGrowthContainer'", IndexJournalView.class);
    fragment.llPoutContainer = Utils.findRequiredViewAsType(source, R.id.ll_pourout_container, "field 'llPoutContainer'", IndexPourOutView.class);
    View view1 = Utils.findRequiredView(source, R.id.tv_heart, "field 'tvHeart' and method 'onClicked'");
    fragment.tvHeart = Utils.castView(view1, R.id.tv_heart, "field 'tvHeart'", TUITextView.class);
    heartView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {

        fragment.onClicked(source);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.tv_online_question, "field 'tvQuestion' and method 'onClicked'");
    fragment.tvQuestion = Utils.castView(view2, R.id.tv_online_question, "field 'tvQuestion'", TUITextView.class);
    questionView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {

        fragment.onClicked(source);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.tv_course, "field 'tvCourse' and method 'onClicked'");
    fragment.tvCourse = Utils.castView(view3, R.id.tv_course, "field 'tvCourse'", TUITextView.class);
    courseView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {

        fragment.onClicked(source);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.tv_meditation, "field 'tvMeditation' and method 'onClicked'");
    fragment.tvMeditation = Utils.castView(view4, R.id.tv_meditation, "field 'tvMeditation'", TUITextView.class);
    meditationView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {

        fragment.onClicked(source);
      }
    });
    // Only a listener is bound here; the fragment keeps no reference to this view.
    View view5 = Utils.findRequiredView(source, R.id.tv_journal, "method 'onClicked'");
    journalView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {

        fragment.onClicked(source);
      }
    });
    View view6 = Utils.findRequiredView(source, R.id.ll_what_heart, "method 'onClicked'");
    whatHeartView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {

        fragment.onClicked(source);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target and then clearing this.fragment makes a repeated unbind throw instead of
    // nulling fields a second time.
    IndexFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.fragment = null;

    // Nulling the fragment's view fields lets the old view tree be collected even while the
    // fragment object itself stays alive.
    target.imgGetCoupon = null;
    target.bannerView = null;
    target.bannerIndicatorView = null;
    target.swipeLayout = null;
    target.scrollView = null;
    target.cover = null;
    target.llHeartEmptyContainer = null;

    target.tvDownTime = null;
    target.tvOpenSwitch = null;
    target.indexHeartPourView = null;
    target.llCommentMentorContainer = null;
    target.llStudyContainer = null;
    target.llOnlineQuestionsContainer = null;
    target.llMeditationContainer = null;
    target.llGrowthCourseContainer = null;
    target.llJournalGrowthContainer = null;
    target.llPoutContainer = null;
    target.tvHeart = null;
    target.tvQuestion = null;
    target.tvCourse = null;
    target.tvMeditation = null;

    // The anonymous listeners capture the fragment, so removing them breaks the reference from the
    // views back to it.
    openSwitchView.setOnClickListener(null);
    openSwitchView = null;
    heartView.setOnClickListener(null);
    heartView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    courseView.setOnClickListener(null);
    courseView = null;
    meditationView.setOnClickListener(null);
    meditationView = null;
    journalView.setOnClickListener(null);
    journalView = null;
    whatHeartView.setOnClickListener(null);
    whatHeartView = null;
  }
}
