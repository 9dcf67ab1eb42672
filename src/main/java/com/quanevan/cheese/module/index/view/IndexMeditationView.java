/*
 * Shows meditation items in a two-column grid, filled by setPageData through the mapper and
 * adapter. Tapping an item prepares and starts playback through MeditationManager, then opens the
 * meditation screen for that item. Tapping the more label opens the same screen with no item. Both
 * taps use the activity given to setActivity.
 */
package com.quanevan.cheese.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.index.adapter.MeditationAdapter;
import com.quanevan.cheese.module.meditation.MeditationManager;
import com.quanevan.cheese.module.meditation.activity.MeditationActivity;
import com.quanevan.cheese.module.meditation.bean.MeditationItem;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.widget.recycler.GridItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.List;

@SuppressLint({"NonConstantResourceId"})
public class IndexMeditationView extends LinearLayout implements FasterAdapter.OnItemClickListener2 {

    @BindView(R.id.rv_meditation)
    DisableRecyclerView rvGrowthStation;

    private MeditationAdapter mapper;

    private FasterAdapter<MeditationItem> adapter;

    private FragmentActivity activity;
    Context context;

    public IndexMeditationView(Context context) {
        this(context, null);
    }

    public IndexMeditationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexMeditationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_index_meditation, this);
        ButterKnife.bind(this);

        // Mapper handed to RecyclerUtils.setItems together with adapter on each update.
        mapper = new MeditationAdapter();


        rvGrowthStation.setHasFixedSize(true);
        // Two columns spaced by DensityUtils.DP_14, with spacing also below the last row.
        rvGrowthStation.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvGrowthStation.addItemDecoration(new GridItemDecoration.Builder().setIncludeBottom(true)
                .setDivider(DensityUtils.DP_14).build());

        adapter = new FasterAdapter.Builder<MeditationItem>().setOnItemClickListener(this).build();
        rvGrowthStation.setAdapter(adapter);
    }

    public void setPageData(List<MeditationItem> list) {
        RecyclerUtils.setItems(list, mapper, adapter);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(FasterAdapter fasterAdapter, View view, int position) {

        // Order matters here: init receives the item before play is called, and the screen opens
        // only after playback has been asked for. init uses the constructor's context, while the
        // screen is started from activity.
        MeditationItem item = adapter.getItem(position);
        MeditationManager manager = MeditationManager.getInstance();
        manager.init(context, item);
        manager.play();
        MeditationActivity.startSelf(activity, item);

    }


    @OnClick(value = {R.id.tv_meditation_more})
    void onClick() {
        // Opens the meditation screen without selecting an item.
        ActivityUtils.startActivity2(activity, MeditationActivity.class, true);
    }
}
