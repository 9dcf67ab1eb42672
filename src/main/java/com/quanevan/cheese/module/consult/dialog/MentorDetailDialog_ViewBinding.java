/*
 * Connects a click on the ll_mentor_container view to the onClick method of MentorDetailDialog,
 * and removes that connection on unbind. The one-argument constructor finds views in the dialog
 * window's decor view and passes them to the two-argument constructor.
 */
package com.quanevan.cheese.module.consult.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class MentorDetailDialog_ViewBinding implements Unbinder {
    private MentorDetailDialog target;
    private View viewRlContainer;

    @UiThread
    public MentorDetailDialog_ViewBinding(MentorDetailDialog mentorDetailDialog) {
        this(mentorDetailDialog, mentorDetailDialog.getWindow().getDecorView());
    }

    @UiThread
    public MentorDetailDialog_ViewBinding(final MentorDetailDialog mentorDetailDialog, View view) {
        this.target = mentorDetailDialog;
        // Throws if ll_mentor_container is absent from the layout, rather than leaving a null listener
        // target.
        View containerView = Utils.findRequiredView(view, R.id.ll_mentor_container, "method 'onClick'");
        this.viewRlContainer = containerView;
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mentorDetailDialog.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // unbind may run only once, because the first call clears target and any later call
        // throws.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the listener drops the anonymous listener's reference to the dialog, so the
        // view no longer holds the dialog.
        this.viewRlContainer.setOnClickListener(null);
        this.viewRlContainer = null;
    }
}
