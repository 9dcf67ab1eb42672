/*
 * Renders one country-code entry per row, showing the title, the subtitle in parentheses and the
 * code padded to two digits. A row tap passes the entry at the holder's list position to the
 * callback set by setOnItemClickListener, if one is set.
 */
package com.quanevan.cheese.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.bean.CountryCodeEntry;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class CountryCodeAdapter extends ItemViewDelegate<CountryCodeEntry> {

	/**
	 * null until setOnItemClickListener is called, and taps are ignored while it is null.
	 */
	private ItemCallback<CountryCodeEntry> itemClickListener;

	@Override
	public int getLayoutId() {
		return R.layout.item_country_code;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
		return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false)) {
			@Override
			protected void onViewBound(View v) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemClickListener != null) {
							// The entry is fetched from the adapter when the tap happens, not
							// captured at bind time.
							itemClickListener.accept((CountryCodeEntry) getAdapter().getItem(getListPosition()));
						}
					}
				});
			}
		};
	}

	@Override
	public void convert(BaseViewHolder holder, CountryCodeEntry entry) {
		// For example, code 7 shows "07" and code 852 shows "852".
		holder.setTextValue(R.id.title, entry.getTitle())
				.setTextValue(R.id.sub_title, "(" + entry.getSubTitle() + ")")
				.setTextValue(R.id.code, entry.getCode() < 10 ? "0" + entry.getCode() : Integer.toString(entry.getCode()));
	}

	public void setOnItemClickListener(ItemCallback<CountryCodeEntry> l) {
		itemClickListener = l;
	}
}
