/*
 * Wires the five required child views of MentorServiceConsultView to its fields and routes taps on
 * both buttons to its onViewClicked. unbind clears the fields and detaches the click listeners.
 */
package com.quanevan.cheese.module.consult.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.tui.TUITextView;

public class MentorServiceConsultView_ViewBinding implements Unbinder {
	private MentorServiceConsultView target;

	/**
	 * The clickable views are kept so unbind can remove their listeners even after the target's
	 * fields are nulled.
	 */
	private View increaseView;
	private View decreaseView;

	@UiThread
	public MentorServiceConsultView_ViewBinding(MentorServiceConsultView target) {
		// With one argument the target view itself is the root searched for its children.
		this(target, target);
	}

	@UiThread
	public MentorServiceConsultView_ViewBinding(final MentorServiceConsultView target, View source) {
		this.target = target;

		target.consultUnitPrice = Utils.findRequiredViewAsType(source, R.id.consult_unit_price, "field 'consultUnitPrice'", AppCompatTextView.class);
		target.recyclerviewMode = Utils.findRequiredViewAsType(source, R.id.recyclerview_mode, "field 'recyclerviewMode'", DisableRecyclerView.class);
		View view;
		// Looked up first as a plain View so the same reference can be cast into the field and
		// receive the listener; the message names both the field and the method.
		view = Utils.findRequiredView(source, R.id.consult_btn_decrease, "field 'consultBtnDecrease' and method 'onViewClicked'");
		target.consultBtnDecrease = Utils.castView(view, R.id.consult_btn_decrease, "field 'consultBtnDecrease'", AppCompatImageView.class);
		decreaseView = view;
		// ButterKnife's debouncing listener drops repeat taps that arrive before the first has
		// been handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				// The tapped view is forwarded so onViewClicked can tell the buttons apart by id.
				target.onViewClicked(clicked);
			}
		});
		target.consultDuring = Utils.findRequiredViewAsType(source, R.id.consult_during, "field 'consultDuring'", TUITextView.class);
		view = Utils.findRequiredView(source, R.id.consult_btn_increase, "field 'consultBtnIncrease' and method 'onViewClicked'");
		target.consultBtnIncrease = Utils.castView(view, R.id.consult_btn_increase, "field 'consultBtnIncrease'", AppCompatImageView.class);
		increaseView = view;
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
		MentorServiceConsultView target = this.target;
		// A second unbind throws, because target was set to null by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.consultUnitPrice = null;
		target.recyclerviewMode = null;
		target.consultBtnDecrease = null;
		target.consultDuring = null;
		target.consultBtnIncrease = null;

		// Removing the listeners lets the buttons drop their reference to the target through the
		// anonymous classes.
		decreaseView.setOnClickListener(null);
		decreaseView = null;
		increaseView.setOnClickListener(null);
		increaseView = null;

	}
}
