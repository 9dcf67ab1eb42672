/*
 * Connects MentorDetailJournalView's annotated fields and click handler to views in its layout.
 * The constructor finds the journal list and the more button by id, assigns them to the target's
 * fields, and sends button clicks through a debouncing listener to target.onClick. unbind undoes
 * this once by clearing the fields and the listener.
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

public class MentorDetailJournalView_ViewBinding implements Unbinder {
  private MentorDetailJournalView target;

  private View viewJournalMore;

  @UiThread
  public MentorDetailJournalView_ViewBinding(MentorDetailJournalView target) {
    // The one-argument form searches the target's own view hierarchy.
    this(target, target);
  }

  @UiThread
  public MentorDetailJournalView_ViewBinding(final MentorDetailJournalView target, View source) {
    this.target = target;

    View view;
    target.rvJournal = Utils.findRequiredViewAsType(source, R.id.rv_journal, "field 'rvJournal'", DisableRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_journal_more, "field 'tvJournalMore' and method 'onClick'");
    target.tvJournalMore = Utils.castView(view, R.id.tv_journal_more, "field 'tvJournalMore'", TextView.class);
    // The button is kept so unbind can remove its listener after the target's field is cleared.
    viewJournalMore = view;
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
    MentorDetailJournalView target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvJournal = null;
    target.tvJournalMore = null;

    viewJournalMore.setOnClickListener(null);
    viewJournalMore = null;
  }
}
