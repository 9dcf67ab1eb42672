/*
 * Base delegate for group rows that expand their children inline. A click on a group inserts its
 * children into the adapter's item list just after it, or removes them, and flips the group's
 * isExpanded flag. A full bind installs the click listener and calls bind. A bind with payloads
 * goes to bindPartial, so subclasses refresh only the expand state after a click posts
 * EXPAND_PAYLOAD.
 */
package com.quanevan.cheese.module.chat.adapter;

import android.view.View;

import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableGroupAdapter<GroupBean extends ExpandableGroupAdapter.ExpandableGroup<?>> extends ItemViewDelegate<GroupBean> {

	public static abstract class ExpandableGroup<ChildBean> {
		private boolean isExpanded;

		public final boolean isExpanded() {
			return isExpanded;
		}

		public final void setExpanded(boolean expanded) {
			isExpanded = expanded;
		}

		public abstract int getChildCount();
		public abstract ChildBean getChildAt(int index);
	}

	/*
	 * Empty object added to payload of adapter to change row after expanding or collapsing
	 */
	private static final Object EXPAND_PAYLOAD = new Object();

	@Override
	public final void bindViewHolder(final BaseViewHolder holder, final GroupBean group, List<Object> payloads) {
		if (EmptyUtils.isCollectionEmpty(payloads)) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Ignores a click when this holder's position no longer holds the group it was
					// bound to.
					if (group != holder.getAdapter().getItem(holder.getListPosition())) {
						return;
					}
					if (group.isExpanded()) {
						group.setExpanded(false);
						List childList = holder.getAdapter().getItems();
						// Each pass removes the element at position + 1, so the getChildCount()
						// entries after the group are removed in order. That count must match the
						// number inserted on expand, or unrelated rows are deleted.
						for (int i = holder.getListPosition() + 1; i < holder.getListPosition() + 1 + group.getChildCount(); i++) {
							childList.remove(holder.getListPosition() + 1);
						}
						holder.getAdapter().notifyItemRangeRemoved(holder.getAdapterPosition() + 1, group.getChildCount());
					} else {
						group.setExpanded(true);
						List childList = new ArrayList<>();
						for (int i = 0; i < group.getChildCount(); i++) {
							childList.add(group.getChildAt(i));
						}
						// Children are copied into a new list and inserted right after the group,
						// in index order.
						holder.getAdapter().addAll(holder.getListPosition() + 1, childList);
					}
					// Notifying with the payload routes the rebind to bindPartial, so the click
					// listener is not reinstalled.
					holder.getAdapter().notifyItemChanged(holder.getAdapterPosition(), EXPAND_PAYLOAD);
				}
			});
			bind(holder, group);
		} else {
			bindPartial(holder, group, payloads);
		}
	}

	protected abstract void bindPartial(BaseViewHolder holder, GroupBean item, List<Object> payloads);

}
