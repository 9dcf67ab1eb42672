/*
 * ButterKnife binding for StudyRoundHeadView. It finds recycler_content in the source view and
 * assigns it to the view's recyclerView field. unbind nulls the field and throws if it is called
 * twice.
 */
package com.quanevan.cheese.module.course.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class StudyRoundHeadView_ViewBinding implements Unbinder {
    private StudyRoundHeadView target;

    @UiThread
    public StudyRoundHeadView_ViewBinding(StudyRoundHeadView target) {
        // The one-argument form searches the view's own children, which matches
        // ButterKnife.bind(this) in the view's constructor.
        this(target, target);
    }

    @UiThread
    public StudyRoundHeadView_ViewBinding(StudyRoundHeadView target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyRoundHeadView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.recyclerView = null;
        }
    }
}
