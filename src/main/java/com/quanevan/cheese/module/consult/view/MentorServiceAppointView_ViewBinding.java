/*
 * Wires the four required child views of MentorServiceAppointView to its fields and clears them
 * again in unbind.
 */
package com.quanevan.cheese.module.consult.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;

public class MentorServiceAppointView_ViewBinding implements Unbinder {
	private MentorServiceAppointView target;

	@UiThread
	public MentorServiceAppointView_ViewBinding(MentorServiceAppointView target) {
		// With one argument the target view itself is the root searched for its children.
		this(target, target);
	}

	@UiThread
	public MentorServiceAppointView_ViewBinding(MentorServiceAppointView target, View source) {
		this.target = target;

		// Throws if the id is absent or has the wrong type; the quoted field name appears in that
		// error.
		target.recyclerviewMode = Utils.findRequiredViewAsType(source, R.id.recyclerview_mode, "field 'recyclerviewMode'", DisableRecyclerView.class);
		target.appointTip = Utils.findRequiredViewAsType(source, R.id.appoint_tip, "field 'appointTip'", AppCompatTextView.class);
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
		target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MentorServiceAppointView target = this.target;
		// A second unbind throws, because target was set to null by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerviewMode = null;
		target.appointTip = null;
		target.tabLayout = null;
		target.viewpager = null;

	}
}
