/*
 * Shows the user's own dynamics in a one-tab pager: initData2 gives the pager a single
 * MineDynamicFragment under one tab and links the tab strip to it, and stopping the screen halts
 * the shared audio player.
 */
package com.quanevan.cheese.module.dynamic.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.module.dynamic.fragment.MineDynamicFragment;
import com.quanevan.cheese.utils.AudioPlayer;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;

@SuppressLint("NonConstantResourceId")
public class MineDynamicActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager      viewpager;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The title array and the fragment array each have one entry, 我的 with a
        // MineDynamicFragment, giving exactly one page.
        viewpager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), new String[]{"我的"}, new Fragment[]{new MineDynamicFragment()}));
        viewpager.setOffscreenPageLimit(1);
        // Called after the adapter is set, so the tab strip reads its titles from the pager's
        // adapter.
        tabLayout.setViewPager(viewpager);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after super.onStop, so sound from the shared player stops once this screen is no
        // longer visible.
        AudioPlayer.getInstance().stop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_dynamic;
    }
}
