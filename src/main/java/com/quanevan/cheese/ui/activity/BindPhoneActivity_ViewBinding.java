/*
 * Binds BindPhoneActivity's views in the ButterKnife style. The constructor looks up each required
 * view by id, casts it into the activity's field, and wires the six clickable views to
 * onViewClicked through debouncing listeners. It keeps its own references to those six views, so
 * unbind can null the activity's fields, detach every click listener and release the views. unbind
 * may run only once per binding.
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
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.view.tui.TUIEditText;
import com.quanevan.cheese.view.tui.TUITextView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
	/**
	 * The bound activity, held until unbind. null marks the bindings as already cleared.
	 */
	private BindPhoneActivity target;

	/**
	 * The clickable views are kept apart from the target's fields so their listeners can still be
	 * removed after those fields are nulled.
	 */
	private View viewBtnFinish;
	private View viewBtnCancel;
	private View viewBtnCountryCode;
	private View viewBtnClearPhone;
	private View viewBtnGetCode;
	private View viewBtnConfirm;

	@UiThread
	public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
		// Uses the window's decor view as the search root for every lookup.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
		this.target = target;

		View view;
		// The description string names the field and method, and ButterKnife puts it into the
		// exception it throws when a required view is missing.
		view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
		target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", TextView.class);
		viewBtnFinish = view;
		// ButterKnife's debouncing listener drops further clicks that arrive before a pending
		// click has been handled, so a double tap does not call onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// Views without a click handler are found and cast in one call and need no retained
		// reference.
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleToolBar.class);
		target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", PFMTextView.class);
		view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
		target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", AppCompatImageView.class);
		viewBtnCancel = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_country_code, "field 'btnCountryCode' and method 'onViewClicked'");
		target.btnCountryCode = Utils.castView(view, R.id.btn_country_code, "field 'btnCountryCode'", TUITextView.class);
		viewBtnCountryCode = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TUIEditText.class);
		view = Utils.findRequiredView(source, R.id.btn_clear_phone, "field 'btnClearPhone' and method 'onViewClicked'");
		target.btnClearPhone = Utils.castView(view, R.id.btn_clear_phone, "field 'btnClearPhone'", AppCompatImageView.class);
		viewBtnClearPhone = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", TUIEditText.class);
		view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
		target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", PFMTextView.class);
		viewBtnGetCode = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
		target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TUITextView.class);
		viewBtnConfirm = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		BindPhoneActivity target = this.target;
		// A second unbind call fails here instead of touching views that were already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared first, so the binding counts as unbound even if a later step
		// throws.
		this.target = null;

		target.btnFinish = null;
		target.title = null;
		target.tvTip = null;
		target.btnCancel = null;
		target.btnCountryCode = null;
		target.etPhone = null;
		target.btnClearPhone = null;
		target.etCode = null;
		target.btnGetCode = null;
		target.btnConfirm = null;

		// The listeners are detached through the retained references, because the target's fields
		// are already null at this point.
		viewBtnFinish.setOnClickListener(null);
		viewBtnFinish = null;
		viewBtnCancel.setOnClickListener(null);
		viewBtnCancel = null;
		viewBtnCountryCode.setOnClickListener(null);
		viewBtnCountryCode = null;
		viewBtnClearPhone.setOnClickListener(null);
		viewBtnClearPhone = null;
		viewBtnGetCode.setOnClickListener(null);
		viewBtnGetCode = null;
		viewBtnConfirm.setOnClickListener(null);
		viewBtnConfirm = null;
	}
}
