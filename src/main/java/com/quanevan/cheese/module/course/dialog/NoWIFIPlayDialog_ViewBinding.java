/*
 * Attaches debounced click listeners to the cancel and play buttons of NoWIFIPlayDialog, both
 * calling its onViewClicked(View), and removes them in unbind. The class is not final and unbind
 * is marked @CallSuper, so a subclass's unbind must call super.unbind() for these listeners to be
 * cleared.
 */
package com.quanevan.cheese.module.course.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class NoWIFIPlayDialog_ViewBinding implements Unbinder {
  private NoWIFIPlayDialog target;

  private View btnCancelView;

  private View btnPlayView;

  @UiThread
  public NoWIFIPlayDialog_ViewBinding(NoWIFIPlayDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoWIFIPlayDialog_ViewBinding(final NoWIFIPlayDialog target, View source) {
    this.target = target;

    View view;
    // A missing btn_cancel id throws IllegalStateException here, naming onViewClicked in the
    // message.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "method 'onViewClicked'");
    btnPlayView = view;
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
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Detaching the listeners drops their capture of the dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
  }
}
