/*
 * A vertical card for one free zone: a cover, a title, a button for the whole program, and one
 * FreeItemView row per radio item. bindZone rebuilds the rows each time and keeps them in
 * childList in the same order as the zone's radio array. Clicks on the rows and on the total
 * button go through OnFreeParentListener. updateSelection marks at most the rows whose URL matches
 * the playing URL.
 */
package com.quanevan.cheese.module.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.index.bean.IndexDataBean;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.view.tui.TUILinearLayout;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.image.ImageUrls;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FreeParentView extends TUILinearLayout implements View.OnClickListener {
    private AppCompatTextView totalButton;
    private OnFreeParentListener listener;
    private TUITextView titleView;
    private CircleImageView coverImage;
    private IndexDataBean.FreeZoneBean zone;
    /**
     * The index of each view here matches its index in zone.getRadioArray(), which onClick depends
     * on to find the clicked item's URL.
     */
    private List<FreeItemView> childList = new ArrayList<>();

    /**
     * Callbacks for a click on the whole program (by program id) and on a single item (by its
     * URL).
     */
    public interface OnFreeParentListener{
        void onProgramClick(int id);
        void onItemClick(String url);
    }

    public FreeParentView(Context context) {
        this(context, null);
    }

    public FreeParentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeParentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_free_parent, this);
        // The 6dp divider is drawn only between children, which separates the item rows from each
        // other and from the first child.
        setDividerSize(DensityUtils.dpToPx(6.0F));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setOrientation(VERTICAL);
        initView();
    }

    private void initView() {
        coverImage = findViewById(R.id.image);
        titleView = findViewById(R.id.title);
        totalButton = findViewById(R.id.btn_total);
        totalButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before bindZone, or with no listener set, are ignored.
                if (listener!=null && zone!=null){
                    listener.onProgramClick(zone.getProgramId());
                }
            }
        });
    }

    public void bindZone(IndexDataBean.FreeZoneBean zone) {
        this.zone = zone;
        ImageLoader.with(getContext()).load(ImageUrls.cropUrlForView(zone.getCover(), coverImage)).into(coverImage);
        titleView.setText(zone.getProgramTitle());
        // childList is cleared together with the removed views, so stale rows never receive
        // selection updates or clicks.
        childList.clear();
        // Remove item views added by a previous bind
        if (getChildCount() > 1) {
            // Index 0, the first child added by the constructor's inflation, is kept; only the
            // item rows after it are removed.
            removeViews(1, getChildCount() - 1);
        }
        for (int i = 0; i < zone.getRadioArray().size(); i++) {
            FreeItemView freeItemView = new FreeItemView(getContext());
            freeItemView.setOnClickListener(this);
            freeItemView.bindItem(zone.getRadioArray().get(i));
            childList.add(freeItemView);
            LinearLayout.LayoutParams params = generateDefaultLayoutParams();
            // Only the first row gets an extra 6dp top margin, added on top of the divider spacing
            // above it.
            if (i == 0) {
                params.topMargin = DensityUtils.dpToPx(6.0F);
            }
            addView(freeItemView, params);
        }
    }

    public void updateSelection(boolean isPlaying, String url){
        for (FreeItemView view : childList) {
            // A row is selected only if its URL equals url and isPlaying is true. Passing false
            // therefore clears every row, for example when playback stops.
            view.setPlaying(view.getItemUrl().equals(url) && isPlaying);
        }
    }

    public void setOnFreeParentListener(OnFreeParentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against childList, and its index picks the radio
        // item from the current zone.
        for (int i=0; i<childList.size(); i++){
            if (v==childList.get(i)){
                if (listener!=null){
                    listener.onItemClick(zone.getRadioArray().get(i).getUrl());
                }
                break;
            }
        }
    }
}
