/*
 * Connects seven views on the course play screen to CoursePlayActivity.onClick(View), and
 * disconnects them on unbind. Every listener forwards the tapped view, so the activity
 * distinguishes close, radio, video, course list, note, article and share from that argument. Each
 * view is stored in a field only so unbind can remove its listener.
 */
package com.quanevan.cheese.module.course.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class CoursePlayActivity_ViewBinding implements Unbinder {
  private CoursePlayActivity target;

  private View closeView;

  private View noteView;

  private View radioView;

  private View courseListView;

  private View courseArticleView;

  private View videoView;

  private View shareView;

  @UiThread
  public CoursePlayActivity_ViewBinding(CoursePlayActivity target) {
    // Uses the activity's decor view as the search root, which requires the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePlayActivity_ViewBinding(final CoursePlayActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.img_close is missing. The same rule holds for each of the seven ids below.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    closeView = view;
    // The debouncing listeners share one flag, so a tap on a second button before the main thread
    // re-enables it is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_radio, "method 'onClick'");
    radioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "method 'onClick'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_list, "method 'onClick'");
    courseListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The note field is bound to the ll_note container, not a text view, so taps anywhere in that
    // container reach onClick.
    view = Utils.findRequiredView(source, R.id.ll_note, "method 'onClick'");
    noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_article, "method 'onClick'");
    courseArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is nulled, so the views stop holding the activity
    // through the captured target.
    closeView.setOnClickListener(null);
    closeView = null;
    radioView.setOnClickListener(null);
    radioView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    courseListView.setOnClickListener(null);
    courseListView = null;
    noteView.setOnClickListener(null);
    noteView = null;
    courseArticleView.setOnClickListener(null);
    courseArticleView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
