/*
 * Reuses SelectableAdapter's behaviour with the radio-album play-history row layout.
 */
package com.quanevan.cheese.module.media.adapter;

import com.quanevan.cheese.R;

public class PlayHistoryAdapter2 extends SelectableAdapter {
    @Override
    public int getLayoutId() {
        return R.layout.item_radio_album_play_history;
    }
}
