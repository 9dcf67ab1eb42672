/*
 * Sends clicks on img_ref, img_add and the cancel and confirm buttons of CourseGiveDialog to its
 * onClick(View), which must branch on the view id. No dialog fields are bound, so the four stored
 * views are kept only for unbind to detach their listeners. Every lookup is required, so the
 * dialog's content must be in place before binding.
 */
package com.quanevan.cheese.module.course.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class CourseGiveDialog_ViewBinding implements Unbinder {
  private CourseGiveDialog target;

  private View imgRefView;

  private View imgAddView;

  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public CourseGiveDialog_ViewBinding(CourseGiveDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseGiveDialog_ViewBinding(final CourseGiveDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing; the description string
    // names the handler in that message.
    view = Utils.findRequiredView(source, R.id.img_ref, "method 'onClick'");
    imgRefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onClick'");
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nothing on the dialog is cleared because no fields were bound. Nulling target is what makes
    // a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Clearing each listener releases its capture of the dialog.
    imgRefView.setOnClickListener(null);
    imgRefView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
