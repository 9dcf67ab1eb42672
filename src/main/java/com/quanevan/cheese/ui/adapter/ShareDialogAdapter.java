/*
 * Renders one share option. pair.first is a drawable resource id applied through the TUITextView's
 * UI helper, and pair.second is the label text. The layout's item view must be a TUITextView for
 * the cast to succeed.
 */
package com.quanevan.cheese.ui.adapter;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.util.Pair;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class ShareDialogAdapter extends ItemViewDelegate<Pair<Integer, String>> {
	@Override
	public int getLayoutId() {
		return R.layout.item_share_dialog;
	}

	@Override
	public void convert(BaseViewHolder holder, Pair<Integer, String> pair) {
		TUITextView view = (TUITextView) holder.findViewById(R.id.item);
		view.getUiHelper()
				.setDrawable(AppCompatResources.getDrawable(holder.getContext(), pair.first))
				.apply();
		view.setText(pair.second);
	}
}
