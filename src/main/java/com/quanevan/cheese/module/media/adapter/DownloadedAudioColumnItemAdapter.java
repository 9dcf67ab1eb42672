/*
 * Swipeable downloaded-item row that only supplies the audio column item layout.
 */
package com.quanevan.cheese.module.media.adapter;

import com.quanevan.cheese.R;

public class DownloadedAudioColumnItemAdapter extends SwipeableItemAdapter {

    @Override
    public int getLayoutId() {
        return R.layout.item_downloaded_audio_column_item;
    }
}
