/*
 * Routes clicks from seven views of the share dialog to its handlers through debouncing listeners,
 * keeping each view only so unbind can detach it. The container rl_container calls the dialog's
 * no-argument onClick(), while the other six pass the tapped view to onClick(View), which can tell
 * them apart by that view. No dialog fields are assigned, and a second unbind throws.
 */
package com.quanevan.cheese.module.assessment.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class AssessShareDialog_ViewBinding implements Unbinder {
    private AssessShareDialog target;
    private View rlContainerView;
    private View shareDownView;
    private View shareWechatView;
    private View shareWeChat1View;
    private View shareQqView;
    private View shareMentorView;
    private View imgDelView;

    @UiThread
    public AssessShareDialog_ViewBinding(AssessShareDialog target) {
        // Searches from the dialog window's decor view, so its content must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssessShareDialog_ViewBinding(final AssessShareDialog target, View source) {
        this.target = target;
        View view;
        // Every lookup here is required and throws if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.rl_container, "method 'onClick'");
        rlContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls a different overload from the other views: no view is passed.
                target.onClick();
            }
        });
        // This and the next five views share onClick(View) and differ only by the view passed.
        view = Utils.findRequiredView(source, R.id.tv_share_down, "method 'onClick'");
        shareDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_wechat, "method 'onClick'");
        shareWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_share_weChat1 is a separate view from tv_share_wechat, with its own listener.
        view = Utils.findRequiredView(source, R.id.tv_share_weChat1, "method 'onClick'");
        shareWeChat1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_qq, "method 'onClick'");
        shareQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The mentor share option reaches the same onClick(View) as the others.
        view = Utils.findRequiredView(source, R.id.tv_share_mentor, "method 'onClick'");
        shareMentorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // img_del also routes to onClick(View), not to a separate close method.
        view = Utils.findRequiredView(source, R.id.img_del, "method 'onClick'");
        imgDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Throws when called again after a successful unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Each listener captures the dialog, so all seven are cleared to release it.
        rlContainerView.setOnClickListener(null);
        rlContainerView = null;
        shareDownView.setOnClickListener(null);
        shareDownView = null;
        shareWechatView.setOnClickListener(null);
        shareWechatView = null;
        shareWeChat1View.setOnClickListener(null);
        shareWeChat1View = null;
        shareQqView.setOnClickListener(null);
        shareQqView = null;
        shareMentorView.setOnClickListener(null);
        shareMentorView = null;
        imgDelView.setOnClickListener(null);
        imgDelView = null;
    }
}
