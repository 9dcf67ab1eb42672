/*
 * Binds the gender sheet's man, women and cancel buttons to its onViewClicked method through
 * ButterKnife. Each button is located by id under the source root, kept in a field and given a
 * debouncing listener that forwards the tapped view. unbind undoes all three and clears the target
 * so the dialog can be released.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class SelectGenderDialog_ViewBinding implements Unbinder {
  private SelectGenderDialog target;

  private View btnManView;

  private View btnWomenView;

  private View btnCancelView;

  @UiThread
  public SelectGenderDialog_ViewBinding(SelectGenderDialog target) {
    // Searches the window's decor view, which only contains the buttons once the dialog's layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGenderDialog_ViewBinding(final SelectGenderDialog target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing from the layout; the text only labels the error with the target
    // method.
    view = Utils.findRequiredView(source, R.id.btn_man, "method 'onViewClicked'");
    btnManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_women, "method 'onViewClicked'");
    btnWomenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against a second unbind, which would otherwise dereference view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnManView.setOnClickListener(null);
    btnManView = null;
    btnWomenView.setOnClickListener(null);
    btnWomenView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
