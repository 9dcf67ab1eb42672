/*
 * Shows each update-log string in the item view of the update dialog's row layout, one line of
 * text per row.
 */
package com.quanevan.cheese.ui.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class UpdateLogAdapter extends ItemViewDelegate<String> {


	@Override
	public int getLayoutId() {
		return R.layout.item_update_dialog_log;
	}

	@Override
	public void convert(BaseViewHolder holder, String s) {
		holder.setTextValue(R.id.item, s);
	}

}
