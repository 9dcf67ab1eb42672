/*
 * Finds the video player view in a CourseVideoFragment's layout and stores it in the fragment's
 * jZVideo field. unbind clears that field and throws if it is called a second time.
 */
package com.quanevan.cheese.module.course.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.course.view.MyJzvdStd;

public final class CourseVideoFragment_ViewBinding implements Unbinder {
    private CourseVideoFragment target;

    @UiThread
    public CourseVideoFragment_ViewBinding(CourseVideoFragment target, View source) {
        this.target = target;

        // Throws if source has no view with this id or if that view is not a MyJzvdStd.
        target.jZVideo = Utils.findRequiredViewAsType(source, R.id.JzVideo, "field 'jZVideo'", MyJzvdStd.class);
    }

    @Override
    public void unbind() {
        CourseVideoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.jZVideo = null;
        }
    }
}
