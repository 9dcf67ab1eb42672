/*
 * Binds MainPlayFloatView's annotated fields to views found by id under a root view, and routes
 * clicks on the close and play/function buttons to onViewClicked. ButterKnife locates this class
 * by its name when bind(this) runs in the view's constructor. unbind reverses the binding by
 * nulling every bound field and removing both click listeners. It can run only once, because a
 * second call throws.
 */
package com.quanevan.cheese.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.crop.CropFrameLayout;
import com.quanevan.cheese.view.tui.TUIImageView;

public class MainPlayFloatView_ViewBinding implements Unbinder {

    private MainPlayFloatView target;
    private View playFunctionView, closeView;

    @UiThread
    public MainPlayFloatView_ViewBinding(MainPlayFloatView target) {
        // The target is also the root, so lookups search the float view's own inflated children.
        this(target, target);
    }

    @UiThread
    public MainPlayFloatView_ViewBinding(MainPlayFloatView target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted string names the field in that error message.
        target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", AppCompatImageView.class);
        target.imageContainer = Utils.findRequiredViewAsType(view, R.id.image_container, "field 'imageContainer'", CropFrameLayout.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", AppCompatTextView.class);
        target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", AppCompatTextView.class);
        target.subTitle = Utils.findRequiredViewAsType(view, R.id.sub_title, "field 'subTitle'", AppCompatTextView.class);
        target.infoLayout = Utils.findRequiredViewAsType(view, R.id.info_layout, "field 'infoLayout'", ConstraintLayout.class);
        // The play button is looked up once and kept so unbind can remove its listener; it is cast
        // separately to fill the field.
        playFunctionView = Utils.findRequiredView(view, R.id.btn_play_function, "field 'btnPlayFunction' and method 'onViewClicked'");
        target.btnPlayFunction = Utils.castView(playFunctionView, R.id.btn_play_function, "field 'btnPlayFunction'", TUIImageView.class);
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so rapid
        // taps reach onViewClicked once.
        playFunctionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.btnUp = Utils.findRequiredViewAsType(view, R.id.btn_up, "field 'btnUp'", AppCompatImageView.class);
        // btn_close has no field; the view is kept only so its click handler can be attached here
        // and detached in unbind.
        closeView = Utils.findRequiredView(view, R.id.btn_close, "method 'onViewClicked'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainPlayFloatView target = this.target;
        // target is nulled on the first unbind, so a second call fails at once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.image = null;
        target.imageContainer = null;
        target.title = null;
        target.time = null;
        target.subTitle = null;
        target.infoLayout = null;
        target.btnPlayFunction = null;
        target.btnUp = null;

        this.playFunctionView.setOnClickListener(null);
        this.playFunctionView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
