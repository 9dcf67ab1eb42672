/*
 * Connects IndexGrowthStationView to its layout. It assigns rvGrowthStation as a
 * DisableRecyclerView and sends debounced clicks on tv_growth_station_more to the no-argument
 * onClick. unbind clears the field and the listener, and calling it a second time throws.
 */
package com.quanevan.cheese.module.index.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableRecyclerView;

public class IndexGrowthStationView_ViewBinding implements Unbinder {
  private IndexGrowthStationView target;

  private View viewTvGrowthStationMore;

  @UiThread
  public IndexGrowthStationView_ViewBinding(IndexGrowthStationView target) {
    this(target, target);
  }

  @UiThread
  public IndexGrowthStationView_ViewBinding(final IndexGrowthStationView target, View source) {
    this.target = target;

    View view;
    // Throws if rv_growth_station is missing or is not a DisableRecyclerView, naming the field in
    // the message.
    target.rvGrowthStation = Utils.findRequiredViewAsType(source, R.id.rv_growth_station, "field 'rvGrowthStation'", DisableRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_growth_station_more, "method 'onClick'");
    viewTvGrowthStationMore = view;
    // This debounce works separately from the 1000 ms time check inside onClick, and a tap must
    // pass both before RadioActivity opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexGrowthStationView target = this.target;
    // A repeat call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGrowthStation = null;

    viewTvGrowthStationMore.setOnClickListener(null);
    viewTvGrowthStationMore = null;
  }
}
