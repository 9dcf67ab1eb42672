/*
 * Links the dialog's image, text and list fields, along with its mode and cancel buttons, to views
 * found under a root view, and undoes those links in unbind. The one-argument constructor uses the
 * dialog window's decor view as that root. Both buttons send clicks through a
 * DebouncingOnClickListener to target.onViewClicked, which tells them apart by id.
 */
package com.quanevan.cheese.module.media.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class MediaPlayItemDialog_ViewBinding implements Unbinder {
    private MediaPlayItemDialog target;

    /**
     * Kept so that unbind can remove the click listeners it attached.
     */
    private View view2131296498;
    private View view2131296413;

    @UiThread
    public MediaPlayItemDialog_ViewBinding(MediaPlayItemDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MediaPlayItemDialog_ViewBinding(final MediaPlayItemDialog target, View source) {
        this.target = target;

        View view;
        // The quoted description names the field in the error raised when the id is not found
        // under source.
        target.playModeImage = Utils.findRequiredViewAsType(source, R.id.play_mode_image, "field 'playModeImage'", AppCompatImageView.class);
        target.playModeText = Utils.findRequiredViewAsType(source, R.id.play_mode_text, "field 'playModeText'", AppCompatTextView.class);
        target.recyclerRecord = Utils.findRequiredViewAsType(source, R.id.recycler_record, "field 'recyclerRecord'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_play_mode, "method 'onViewClicked'");
        view2131296498 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        view2131296413 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is kept because this.target is cleared first, which makes any later unbind
        // call throw.
        MediaPlayItemDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playModeImage = null;
        target.playModeText = null;
        target.recyclerRecord = null;

        // Removing the listeners stops the anonymous classes from keeping the released dialog
        // reachable through their clicks.
        view2131296498.setOnClickListener(null);
        view2131296498 = null;
        view2131296413.setOnClickListener(null);
        view2131296413 = null;
    }
}
