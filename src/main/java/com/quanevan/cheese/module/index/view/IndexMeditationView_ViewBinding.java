/*
 * Binds IndexMeditationView's grid field to rv_meditation and forwards debounced taps on the more
 * label to its no-argument onClick. unbind clears both and may be called only once.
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

public class IndexMeditationView_ViewBinding implements Unbinder {
    private IndexMeditationView target;

    private View viewMeditationMore;

    @UiThread
    public IndexMeditationView_ViewBinding(IndexMeditationView target) {
        this(target, target);
    }

    @UiThread
    public IndexMeditationView_ViewBinding(final IndexMeditationView target, View source) {
        this.target = target;

        View view;
        // The field name differs from the id; the lookup throws if rv_meditation is missing or is
        // not a DisableRecyclerView.
        target.rvGrowthStation = Utils.findRequiredViewAsType(source, R.id.rv_meditation, "field 'rvGrowthStation'", DisableRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_meditation_more, "method 'onClick'");
        viewMeditationMore = view;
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
        IndexMeditationView target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGrowthStation = null;

        // Removing the listener releases the anonymous class, which holds the target view.
        viewMeditationMore.setOnClickListener(null);
        viewMeditationMore = null;
    }
}
