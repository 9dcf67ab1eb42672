/*
 * Shows two reward tabs, a RewardFragment and a RewardedFragment, in a ViewPager with a
 * SmartTabLayout strip above them. The adapter takes the tab titles and the fragments as parallel
 * arrays, so entries at the same index belong together.
 */
package com.quanevan.cheese.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.module.mine.fragment.RewardFragment;
import com.quanevan.cheese.module.mine.fragment.RewardedFragment;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;

/**
 * 我的打赏
 */
@SuppressLint("NonConstantResourceId")
public class MineRewardActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // A fresh pair of fragments is built each time initData2 runs. The titles array and the
        // fragments array must stay the same length and in the same order.
        viewpager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(),
                new String[]{"我打赏的", "打赏我的"}, new Fragment[]{new RewardFragment(), new RewardedFragment()}));
        // The tab strip is connected only after the pager already has its adapter.
        tabLayout.setViewPager(viewpager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_reward;
    }

}
