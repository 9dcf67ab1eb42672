/*
 * A horizontal, centered footer, full width and 60 dp tall, that shows a spinner and a status line
 * while more list items load. Each callback sets the spinner's visibility and the text together.
 */
package com.quanevan.cheese.widget.recycler.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DensityUtils;

public class LoadMoreLayout extends LinearLayout implements LoadMoreCallback {
  @BindView(R.id.pull_progressbar)
  ProgressBar pullProgressbar;
  @BindView(R.id.pull_tip)
  TextView pullTip;

  public LoadMoreLayout(Context context) {
    this(context, null);
  }

  public LoadMoreLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.load_more_layout, this);
    // Must follow the inflate: binding looks up pull_progressbar and pull_tip among the children
    // just added, and fails if either is absent.
    ButterKnife.bind(this);
    setOrientation(LinearLayout.HORIZONTAL);
    setGravity(Gravity.CENTER);
    // Replaces any existing layout params, so the footer gets the 60 dp height converted by
    // DensityUtils.dpToPx.
    setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(60.0F)));
  }

  @Override
  public void showLoading() {
    pullProgressbar.setVisibility(View.VISIBLE);
    pullTip.setText("卖力加载中");
  }

  @Override
  public void showLoadAll() {
    pullProgressbar.setVisibility(View.GONE);
    pullTip.setText("已加载全部");
  }

  @Override
  public void onFailure() {
    pullProgressbar.setVisibility(View.GONE);
    pullTip.setText("网络异常，点击重试");
  }

  /**
   * Changes nothing in the footer's views.
   */
  @Override
  public void onDismiss() {

  }
}
