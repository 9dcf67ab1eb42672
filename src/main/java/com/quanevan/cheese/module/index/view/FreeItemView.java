/*
 * A single horizontal row for one free audio item, with a play button, a title and a today-update
 * badge. bindItem fills the row and keeps the bean so that the owner can later ask for its URL,
 * and setPlaying drives the play button's selected state.
 */
package com.quanevan.cheese.module.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.index.bean.FreeItemBean;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUITextView;

public class FreeItemView extends LinearLayout {
    private TUIImageView playButton;
    private TUITextView titleView;
    private AppCompatImageView todayUpdateIcon;
    /**
     * This stays null until bindItem is called, and getItemUrl relies on that.
     */
    private FreeItemBean item;

    public FreeItemView(Context context) {
        this(context, null);
    }

    public FreeItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_free_item, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        initView();
    }

    private void initView() {
        playButton = findViewById(R.id.btn_play);
        titleView = findViewById(R.id.title);
        todayUpdateIcon = findViewById(R.id.iv_today_update);
    }

    public void bindItem(FreeItemBean item) {
        this.item = item;
        // Binding always resets the row to not playing, so a reused row does not keep the previous
        // item's playing state.
        playButton.setSelected(false);
        titleView.setText(item.getTitle());
        // The badge shows only when getUpdateToday() is exactly 1; values such as 0 or 2 hide it.
        todayUpdateIcon.setVisibility(item.getUpdateToday() == 1 ? VISIBLE : GONE);
    }

    public void setPlaying(boolean isPlaying) {
        // The selected state of the play button is what marks the row as playing.
        playButton.setSelected(isPlaying);
    }

    public String getItemUrl(){
        // It returns null before the first bindItem.
        return item == null ? null : item.getUrl();
    }
}
