/*
 * Connects IndexReCommendMentorView to its inflated layout. The constructor finds the mentor list
 * and puts a debounced click listener on the "more" link that calls onClick. unbind clears both
 * and may run only once.
 */
package com.quanevan.cheese.module.index.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableRecyclerView;

public class IndexReCommendMentorView_ViewBinding implements Unbinder {
    private IndexReCommendMentorView target;

    private View moreView;

    @UiThread
    public IndexReCommendMentorView_ViewBinding(IndexReCommendMentorView target) {
        this(target, target);
    }

    @UiThread
    public IndexReCommendMentorView_ViewBinding(IndexReCommendMentorView target, View source) {
        this.target = target;

        // Throws if the id is missing or is not a DisableRecyclerView; the message names the
        // field.
        target.rvTutorRecommendation = Utils.findRequiredViewAsType(source, R.id.rv_tutor_recommendation, "field 'rvTutorRecommendation'", DisableRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_tutor_recommendation_more, "method 'onClick'");
        moreView = view;
        // The debouncing listener ignores a repeat tap that arrives before the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        IndexReCommendMentorView target = this.target;
        // The target is set to null below, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTutorRecommendation = null;

        // Removing the listener drops the inner class's reference to the target.
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
