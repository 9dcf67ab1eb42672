/*
 * Shows a two-page screen of finished and in-progress downloads, with two text buttons above a
 * pager acting as tabs. The pager and buttons are kept in step from both sides. A button tap moves
 * the pager through onViewClicked, and every page change comes back through onPageSelected to set
 * which button looks selected. Callers pick the opening page either with start, which passes no
 * index itself, or with startAtPage, which puts the index into the intent that initData2 reads.
 */
package com.quanevan.cheese.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.module.media.fragment.DownloadedFragment;
import com.quanevan.cheese.module.media.fragment.DownloadingFragment;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.view.DisableViewPager;
import com.quanevan.cheese.view.tui.TUITextView;

public class MineDownloadActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent key read in initData2; when the key is missing, getIntExtra yields page 0.
     */
    public static final String EXTRA_PAGE = "page";

    public static void start(Activity activity) {
        ActivityUtils.startActivity2(activity, MineDownloadActivity.class, true);
    }

    /**
     * Opens the screen on the given page and plays a slide-in-from-right transition. ViewPager
     * clamps an index past the last page to the last one, so 5 opens page 1.
     */
    public static void startAtPage(Activity activity, int pageIndex) {
        activity.startActivity(new Intent(activity, MineDownloadActivity.class).putExtra(EXTRA_PAGE, pageIndex));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @BindView(R.id.viewpager)
    DisableViewPager viewpager;
    @BindView(R.id.btn_downloaded)
    TUITextView btnDownloaded;
    @BindView(R.id.btn_downloading)
    TUITextView btnDownloading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_download;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        viewpager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(),
                new String[]{"声音", "下载中"}, new Fragment[]{new DownloadedFragment(), new DownloadingFragment()}));
        // With only two pages, a limit of 2 keeps both fragments alive, so switching pages does
        // not recreate them.
        viewpager.setOffscreenPageLimit(2);
        // The listener is registered before setCurrentItem below, so a jump to a non-zero page
        // reaches onPageSelected and highlights the matching button.
        viewpager.addOnPageChangeListener(this);

        int page = getIntent().getIntExtra(EXTRA_PAGE, 0);
        // Page 0 is already current, so setCurrentItem(0) would not fire onPageSelected; the first
        // button has to be marked selected by hand instead.
        if (page != 0) {
            viewpager.setCurrentItem(page);
        } else {
            btnDownloaded.setSelected(true);
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_downloaded, R.id.btn_downloading})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_downloaded:
                viewpager.setCurrentItem(0);
                break;
            case R.id.btn_downloading:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            btnDownloaded.setSelected(true);
            btnDownloading.setSelected(false);
        } else {
            btnDownloaded.setSelected(false);
            btnDownloading.setSelected(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int pageIndex) {

    }
}
