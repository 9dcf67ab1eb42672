/*
 * Builds the pager once in initData2, then leaves tab switching to the ViewPager and the
 * SlidingTabLayout bound to it.
 */
package com.quanevan.cheese.module.mine.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.module.mine.fragment.CourseGiveFragment;

/**
 * 课程赠送页面: courses bought to give (type 0, with a send button) and courses already given
 * (type 1), one CourseGiveFragment a tab.
 */
public class CourseGiveActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_give;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        ViewPager viewPager = findViewById(R.id.viewpager);
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        // The title array and fragment array pair by index: tab 0 "待赠送" gets getInstance(0), and
        // tab 1 gets getInstance(1).
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(),
                new String[]{"待赠送", "已赠送"},
                new Fragment[]{CourseGiveFragment.getInstance(0), CourseGiveFragment.getInstance(1)}));
        // Bound after the adapter is set, since the tab layout takes its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
    }
}
