/*
 * Connects AccountRechargeDialog to its layout. It looks up the five views the dialog reads and
 * assigns them to its fields, then routes clicks on the confirm view, the two payment views and
 * the dismiss view to onClicked. The click views are kept so that unbind can detach every listener
 * and null every field. After unbind the dialog must not touch those views again.
 */
package com.quanevan.cheese.module.pour.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tui.TUIImageView;

public class AccountRechargeDialog_ViewBinding implements Unbinder {

    private AccountRechargeDialog target;

    private View viewImgDismiss;
    private View viewTvBtn;
    private View viewBtnPayWechat;
    private View viewBtnPayAlipay;

    @UiThread
    public AccountRechargeDialog_ViewBinding(AccountRechargeDialog target) {
        // With no explicit root, lookups start at the dialog window's decor view, so the dialog's
        // content must already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountRechargeDialog_ViewBinding(final AccountRechargeDialog target, final View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.tvShowDesc = Utils.findRequiredViewAsType(source, R.id.tv_show_desc, "field 'tvShowDesc'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.imgAlipay = Utils.findRequiredViewAsType(source, R.id.img_alipay, "field 'imgAlipay'", TUIImageView.class);
        target.imgWeChat = Utils.findRequiredViewAsType(source, R.id.img_weChat, "field 'imgWeChat'", TUIImageView.class);
        // All four click views share one handler, and onClicked tells them apart by getId. The
        // debouncing listener drops clicks that arrive in quick succession.
        view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onClicked'");
        viewTvBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay_wechat, "method 'onClicked'");
        viewBtnPayWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay_alipay, "method 'onClicked'");
        viewBtnPayAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_dismiss, "method 'onClicked'");
        viewImgDismiss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountRechargeDialog target = this.target;
        // A second unbind throws instead of passing silently, which exposes a double teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other cleanup, so the guard above catches every later call.
        this.target = null;

        target.tvShowDesc = null;
        target.tvMoney = null;
        target.recyclerContent = null;
        target.imgAlipay = null;
        target.imgWeChat = null;

        // Removing each listener drops the listener's reference to the dialog, so the views no
        // longer keep the dialog reachable.
        viewTvBtn.setOnClickListener(null);
        viewTvBtn = null;
        viewBtnPayWechat.setOnClickListener(null);
        viewBtnPayWechat = null;
        viewBtnPayAlipay.setOnClickListener(null);
        viewBtnPayAlipay = null;
        viewImgDismiss.setOnClickListener(null);
        viewImgDismiss = null;
    }
}
