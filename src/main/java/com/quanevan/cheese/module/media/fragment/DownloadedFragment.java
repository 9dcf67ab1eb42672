/*
 * Runs the downloaded-media screen: a tab strip over a view pager that holds the radio album list
 * and the audio column list, plus a line of text showing storage use. The text is filled when the
 * view is created and rebuilt whenever a refresh_download_size event arrives, so the figures
 * follow downloads and deletions.
 */
package com.quanevan.cheese.module.media.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseFragment;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.utils.FileUtils;
import com.quanevan.cheese.view.DisableViewPager;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;

import java.io.File;

/**
 * 简介:已下载
 */

public class DownloadedFragment extends BaseFragment {
    @BindView(R.id.tv_space)
    AppCompatTextView tvSpace;
    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    DisableViewPager viewpager;

    @Override
    protected int getLayoutId2() {
        return R.layout.fragment_downloaded;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateSpaceText();
        // Titles and fragments are listed in matching order: the radio album list first, the audio
        // column list second.
        viewpager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), new String[]{"电台", "音频"},
                new Fragment[]{new DownloadedRadioAlbumFragment(), new DownloadedAudioColumnFragment()}));
        tabLayout.setViewPager(viewpager);
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "refresh_download_size":
                updateSpaceText();
                break;
        }
    }

    private void updateSpaceText() {
        // Used space is the total size of the media folder under the app's private files
        // directory, formatted by FileUtils; the free figure comes from getAvailableStorage as it
        // is.
        File dirMedia = new File(getContext().getFilesDir(), "media");
        tvSpace.setText("已占用空间" + FileUtils.formatSize(FileUtils.getFileSize(dirMedia)) + "/可用空间" + FileUtils.getAvailableStorage());
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }
}
