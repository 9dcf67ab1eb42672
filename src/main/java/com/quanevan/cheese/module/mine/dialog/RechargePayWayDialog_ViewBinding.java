/*
 * Binds the recharge payment sheet's WeChat, Alipay and cancel buttons to onViewClicked with
 * ButterKnife. The constructor finds each button by id under a root view, stores it, and attaches
 * a debouncing listener that passes the tapped view to the dialog, which tells the three apart by
 * id. unbind may be called only once: it clears the target, removes each listener and drops each
 * view reference.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class RechargePayWayDialog_ViewBinding implements Unbinder {
    private RechargePayWayDialog target;

    private View btnPayWechatView;

    private View btnPayAlipayView;

    private View btnCancelView;

    @UiThread
    public RechargePayWayDialog_ViewBinding(RechargePayWayDialog target) {
        // The one-argument form searches the dialog's decor view, so the content layout has to be
        // set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargePayWayDialog_ViewBinding(final RechargePayWayDialog target, View source) {
        this.target = target;

        View view;
        // If the layout lacks this id, findRequiredView fails, and the text names onViewClicked in
        // the error.
        view = Utils.findRequiredView(source, R.id.btn_pay_wechat, "method 'onViewClicked'");
        btnPayWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay_alipay, "method 'onViewClicked'");
        btnPayAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A repeated unbind throws rather than touching view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        btnPayWechatView.setOnClickListener(null);
        btnPayWechatView = null;
        btnPayAlipayView.setOnClickListener(null);
        btnPayAlipayView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
