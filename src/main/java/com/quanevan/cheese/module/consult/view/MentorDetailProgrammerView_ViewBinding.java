/*
 * Connects MentorDetailProgrammerView's annotated fields and click handler to views in its layout.
 * The constructor finds the programme list and the more button by id, assigns them to the target's
 * fields, and sends button clicks through a debouncing listener to target.onClick. unbind undoes
 * this once by clearing both fields and the listener.
 */
package com.quanevan.cheese.module.consult.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableRecyclerView;

public class MentorDetailProgrammerView_ViewBinding implements Unbinder {
  private MentorDetailProgrammerView target;

  private View viewProgrammeMore;

  @UiThread
  public MentorDetailProgrammerView_ViewBinding(MentorDetailProgrammerView target) {
    // The one-argument form searches the target's own view hierarchy.
    this(target, target);
  }

  @UiThread
  public MentorDetailProgrammerView_ViewBinding(final MentorDetailProgrammerView target,
      View source) {
    this.target = target;

    View view;
    target.rvProgramme = Utils.findRequiredViewAsType(source, R.id.rv_programme, "field 'rvProgramme'", DisableRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_programme_more, "field 'tvProgrammeMore' and method 'onClick'");
    target.tvProgrammeMore = Utils.castView(view, R.id.tv_programme_more, "field 'tvProgrammeMore'", TextView.class);
    // The button is kept so unbind can remove its listener after the target's field is cleared.
    viewProgrammeMore = view;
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
    MentorDetailProgrammerView target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProgramme = null;
    target.tvProgrammeMore = null;

    viewProgrammeMore.setOnClickListener(null);
    viewProgrammeMore = null;
  }
}
