/*
 * Shows the user's subscriptions on two swipeable pages, radio albums first and audio columns
 * second, with a tab strip above. All setup happens in initData2. The adapter is built from
 * parallel title and fragment arrays, both pages are kept alive, and the tab strip is linked to
 * the pager.
 */
package com.quanevan.cheese.module.media.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.module.media.fragment.SubscriptionAudioColumnFragment;
import com.quanevan.cheese.module.media.fragment.SubscriptionRadioAlbumFragment;
import com.quanevan.cheese.view.DisableViewPager;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;

public class MineSubscriptionActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    DisableViewPager viewpager;
    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_subscription;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        viewpager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(),
                new String[]{"电台", "音频"},
                new Fragment[]{new SubscriptionRadioAlbumFragment(), new SubscriptionAudioColumnFragment()}));
        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        viewpager.setOffscreenPageLimit(2);
        // Linked after setAdapter, so the pager already has its pages when the tab strip attaches.
        tabLayout.setViewPager(viewpager);
    }
}
