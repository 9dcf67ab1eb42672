/*
 * Puts each index string into the item view of the country-code index row layout, with no click
 * handling.
 */
package com.quanevan.cheese.ui.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class CountryCodeIndexAdapter extends ItemViewDelegate<String> {
	@Override
	public int getLayoutId() {
		return R.layout.item_country_code_index;
	}

	@Override
	public void convert(BaseViewHolder holder, String s) {
		holder.setTextValue(R.id.item, s);
	}
}
