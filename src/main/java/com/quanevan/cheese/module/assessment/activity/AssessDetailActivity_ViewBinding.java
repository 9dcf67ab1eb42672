/*
 * Connects fifteen views of the assessment detail screen to one click handler. The constructor
 * looks up each view by id under a source view, keeps it in a field and gives it a debounced
 * listener that passes the tapped view to the target's onClicked; unbind later detaches each
 * listener and drops the stored views. The binding must be created after the layout is set and
 * unbound at most once.
 */
package com.quanevan.cheese.module.assessment.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

/**
 * Binds the detail screen's tap targets; each debounced click goes to onClicked(View), which tells them apart by id.
 */
public final class AssessDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private AssessDetailActivity target;

  /**
   * Each view is kept only so unbind can remove its listener later.
   */
  private View imgContactServiceView;
  private View imgBuyView;
  private View imgShareView;
  private View tvDetailsView;
  private View tvCourseView;
  private View tvNoteView;
  private View tvBuyVipView;
  private View tvFreeAllView;
  private View tvFreeListenCourseView;
  private View tvMoreNoteView;
  private View tvEvaView;
  private View tvBuyCourseView;
  private View tvStartExamView;
  private View tvBuyVip1View;
  private View tvTopTagView;

  @UiThread
  public AssessDetailActivity_ViewBinding(AssessDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must be found in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessDetailActivity_ViewBinding(final AssessDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, and its message quotes the
    // "method 'onClicked'" text to say which binding needed it.
    view = Utils.findRequiredView(source, R.id.img_contact_service, "method 'onClicked'");
    imgContactServiceView = view;
    // A click is dropped when it arrives before the re-enable step that the previous debounced
    // click queued on its view has run, even when that click was on another bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the constructor parameter captured by the listener, not the field, so
        // clearing the field in unbind does not stop these calls; removing the listener does.
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_buy, "method 'onClicked'");
    imgBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClicked'");
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details, "method 'onClicked'");
    tvDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course, "method 'onClicked'");
    tvCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_note, "method 'onClicked'");
    tvNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // tv_buy_vip here and tv_buy_vip1 further down are separate views that reach the same handler.
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "method 'onClicked'");
    tvBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free_all, "method 'onClicked'");
    tvFreeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free_listen_course, "method 'onClicked'");
    tvFreeListenCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_note, "method 'onClicked'");
    tvMoreNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eva, "method 'onClicked'");
    tvEvaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_course, "method 'onClicked'");
    tvBuyCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_exam, "method 'onClicked'");
    tvStartExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_vip1, "method 'onClicked'");
    tvBuyVip1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The last binding; adding a view means a lookup and listener here plus a matching pair of
    // lines in unbind.
    view = Utils.findRequiredView(source, R.id.tv_top_tag, "method 'onClicked'");
    tvTopTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, since the first already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so a failure in the calls below still leaves the
    // binding marked as cleared.
    target = null;

    // Removing each listener is what stops clicks from reaching the target; the view field is
    // nulled afterwards so the binding holds no views.
    imgContactServiceView.setOnClickListener(null);
    imgContactServiceView = null;
    imgBuyView.setOnClickListener(null);
    imgBuyView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    tvDetailsView.setOnClickListener(null);
    tvDetailsView = null;
    tvCourseView.setOnClickListener(null);
    tvCourseView = null;
    tvNoteView.setOnClickListener(null);
    tvNoteView = null;
    tvBuyVipView.setOnClickListener(null);
    tvBuyVipView = null;
    tvFreeAllView.setOnClickListener(null);
    tvFreeAllView = null;
    tvFreeListenCourseView.setOnClickListener(null);
    tvFreeListenCourseView = null;
    tvMoreNoteView.setOnClickListener(null);
    tvMoreNoteView = null;
    tvEvaView.setOnClickListener(null);
    tvEvaView = null;
    tvBuyCourseView.setOnClickListener(null);
    tvBuyCourseView = null;
    tvStartExamView.setOnClickListener(null);
    tvStartExamView = null;
    tvBuyVip1View.setOnClickListener(null);
    tvBuyVip1View = null;
    tvTopTagView.setOnClickListener(null);
    tvTopTagView = null;
  }
}
