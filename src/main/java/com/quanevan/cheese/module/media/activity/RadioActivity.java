/*
 * Hosts the radio section as four tabbed pages (recommended, hot, channels, anchors) under a
 * toolbar whose right button opens the radio search screen. Pages are built in initData2 from a
 * fragment list and a title list, which must stay in the same order and length. Besides swipes and
 * tab taps, the page can be switched from elsewhere by an event tagged "radio_pager" whose body is
 * the target index; onEventReceived handles it.
 */
package com.quanevan.cheese.module.media.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.module.media.fragment.RadioAnchorH5Fragment;
import com.quanevan.cheese.module.media.fragment.RadioChannelListH5Fragment;
import com.quanevan.cheese.module.media.fragment.RadioHotH5Fragment;
import com.quanevan.cheese.module.media.fragment.RadioRecommendH5Fragment;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.view.DisableViewPager;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 当前类注释: 电台
 */

public class RadioActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    DisableViewPager viewpager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_radio_h5;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        toolbar.setOnRightClickListener(new TitleToolBar.OnRightClickListener() {
            @Override
            public void onClick() {
                ActivityUtils.startActivity2(RadioActivity.this, RadioSearchH5Activity.class, true);
            }
        });
        // The order here is the page order, and it must match the title list below index for
        // index.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new RadioRecommendH5Fragment());
        fragmentList.add(new RadioHotH5Fragment());
        fragmentList.add(new RadioChannelListH5Fragment());
        fragmentList.add(new RadioAnchorH5Fragment());
        viewpager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(),
                new ArrayList<>(Arrays.asList("推荐", "热门", "频道", "主播")), fragmentList));
        // Uses the list size (4), so no page is destroyed and recreated when switching between
        // them.
        viewpager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setViewPager(viewpager);
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // The body must be an Integer: any other type fails the cast with ClassCastException, and
        // a null body fails unboxing. ViewPager clamps an index past the last page, so 7 selects
        // page 3.
        if (event.tag.equals("radio_pager")) {
            viewpager.setCurrentItem((int) event.body);
        }
    }
}
