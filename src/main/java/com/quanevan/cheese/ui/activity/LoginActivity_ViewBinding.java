/*
 * Connects LoginActivity to its layout. The constructor looks up each required view under the
 * source view, stores nine of them in the activity's fields, and attaches click listeners that
 * forward to onViewClicked for thirteen. It keeps its own reference to each clickable view so
 * unbind can detach the listeners, and unbind also clears the activity's fields. Bind before the
 * activity reads its view fields, and unbind only once, because a second call throws.
 */
package com.quanevan.cheese.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tui.TUIEditText;
import com.quanevan.cheese.view.tui.TUITextView;

/**
 * Implements Unbinder so the owner can release all view references and click listeners in one
 * call.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that to detect a second call.
     */
    private LoginActivity activity;
    /**
     * Views kept only so unbind can remove their click listeners. The last six have no matching
     * field in the activity.
     */
    private View cancelView;
    private View countryCodeView;
    private View clearPhoneView;
    private View clearPsdView;
    private View loginView;
    private View serviceProtocolView;
    private View privateProtocolView;
    private View registerView;
    private View loginByCodeView;
    private View forgetPsdView;
    private View qqView;
    private View wechatView;
    private View sinaView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView fails with an error built from the description string when an id is missing
     * from the layout. Every id listed here must therefore stay in the layout.
     */
    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity activity, View source) {
        this.activity = activity;

        View view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        activity.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", AppCompatImageView.class);
        cancelView = view;
        // DebouncingOnClickListener drops clicks on any bound view until the re-enable it posts
        // after a click has run on the main thread. This keeps a quick double tap from running
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_country_code, "field 'btnCountryCode' and method 'onViewClicked'");
        activity.btnCountryCode = Utils.castView(view, R.id.btn_country_code, "field 'btnCountryCode'", TUITextView.class);
        countryCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The two input fields get no click listener here. initData2 sets their focus and text
        // listeners.
        activity.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TUIEditText.class);
        activity.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", TUIEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_clear_phone, "field 'btnClearPhone' and method 'onViewClicked'");
        activity.btnClearPhone = Utils.castView(view, R.id.btn_clear_phone, "field 'btnClearPhone'", AppCompatImageView.class);
        clearPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear_psd, "field 'btnClearPsd' and method 'onViewClicked'");
        activity.btnClearPsd = Utils.castView(view, R.id.btn_clear_psd, "field 'btnClearPsd'", AppCompatImageView.class);
        clearPsdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        activity.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TUITextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.service_protocol, "field 'serviceProtocol' and method 'onViewClicked'");
        activity.serviceProtocol = Utils.castView(view, R.id.service_protocol, "field 'serviceProtocol'", TextView.class);
        serviceProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.private_protocol, "field 'privateProtocol' and method 'onViewClicked'");
        activity.privateProtocol = Utils.castView(view, R.id.private_protocol, "field 'privateProtocol'", TextView.class);
        privateProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // These six views only forward clicks and are never stored in the activity.
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_by_code, "method 'onViewClicked'");
        loginByCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_forget_psd, "method 'onViewClicked'");
        forgetPsdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The three third-party sign-in buttons follow the same pattern, and onViewClicked routes
        // each to its SHARE_MEDIA platform.
        view = Utils.findRequiredView(source, R.id.btn_qq, "method 'onViewClicked'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onViewClicked'");
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sina, "method 'onViewClicked'");
        sinaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.activity;
        // Clearing the activity reference first makes a repeated call throw instead of
        // dereferencing the already nulled views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Nulls the activity's view fields so the activity no longer holds the view tree. Reading
        // them afterwards gives null.
        target.btnCancel = null;
        target.btnCountryCode = null;
        target.etPhone = null;
        target.etPsd = null;
        target.btnClearPhone = null;
        target.btnClearPsd = null;
        target.btnLogin = null;
        target.serviceProtocol = null;
        target.privateProtocol = null;

        // Each anonymous listener captures the activity through the constructor's final parameter,
        // so it is detached before the view reference is dropped.
        cancelView.setOnClickListener(null);
        cancelView = null;
        countryCodeView.setOnClickListener(null);
        countryCodeView = null;
        clearPhoneView.setOnClickListener(null);
        clearPhoneView = null;
        clearPsdView.setOnClickListener(null);
        clearPsdView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        serviceProtocolView.setOnClickListener(null);
        serviceProtocolView = null;
        privateProtocolView.setOnClickListener(null);
        privateProtocolView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        loginByCodeView.setOnClickListener(null);
        loginByCodeView = null;
        forgetPsdView.setOnClickListener(null);
        forgetPsdView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        sinaView.setOnClickListener(null);
        sinaView = null;
    }
}
