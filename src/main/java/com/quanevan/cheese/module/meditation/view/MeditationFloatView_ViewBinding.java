/*
 * Connects MeditationFloatView's four child fields to views found in its layout. Taps on the
 * container and on the close button both go to the same onClick, which tells them apart by the
 * view it receives. unbind clears the fields and both listeners; it may run only once, and
 * subclasses that override it must call it.
 */
package com.quanevan.cheese.module.meditation.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.RoundedImageView;

public class MeditationFloatView_ViewBinding implements Unbinder {
    private MeditationFloatView target;

    private View llContainerView;
    private View btnCloseView;

    @UiThread
    public MeditationFloatView_ViewBinding(MeditationFloatView target) {
        // The view itself is the search root, since its layout is inflated into it.
        this(target, target);
    }

    @UiThread
    public MeditationFloatView_ViewBinding(final MeditationFloatView target, View source) {
        this.target = target;


        View view;
        // findRequiredView fails with the given description when the id is missing, and castView
        // fails when the view found is not the expected type.
        view = Utils.findRequiredView(source, R.id.ll_container, "field 'llContainer' and method 'onClick'");
        target.llContainer = Utils.castView(view, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        llContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so onClick can switch on its id.
                target.onClick(p0);
            }
        });
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imgIcon'", RoundedImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeditationFloatView target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.imgIcon = null;
        target.title = null;
        target.btnClose = null;

        // Listeners are removed so the views no longer call back into the detached target.
        llContainerView.setOnClickListener(null);
        llContainerView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
