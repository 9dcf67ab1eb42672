/*
 * Fills and clears the two bound image fields of a ContentLoadingView for ButterKnife. The
 * constructor looks up each view by id in the source view and casts it to ImageView; unbind nulls
 * the fields and allows only one call.
 */
package com.quanevan.cheese.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class ContentLoadingView_ViewBinding implements Unbinder {
    private ContentLoadingView target;

    @UiThread
    public ContentLoadingView_ViewBinding(ContentLoadingView target) {
        // Searches the target itself, which fits a view that inflated its layout into itself.
        this(target, target);
    }

    @UiThread
    public ContentLoadingView_ViewBinding(ContentLoadingView target, View source) {
        this.target = target;

        // A required lookup fails with an exception if the id is absent; the quoted field name is
        // used in that message.
        target.imageAnim = Utils.findRequiredViewAsType(source, R.id.image_anim, "field 'imageAnim'", ImageView.class);
        target.imageFinish = Utils.findRequiredViewAsType(source, R.id.image_finish, "field 'imageFinish'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentLoadingView target = this.target;
        // A second unbind finds target already cleared and throws instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageAnim = null;
        target.imageFinish = null;
    }
}
