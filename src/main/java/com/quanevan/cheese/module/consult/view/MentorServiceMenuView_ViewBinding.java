/*
 * Wires the required list view of MentorServiceMenuView to its field and clears it in unbind.
 */
package com.quanevan.cheese.module.consult.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class MentorServiceMenuView_ViewBinding implements Unbinder {
	private MentorServiceMenuView target;

	@UiThread
	public MentorServiceMenuView_ViewBinding(MentorServiceMenuView target) {
		this(target, target);
	}

	@UiThread
	public MentorServiceMenuView_ViewBinding(MentorServiceMenuView target, View source) {
		this.target = target;

		// Throws if the id is absent or is not a RecyclerView.
		target.recyclerviewMenu = Utils.findRequiredViewAsType(source, R.id.recyclerview_menu, "field 'recyclerviewMenu'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MentorServiceMenuView target = this.target;
		// A second unbind throws, because target was set to null by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerviewMenu = null;

	}
}
