/*
 * Assigns StudyRoundHeadView's recyclerView field to the child with id recycler_content, and
 * clears it again on unbind.
 */
package com.quanevan.cheese.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class StudyRoundHeadView_ViewBinding implements Unbinder {
	private StudyRoundHeadView target;

	@UiThread
	public StudyRoundHeadView_ViewBinding(StudyRoundHeadView target) {
		// With no separate root given, the target view itself is searched for the child.
		this(target, target);
	}

	@UiThread
	public StudyRoundHeadView_ViewBinding(StudyRoundHeadView target, View source) {
		this.target = target;

		// Throws if source has no view with this id, or if that view is not a RecyclerView.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		StudyRoundHeadView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target makes any later unbind throw at the check above.
		this.target = null;

		target.recyclerView = null;
	}
}
