/*
 * Wires the time-selection screen's views and clicks to its activity. The constructor looks up the
 * day picker and the back and confirm views under a root view. It hooks both buttons to the
 * activity's single onClick, so the activity must tell them apart by view id. unbind reverses
 * every assignment and listener and may be called only once.
 */
package com.quanevan.cheese.module.chat.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.calendar.DayPickerView;

public class TimeSelectActivity_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can clear the activity's fields; it is nulled there, which is how a
     * second unbind is detected.
     */
    private TimeSelectActivity target;

    /**
     * Both clickable views are kept so unbind can remove their listeners.
     */
    private View backView;
    private View confirmView;

    @UiThread
    public TimeSelectActivity_ViewBinding(TimeSelectActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeSelectActivity_ViewBinding(final TimeSelectActivity target, View source) {
        this.target = target;

        View view;
        // Missing or wrongly typed views make the lookup throw, naming the field in the message.
        target.timePicker = Utils.findRequiredViewAsType(source, R.id.daypickeview, "field 'timePicker'", DayPickerView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        backView = view;
        // The debouncing listener drops clicks that arrive too quickly after one another before
        // they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeSelectActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above stops any repeat even if a later step
        // throws.
        this.target = null;

        target.timePicker = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer hold it.
        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
