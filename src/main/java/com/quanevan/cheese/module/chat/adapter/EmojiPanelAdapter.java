/*
 * Binds emoji drawables into cells whose height is a third of a given parent view's measured
 * height, so three rows of cells span that parent.
 */
package com.quanevan.cheese.module.chat.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class EmojiPanelAdapter extends ItemViewDelegate<Drawable> {
    /**
     * This view must already be measured before any holder is created.
     */
    private View parentView;

    public EmojiPanelAdapter(View parentView) {
        super();
        this.parentView = parentView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_panel_emoji;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        // Integer division: a parent measured at 601 px gives 200 px cells. An unmeasured parent
        // reports 0 and gives zero-height cells.
        view.getLayoutParams().height = parentView.getMeasuredHeight() / 3;
        return new BaseViewHolder(view);
    }

    @Override
    public void bind(BaseViewHolder holder, Drawable data) {
        holder.setImageDrawable2(R.id.item, data);
    }
}
