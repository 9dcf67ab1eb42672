/*
 * Hooks the activity's play-status image to its onClick handler through a listener that ignores
 * rapid repeat taps, and undoes that hookup in unbind.
 */
package com.quanevan.cheese.module.meditation.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class MeditationActivity_ViewBinding implements Unbinder {
    private MeditationActivity target;

    private View playStatusView;

    @UiThread
    public MeditationActivity_ViewBinding(MeditationActivity target) {
        // Uses the window's decor view as the root, so the image is looked up in the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeditationActivity_ViewBinding(final MeditationActivity target, View source) {
        this.target = target;


        View view;
        view = Utils.findRequiredView(source, R.id.img_play_status, "method 'onClick'");
        playStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        playStatusView.setOnClickListener(null);
        playStatusView = null;
    }
}
