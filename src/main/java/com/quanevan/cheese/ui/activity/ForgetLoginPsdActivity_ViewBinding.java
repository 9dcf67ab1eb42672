/*
 * Wires the activity's views by ID into its fields and routes clicks on seven of them to
 * onViewClicked, keeping its own references to those clicked views. The constructor does every
 * lookup and sets every listener at once. unbind must then be called exactly once to null the
 * fields and detach every listener. Six views are both stored in fields and clickable, five are
 * fields only, and the cancel button is clickable only.
 */
package com.quanevan.cheese.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUIEditText;
import com.quanevan.cheese.view.tui.TUITextView;

public class ForgetLoginPsdActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind relies on the null to detect a second
     * call.
     */
    private ForgetLoginPsdActivity target;

    /**
     * Click views are kept here so unbind can remove their listeners after the activity fields are
     * nulled.
     */
    private View viewClearPhone;
    private View viewGetCode;
    private View viewCancel;
    private View viewClearPsdConfirm;
    private View viewClearPsd;
    private View viewCountryCode;
    private View viewConfirm;

    @UiThread
    public ForgetLoginPsdActivity_ViewBinding(ForgetLoginPsdActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetLoginPsdActivity_ViewBinding(final ForgetLoginPsdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the ID is absent under source; the quoted text names the
        // field and method in that error message.
        view = Utils.findRequiredView(source, R.id.btn_clear_phone, "field 'btnClearPhone' and method 'onViewClicked'");
        // castView checks the type and fails with the given description if the view is not an
        // AppCompatImageView.
        target.btnClearPhone = Utils.castView(view, R.id.btn_clear_phone, "field 'btnClearPhone'", AppCompatImageView.class);
        viewClearPhone = view;
        // ButterKnife's debouncing listener drops a click that arrives while a previous one is
        // still pending, then passes the clicked view on so onViewClicked can switch on its ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear_psd, "field 'btnClearPsd' and method 'onViewClicked'");
        target.btnClearPsd = Utils.castView(view, R.id.btn_clear_psd, "field 'btnClearPsd'", AppCompatImageView.class);
        viewClearPsd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear_psd_confirm, "field 'btnClearPsdConfirm' and method 'onViewClicked'");
        target.btnClearPsdConfirm = Utils.castView(view, R.id.btn_clear_psd_confirm, "field 'btnClearPsdConfirm'", AppCompatImageView.class);
        viewClearPsdConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_country_code, "field 'btnCountryCode' and method 'onViewClicked'");
        target.btnCountryCode = Utils.castView(view, R.id.btn_country_code, "field 'btnCountryCode'", TUITextView.class);
        viewCountryCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views with no click handler are found and cast in one call and need no saved reference.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", PFMTextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TUIEditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", TUIEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
        target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", PFMTextView.class);
        viewGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", TUIEditText.class);
        target.etPsdConfirm = Utils.findRequiredViewAsType(source, R.id.et_psd_confirm, "field 'etPsdConfirm'", TUIEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TUITextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The cancel button has no field, only a listener, so its description names the method
        // alone.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetLoginPsdActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so the check above catches every later call.
        this.target = null;

        target.btnClearPhone = null;
        target.btnClearPsd = null;
        target.btnClearPsdConfirm = null;
        target.btnCountryCode = null;
        target.tvTitle = null;
        target.etPhone = null;
        target.etCode = null;
        target.btnGetCode = null;
        target.etPsd = null;
        target.etPsdConfirm = null;
        target.btnConfirm = null;

        // Listeners are removed so the views no longer hold the anonymous listeners, which capture
        // the activity.
        viewClearPhone.setOnClickListener(null);
        viewClearPhone = null;
        viewClearPsd.setOnClickListener(null);
        viewClearPsd = null;
        viewClearPsdConfirm.setOnClickListener(null);
        viewClearPsdConfirm = null;
        viewCountryCode.setOnClickListener(null);
        viewCountryCode = null;
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
