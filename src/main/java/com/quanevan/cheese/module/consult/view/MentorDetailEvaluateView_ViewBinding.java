/*
 * ButterKnife binding for MentorDetailEvaluateView. It fills the review list and more-link fields
 * from the source view and routes link taps to onClick through a debouncing listener. unbind nulls
 * both fields and detaches the listener, and a second call throws IllegalStateException.
 */
package com.quanevan.cheese.module.consult.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableRecyclerView;

public class MentorDetailEvaluateView_ViewBinding implements Unbinder {
    private MentorDetailEvaluateView target;

    private View viewTvEvaluateMore;

    @UiThread
    public MentorDetailEvaluateView_ViewBinding(MentorDetailEvaluateView target) {
        // Uses the view itself as the root for the lookups.
        this(target, target);
    }

    @UiThread
    public MentorDetailEvaluateView_ViewBinding(MentorDetailEvaluateView target, View source) {
        this.target = target;

        target.rvEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'rvEvaluate'", DisableRecyclerView.class);
        // The link is fetched untyped, cast, and kept in viewTvEvaluateMore so its listener can
        // still be removed once the target's field is nulled.
        View view = Utils.findRequiredView(source, R.id.tv_evaluate_more, "field 'tvEvaluateMore' and method 'onClick'");
        target.tvEvaluateMore = Utils.castView(view, R.id.tv_evaluate_more, "field 'tvEvaluateMore'", TextView.class);
        viewTvEvaluateMore = view;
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
        MentorDetailEvaluateView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first means a repeated unbind fails the check above.
        this.target = null;

        target.rvEvaluate = null;
        target.tvEvaluateMore = null;

        viewTvEvaluateMore.setOnClickListener(null);
        viewTvEvaluateMore = null;
    }
}
