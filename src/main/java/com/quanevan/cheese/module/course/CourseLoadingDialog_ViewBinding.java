/*
 * Attaches CourseLoadingDialog's image view to its field and detaches it on unbind.
 */
package com.quanevan.cheese.module.course;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class CourseLoadingDialog_ViewBinding implements Unbinder {
    private CourseLoadingDialog target;

    @UiThread
    public CourseLoadingDialog_ViewBinding(CourseLoadingDialog target) {
        // Searches the dialog window's decor view, so the layout must already be set and must
        // contain R.id.image, or the constructor throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseLoadingDialog_ViewBinding(CourseLoadingDialog target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseLoadingDialog target = this.target;
        // Nulling target first makes a repeat unbind throw IllegalStateException. Clearing image
        // then drops the dialog's reference to that view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
    }
}
