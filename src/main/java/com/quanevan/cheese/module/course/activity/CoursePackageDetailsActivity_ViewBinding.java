/*
 * Connects thirteen views on the course package details screen to
 * CoursePackageDetailsActivity.onClicked(View), and disconnects them on unbind. Every listener
 * passes the tapped view, so the activity must tell the buttons apart from that argument. The
 * constructor looks up each view once, stores it in a field and gives it a debouncing listener.
 * Unbind clears the target, then removes each listener and drops each field.
 */
package com.quanevan.cheese.module.course.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class CoursePackageDetailsActivity_ViewBinding implements Unbinder {
  private CoursePackageDetailsActivity target;

  /**
   * Each View field holds a clickable view only so unbind can remove its listener. The declaration
   * order differs from the binding order and has no effect.
   */
  private View listenBgYellowView;

  private View courseGiftView;

  private View listenBgWhiteView;

  private View shareView;

  private View showAllCourseView;

  private View freeListenCourseView;

  private View recordMoreView;

  private View noteView;

  private View buyCourseView;

  private View buyVipView;

  private View courseView;

  private View detailsView;

  private View moreNoteView;

  @UiThread
  public CoursePackageDetailsActivity_ViewBinding(CoursePackageDetailsActivity target) {
    // Searches the activity window's decor view, so setContentView must have run before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePackageDetailsActivity_ViewBinding(final CoursePackageDetailsActivity target,
      View source) {
    this.target = target;

    // One local variable is reused for every lookup. The field assignment right after each lookup
    // is what keeps the reference for unbind.
    View view;
    // findRequiredView throws if the id is missing, so the activity's layout must contain all
    // thirteen ids.
    view = Utils.findRequiredView(source, R.id.tv_free_listen_course, "method 'onClicked'");
    freeListenCourseView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all instances and
    // re-enables it through a post to the view. Two taps that land before that post runs fire only
    // the first, even when they hit different buttons here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_more, "method 'onClicked'");
    recordMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_show_all_course, "method 'onClicked'");
    showAllCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details, "method 'onClicked'");
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course, "method 'onClicked'");
    courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_note, "method 'onClicked'");
    noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // Adding a clickable view means three steps: a new field, a lookup with a listener here, and a
    // matching listener removal plus null in unbind.
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_course_gift, "method 'onClicked'");
    courseGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_listen_bg_white, "method 'onClicked'");
    listenBgWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_listen_bg_yellow, "method 'onClicked'");
    listenBgYellowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "method 'onClicked'");
    buyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_course, "method 'onClicked'");
    buyCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_note, "method 'onClicked'");
    moreNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  /**
   * Nulling target first makes a repeat call throw IllegalStateException.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the view's reference to the activity that the anonymous
    // listener captured. Nulling the field then stops this object from holding the view.
    freeListenCourseView.setOnClickListener(null);
    freeListenCourseView = null;
    recordMoreView.setOnClickListener(null);
    recordMoreView = null;
    showAllCourseView.setOnClickListener(null);
    showAllCourseView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
    courseView.setOnClickListener(null);
    courseView = null;
    noteView.setOnClickListener(null);
    noteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    courseGiftView.setOnClickListener(null);
    courseGiftView = null;
    listenBgWhiteView.setOnClickListener(null);
    listenBgWhiteView = null;
    listenBgYellowView.setOnClickListener(null);
    listenBgYellowView = null;
    buyVipView.setOnClickListener(null);
    buyVipView = null;
    buyCourseView.setOnClickListener(null);
    buyCourseView = null;
    moreNoteView.setOnClickListener(null);
    moreNoteView = null;
  }
}
