/*
 * Shows a horizontal row of header images in a RecyclerView, capped at six entries plus a "+count"
 * badge. The constructor inflates the layout, gives the RecyclerView a horizontal
 * LinearLayoutManager and attaches an empty FasterAdapter. setItems later passes the list and the
 * HeaderItemAdapter delegate to RecyclerUtils.setItems, which fills the adapter. HeaderItemAdapter
 * tells the two kinds of entry apart by a leading "+": those are shown as text, and all others are
 * loaded as image URLs.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizonHeaderView extends LinearLayout {

    RecyclerView recyclerView;

    private FasterAdapter<String> recyclerAdapter;

    private HeaderItemAdapter itemRenderer;

    public HorizonHeaderView(Context context) {
        this(context, null);
    }

    public HorizonHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        recyclerAdapter = new FasterAdapter.Builder<String>().build();

        View root = LayoutInflater.from(context).inflate(R.layout.view_horizon_header, this);
        recyclerView = root.findViewById(R.id.recycler_content);
        // A fixed size lets changes to the items skip a relayout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Created once here, but handed to the adapter only on each setItems call.
        itemRenderer = new HeaderItemAdapter();
        recyclerView.setAdapter(recyclerAdapter);
    }

    public void setItems(List<String> items, int totalCount) {
        // Null or empty input returns early and leaves the items shown before in place.
        if (items == null || items.isEmpty()) {
            return;
        }
        // A list of six or more is copied down to its first six entries, so the caller's list is
        // not modified, and the badge shows the total rather than the remainder. For example, 8
        // items with totalCount 8 show six images and "+8", while exactly 6 items with totalCount
        // 6 show six images and no badge.
        if (items.size() >= 6) {
            items = new ArrayList<>(items.subList(0, 6));
            if (totalCount > 6) {
                items.add("+" + totalCount);
            }
        }

        com.quanevan.cheese.widget.recycler.RecyclerUtils.setItems(items, itemRenderer, recyclerAdapter);
    }

    static class HeaderItemAdapter extends ItemViewDelegate<String> {
        @Override
        public int getLayoutId() {
            return R.layout.item_horizon_header;
        }

        @Override
        public void bind(BaseViewHolder holder, String item) {
            // Entries starting with "+" are the count badge added by setItems; they show the text
            // and hide the image view.
            if (item.startsWith("+")) {
                holder.setTextValue(R.id.tv_number, item)
                        .setVisibility2(R.id.tv_number, View.VISIBLE)
                        .setVisibility2(R.id.img_header, View.GONE);
            } else {
                holder.loadImage(R.id.img_header, item, R.drawable.image_rect_placeholder, R.drawable.image_rect_placeholder)
                        .setVisibility2(R.id.tv_number, View.GONE)
                        .setVisibility2(R.id.img_header, View.VISIBLE);
            }

        }
    }
}
