/*
 * Assigns MeditationProView's progress bar and recycler fields from views found in the layout
 * inflated into it. Binding fails with the field's description when an id is missing or has the
 * wrong type. No click handling is hooked up. unbind nulls both fields and throws if called a
 * second time.
 */
package com.quanevan.cheese.module.meditation.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class MeditationProView_ViewBinding implements Unbinder {
    private MeditationProView target;

    @UiThread
    public MeditationProView_ViewBinding(MeditationProView target) {
        // The view itself is the search root.
        this(target, target);
    }

    @UiThread
    public MeditationProView_ViewBinding(MeditationProView target, View source) {
        this.target = target;


        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MeditationProView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.recyclerContent = null;

    }
}
