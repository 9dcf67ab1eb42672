/*
 * Connects IndexOnLineQuestionView to its inflated layout. The constructor finds the question list
 * and two buttons, then puts debounced click listeners on the buttons that call
 * onMoreQuestionsClick and onAskQuestionClick. unbind undoes this and may run only once.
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

public class IndexOnLineQuestionView_ViewBinding implements Unbinder {
    private IndexOnLineQuestionView target;

    private View moreView;
    private View wannaQuestionView;

    @UiThread
    public IndexOnLineQuestionView_ViewBinding(IndexOnLineQuestionView target) {
        // The view inflates its layout into itself, so it serves as both the target and the root
        // to search.
        this(target, target);
    }

    @UiThread
    public IndexOnLineQuestionView_ViewBinding(IndexOnLineQuestionView target, View source) {
        this.target = target;

        // Throws if the id is missing or not a DisableRecyclerView; the message names the field.
        target.rvOnlineQuestions = Utils.findRequiredViewAsType(source, R.id.rv_online_questions, "field 'rvOnlineQuestions'", DisableRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_online_questions_more, "method 'onMoreQuestionsClick'");
        moreView = view;
        // A debouncing listener ignores a repeat click that arrives before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreQuestionsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wanna_question, "method 'onAskQuestionClick'");
        wannaQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAskQuestionClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        IndexOnLineQuestionView target = this.target;
        // The target is set to null just below, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvOnlineQuestions = null;

        // Removing the listeners drops the inner classes' references back to the target view.
        moreView.setOnClickListener(null);
        moreView = null;

        wannaQuestionView.setOnClickListener(null);
        wannaQuestionView = null;
    }
}
