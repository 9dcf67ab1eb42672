/*
 * Connects MentorDetailInfoView's annotated fields and click handler to views in its layout. The
 * constructor finds the list and the more button by id, assigns them to the target's fields, and
 * sends button clicks through a debouncing listener to target.onClick. unbind undoes this once by
 * clearing both fields and the listener.
 */
package com.quanevan.cheese.module.consult.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.tui.TUITextView;

public class MentorDetailInfoView_ViewBinding implements Unbinder {
  private MentorDetailInfoView target;

  private View viewSearchMore;

  @UiThread
  public MentorDetailInfoView_ViewBinding(MentorDetailInfoView target) {
    // The one-argument form searches the target's own view hierarchy.
    this(target, target);
  }

  @UiThread
  public MentorDetailInfoView_ViewBinding(final MentorDetailInfoView target, View source) {
    this.target = target;

    View view;
    target.rvIntroduction = Utils.findRequiredViewAsType(source, R.id.rv_introduction, "field 'rvIntroduction'", DisableRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_mentor_search_more, "field 'tvMentorSearchMore' and method 'onClick'");
    target.tvMentorSearchMore = Utils.castView(view, R.id.tv_mentor_search_more, "field 'tvMentorSearchMore'", TUITextView.class);
    // The button is kept so unbind can remove its listener after the target's field is cleared.
    viewSearchMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorDetailInfoView target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIntroduction = null;
    target.tvMentorSearchMore = null;

    viewSearchMore.setOnClickListener(null);
    viewSearchMore = null;
  }
}
