/*
 * Pager adapter over a fixed array of prebuilt views, using each view itself as its page key.
 */
package com.quanevan.cheese.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class ViewListPagerAdapter extends PagerAdapter {

    private View[] views;
    private CharSequence[] titles;

    public ViewListPagerAdapter(View[] views, CharSequence[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return Math.min(views.length, titles.length);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object is added each time, so it must have no parent at this point;
        // destroyItem removes it so it can be added again.
        container.addView(views[position]);
        return views[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
