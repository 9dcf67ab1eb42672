/*
 * Connects the message alert dialog's cancel and confirm views to its onClick handler and keeps
 * both views so unbind can detach their listeners. Both views are required, so a layout missing
 * either id makes construction fail, and unbind may run only once.
 */
package com.quanevan.cheese.module.index.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class MessageAlertDialog_ViewBinding implements Unbinder {
    private MessageAlertDialog target;
    private View viewCancel;
    private View viewConfirm;

    @UiThread
    public MessageAlertDialog_ViewBinding(MessageAlertDialog messageAlertDialog) {
        // The root is the dialog window's decor view, so the dialog must already have a window
        // holding its content when it is bound.
        this(messageAlertDialog, messageAlertDialog.getWindow().getDecorView());
    }

    @UiThread
    public MessageAlertDialog_ViewBinding(final MessageAlertDialog messageAlertDialog, View view) {
        this.target = messageAlertDialog;
        View a = Utils.findRequiredView(view, R.id.view_cancel, "method 'onClick'");
        this.viewCancel = a;
        // Both views send clicks to the same handler, which tells them apart by the view it is
        // given.
        a.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                messageAlertDialog.onClick(view2);
            }
        });
        View a2 = Utils.findRequiredView(view, R.id.view_confirm, "method 'onClick'");
        this.viewConfirm = a2;
        a2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                messageAlertDialog.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target != null) {
            this.target = null;
            this.viewCancel.setOnClickListener(null);
            this.viewCancel = null;
            this.viewConfirm.setOnClickListener(null);
            this.viewConfirm = null;
            return;
        }
        // A second unbind reaches this point because the first one cleared target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
