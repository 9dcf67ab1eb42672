/*
 * Shows the orders for one mentor as six tabbed pages, each an OrderPagerFragment with its own
 * status code. start puts the mentor id into the intent, and initData2 reads it back, builds the
 * fragments, and connects the adapter, view pager and tab strip in that order.
 */
package com.quanevan.cheese.module.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.module.order.fragment.OrderPagerFragment;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;

@SuppressLint("NonConstantResourceId")
public class MineOrderActivity extends BaseActivity {

    /**
     * Intent key shared by start and initData2; both must use this constant for the id to
     * round-trip.
     */
    private static final String EXTRA_MENTOR_ID = "extra_mentor_id";

    public static void start(Activity activity, String mentorId) {
        // With a null mentor id nothing is started, so initData2 is never reached without an id
        // extra from this path.
        if (mentorId == null) return;
        Intent intent = new Intent(activity, MineOrderActivity.class);
        intent.putExtra(EXTRA_MENTOR_ID, mentorId);
        activity.startActivity(intent);
        // Applies the right-to-left slide transition right after the launch.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_order;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        String mentorId = getIntent().getStringExtra(EXTRA_MENTOR_ID);
        // Labels and fragments are paired by index, so both arrays must stay the same length and
        // order. For example, the second label goes with status code 0 and the fifth with code 4;
        // the codes run -1, 0, 1, 2, 4, 5.
        String[] titles = new String[]{"全部", "待付款", "待确认", "待服务", "待评价", "已完成"};
        Fragment[] fragments = new Fragment[]{
                OrderPagerFragment.newInstance(-1, mentorId),
                OrderPagerFragment.newInstance(0, mentorId),
                OrderPagerFragment.newInstance(1, mentorId),
                OrderPagerFragment.newInstance(2, mentorId),
                OrderPagerFragment.newInstance(4, mentorId),
                OrderPagerFragment.newInstance(5, mentorId),
        };
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), titles, fragments);

        viewpager.setAdapter(adapter);
        // Keeps one page on each side of the visible page alive, so the fragments beyond that
        // range can be destroyed as the user swipes.
        viewpager.setOffscreenPageLimit(1);

        // Called after setAdapter, because the tab strip is built from the pager and its adapter.
        tabLayout.setViewPager(viewpager);
    }

}
