/*
 * Binds the activity's list and search box by resource id, and unbind nulls both fields so the
 * activity no longer holds those views.
 */
package com.quanevan.cheese.module.assessment.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class SelectMentorSendActivity_ViewBinding implements Unbinder {
    private SelectMentorSendActivity target;

    @UiThread
    public SelectMentorSendActivity_ViewBinding(SelectMentorSendActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectMentorSendActivity_ViewBinding(SelectMentorSendActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given type.
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'editText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectMentorSendActivity target = this.target;
        if (target == null) {
            // A second unbind throws here because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the check above trips on any repeat call.
        this.target = null;

        target.recyclerContent = null;
        target.editText = null;
    }
}
