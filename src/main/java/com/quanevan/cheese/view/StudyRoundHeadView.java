/*
 * Shows a horizontal row of images, one for each string in a list. The constructor inflates the
 * layout into this view, binds the RecyclerView field and then attaches a FasterAdapter to it.
 * setHeadData later passes the strings, the shared item delegate and the adapter to RecyclerUtils.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.List;

public class StudyRoundHeadView extends FrameLayout {

	@BindView(R.id.recycler_content)
	RecyclerView recyclerView;

	private FasterAdapter<String> adapter;

	private HeadItemDelegate headItemDelegate;

	public StudyRoundHeadView(@NonNull Context context) {
		this(context, null);
	}

	public StudyRoundHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StudyRoundHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		LayoutInflater.from(context).inflate(R.layout.view_study_round_head, this);
		// Binding must come after inflation, because the bound RecyclerView lives in the inflated
		// layout, and before init, which dereferences it.
		ButterKnife.bind(this);

		init(context);
	}

	private void init(Context context) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(RecyclerView.HORIZONTAL);
		// A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
		// change.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new FasterAdapter.Builder<String>().build();
		// One delegate is created here and reused for every setHeadData call.
		headItemDelegate = new HeadItemDelegate();
		recyclerView.setAdapter(adapter);
	}

	public void setHeadData(List<String> headData) {
		RecyclerUtils.setData(headData, headItemDelegate, adapter);
	}

	/**
	 * Static, so the delegate holds no reference to the enclosing view; each item is the string
	 * passed to loadImage.
	 */
	static class HeadItemDelegate extends ItemViewDelegate<String> {

		@Override
		public int getLayoutId() {
			return R.layout.item_header;
		}

		@Override
		public void bindItem(BaseViewHolder holder, String item) {
			// The same placeholder drawable is passed for both drawable arguments.
			holder.loadImage(R.id.img_head, item, R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder);
		}
	}
}
