/*
 * Attaches MineHistoryActivity's annotated fields to views in its layout and routes five buttons'
 * clicks to its single onViewClicked method, using ButterKnife's lookup and click helpers. The
 * constructor fills the activity's fields and keeps a private reference to each clickable view.
 * That includes the back and select-all buttons, which have no field on the activity. unbind then
 * clears the activity's seven view fields and removes all five click listeners, so these views no
 * longer call into the activity. Any id missing from the layout makes construction fail with an
 * exception rather than leaving a null field.
 */
package com.quanevan.cheese.module.media.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;
import com.quanevan.cheese.view.tui.TUITextView;

public class MineHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are already gone.
     */
    private MineHistoryActivity target;

    /**
     * Each click-bound view is kept here because unbind must detach its listener, and two of them
     * cannot be reached through the activity's fields.
     */
    private View btnRemoveView;
    private View btnCancelView;
    private View btnRemoveConfirmView;
    private View btnBackView;
    private View btnSelectAllView;

    @UiThread
    public MineHistoryActivity_ViewBinding(MineHistoryActivity target) {
        // Looks views up under the window's decor view, so the content layout has to be in place
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineHistoryActivity_ViewBinding(final MineHistoryActivity target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
        View view;
        // The view is fetched once and then cast, so the same lookup serves both the field and the
        // click listener. A view of another type fails the cast with an exception.
        view = Utils.findRequiredView(source, R.id.btn_remove, "field 'btnRemove' and method 'onViewClicked'");
        target.btnRemove = Utils.castView(view, R.id.btn_remove, "field 'btnRemove'", AppCompatImageButton.class);
        btnRemoveView = view;
        // DebouncingOnClickListener ignores a click that comes right after an earlier one, so a
        // quick double tap on remove runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", AppCompatTextView.class);
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_remove_confirm, "field 'btnRemoveConfirm' and method 'onViewClicked'");
        target.btnRemoveConfirm = Utils.castView(view, R.id.btn_remove_confirm, "field 'btnRemoveConfirm'", TUITextView.class);
        btnRemoveConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The divider is bound as a plain View, which matches the activity's field type, so no
        // cast is needed.
        target.dividerBottomFunction = Utils.findRequiredView(source, R.id.divider_bottom_function, "field 'dividerBottomFunction'");
        target.bottomFunctionLayout = Utils.findRequiredViewAsType(source, R.id.bottom_function_layout, "field 'bottomFunctionLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Select-all has no field in the activity; only its click is wired, and the reference is
        // kept so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.btn_select_all, "method 'onViewClicked'");
        btnSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineHistoryActivity target = this.target;
        // A second unbind throws instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.tabLayout = null;
        target.btnRemove = null;
        target.btnCancel = null;
        target.btnRemoveConfirm = null;
        target.dividerBottomFunction = null;
        target.bottomFunctionLayout = null;

        // The anonymous listeners capture the activity, so clearing them is what stops these views
        // from calling back into it.
        btnRemoveView.setOnClickListener(null);
        btnRemoveView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnRemoveConfirmView.setOnClickListener(null);
        btnRemoveConfirmView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnSelectAllView.setOnClickListener(null);
        btnSelectAllView = null;
    }
}
