/*
 * Shows viewing history for radio albums and audio columns on two tabbed pages, with an edit mode
 * for removing entries. Each page's fragment is created with this activity as its
 * MediaTabContract.FragmentListener. It must also implement MediaTabContract.TabHost, because the
 * activity casts every adapter item to that type to drive it. The remove and cancel buttons switch
 * every page into and out of edit mode together, while confirm and select-all act only on the page
 * currently shown. Fragments report whether anything is picked through onPageSelected(Fragment,
 * boolean), which enables the confirm button, and changing page resets it to disabled.
 */
package com.quanevan.cheese.module.media.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.module.media.contract.MediaTabContract;
import com.quanevan.cheese.module.media.fragment.AudioColumnHistoryFragment;
import com.quanevan.cheese.module.media.fragment.RadioAlbumHistoryFragment;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;
import com.quanevan.cheese.view.tui.TUITextView;

public class MineHistoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MediaTabContract.FragmentListener {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.divider_bottom_function)
    View dividerBottomFunction;
    @BindView(R.id.bottom_function_layout)
    LinearLayout bottomFunctionLayout;
    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.btn_remove)
    AppCompatImageButton btnRemove;
    @BindView(R.id.btn_cancel)
    AppCompatTextView btnCancel;
    @BindView(R.id.btn_remove_confirm)
    TUITextView btnRemoveConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_history;
    }

    /**
     * Kept as a field because the click and page handlers look up fragments through it by
     * position.
     */
    private FragmentTabAdapter pagerAdapter;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(),
                new String[]{"电台", "音频"},
                new Fragment[]{
                        RadioAlbumHistoryFragment.newInstance(this),
                        AudioColumnHistoryFragment.newInstance(this)});
        viewpager.setAdapter(pagerAdapter);
        viewpager.setOffscreenPageLimit(2);
        // Linked after setAdapter, so the pager already has its pages when the tab strip attaches.
        tabLayout.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(this);
    }

    @OnClick({R.id.btn_back, R.id.btn_remove, R.id.btn_cancel,R.id.btn_remove_confirm,R.id.btn_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_remove:
                // Entering edit mode swaps remove for cancel and shows the bottom bar. Confirm
                // starts disabled until a fragment reports a selection.
                btnRemove.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
                dividerBottomFunction.setVisibility(View.VISIBLE);
                bottomFunctionLayout.setVisibility(View.VISIBLE);
                btnRemoveConfirm.setEnabled(false);

                // Both pages are opened, not just the visible one, so swiping while in edit mode
                // lands on a page that is already in the same mode.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    MediaTabContract.TabHost tabHost = (MediaTabContract.TabHost) pagerAdapter.getItem(i);
                    tabHost.open(false);
                }
                break;
            case R.id.btn_cancel:
                btnRemove.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                dividerBottomFunction.setVisibility(View.GONE);
                bottomFunctionLayout.setVisibility(View.GONE);
                // Mirrors the remove case, returning every page to normal mode.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    MediaTabContract.TabHost tabHost = (MediaTabContract.TabHost) pagerAdapter.getItem(i);
                    tabHost.close(false);
                }
                break;
            case R.id.btn_remove_confirm:
                // Acts only on the page in view. The tabHost declared here stays in scope for the
                // next case, which assigns it before use.
                MediaTabContract.TabHost tabHost = (MediaTabContract.TabHost) pagerAdapter.getItem(viewpager.getCurrentItem());
                tabHost.showTabBar();
                break;
            case R.id.btn_select_all:
                tabHost = (MediaTabContract.TabHost) pagerAdapter.getItem(viewpager.getCurrentItem());
                tabHost.setupTabs();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * A newly shown page starts with its tab bar hidden and confirm disabled, so a selection made
     * on the other page cannot be confirmed here.
     */
    @Override
    public void onPageSelected(int position) {
        MediaTabContract.TabHost tabHost = (MediaTabContract.TabHost) pagerAdapter.getItem(position);
        tabHost.hideTabBar();
        btnRemoveConfirm.setEnabled(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(Fragment fragment, boolean isSelect) {
        btnRemoveConfirm.setEnabled(isSelect);
    }
}
