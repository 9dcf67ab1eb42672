/*
 * Swipeable downloaded-item row that only supplies the radio album item layout.
 */
package com.quanevan.cheese.module.media.adapter;

import com.quanevan.cheese.R;

public class DownloadedRadioAlbumItemAdapter extends SwipeableItemAdapter {

    @Override
    public int getLayoutId() {
        return R.layout.item_downloaded_radio_album_item;
    }
}
