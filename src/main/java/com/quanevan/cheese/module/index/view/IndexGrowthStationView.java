/*
 * Shows growth-station radio items in a two-column grid with 12 dp spacing on every side,
 * including the bottom. GrowthStationAdapter serves as the item strategy, and its play callback
 * starts radio playback for that item. Item taps themselves do nothing. The "more" link opens
 * RadioActivity, with an extra time-based guard on top of the binding's debounce. setActivity must
 * be called first, because every start call uses that activity.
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
import com.quanevan.cheese.module.index.adapter.GrowthStationAdapter;
import com.quanevan.cheese.module.index.bean.GrowthStationV2Bean;
import com.quanevan.cheese.module.media.activity.MediaPlayActivity;
import com.quanevan.cheese.module.media.activity.RadioActivity;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.widget.recycler.GridItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.List;

/**
 * 首页-电台
 */
@SuppressLint("NonConstantResourceId")
public class IndexGrowthStationView extends LinearLayout implements GrowthStationAdapter.OnPlayClickListener, FasterAdapter.OnItemClickListener2 {

  private FragmentActivity activity;
  Context context;
  @BindView(R.id.rv_growth_station)
  DisableRecyclerView rvGrowthStation;

  /**
   * Minimum gap in milliseconds between two accepted taps on the more link.
   */
  public static final long CLICK_INTERVAL = 1000L;

  /**
   * Starting at zero means the first tap always passes, because the current time is far past 1000.
   */
  private long lastClickTime = 0;

  private GrowthStationAdapter stationHelper;

  private FasterAdapter<GrowthStationV2Bean> stationAdapter;

  public IndexGrowthStationView(Context context) {
    this(context, null);
  }

  public IndexGrowthStationView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IndexGrowthStationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.view_index_growth_station, this);
    ButterKnife.bind(this);

    stationHelper = new GrowthStationAdapter();
    stationHelper.setListener(this);
    rvGrowthStation.setHasFixedSize(true);
    rvGrowthStation.setLayoutManager(new GridLayoutManager(getContext(), 2));
    // Setting include-bottom also puts 12 dp under the last row, in addition to the spacing and
    // divider.
    GridItemDecoration decoration = new GridItemDecoration.Builder().setSpacing(DensityUtils.DP_12, DensityUtils.DP_12).setIncludeBottom(true).setDivider(DensityUtils.DP_12).build();
    rvGrowthStation.addItemDecoration(decoration);

    stationAdapter = new FasterAdapter.Builder<GrowthStationV2Bean>().setOnItemClickListener(this).build();
    rvGrowthStation.setAdapter(stationAdapter);
  }

  public void setPageData(List<GrowthStationV2Bean> list) {
    RecyclerUtils.setItems(list, stationHelper, stationAdapter);
  }

  public void setActivity(FragmentActivity fragmentActivity) {
    activity = fragmentActivity;
  }

  @OnClick(R.id.tv_growth_station_more)
  void onClick() {
    long curTime = System.currentTimeMillis();
    // The gap must be strictly over 1000 ms; after a tap accepted at 5000, a tap at 5800 or 6000
    // is ignored and one at 6001 is accepted.
    if (curTime - lastClickTime > CLICK_INTERVAL) {
      lastClickTime = curTime;
      ActivityUtils.startActivity2(activity, RadioActivity.class, true);
    }
  }

  @Override
  public void onPlay(GrowthStationV2Bean bean) {
    // Only the item's id comes from the bean, while the other arguments are fixed.
    MediaPlayActivity.startRadio(this.activity, bean.getId(), -1, true);
  }

  @Override
  public void onItemClick(FasterAdapter adapter, View view, int position) {
  }

}
