/*
 * Binds IndexJournalView's list field to rv_journal_growth and forwards debounced taps on the more
 * label to its no-argument onClick. unbind clears the field and the listener and throws if called
 * again.
 */
package com.quanevan.cheese.module.index.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableRecyclerView;

public class IndexJournalView_ViewBinding implements Unbinder {
    private IndexJournalView target;

    private View viewJournalGrowthMore;

    @UiThread
    public IndexJournalView_ViewBinding(IndexJournalView target) {
        this(target, target);
    }

    @UiThread
    public IndexJournalView_ViewBinding(final IndexJournalView target, View source) {
        this.target = target;

        View view;
        target.rvJournalGrowth = Utils.findRequiredViewAsType(source, R.id.rv_journal_growth, "field 'rvJournalGrowth'", DisableRecyclerView.class);
        // The more label has no field of its own, so its view is held only here, for removing the
        // listener in unbind.
        view = Utils.findRequiredView(source, R.id.tv_journal_growth_more, "method 'onClick'");
        viewJournalGrowthMore = view;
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
        IndexJournalView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes a second unbind fail at the check above.
        this.target = null;

        target.rvJournalGrowth = null;

        // Removing the listener releases the anonymous class, which holds the target view.
        viewJournalGrowthMore.setOnClickListener(null);
        viewJournalGrowthMore = null;
    }
}
