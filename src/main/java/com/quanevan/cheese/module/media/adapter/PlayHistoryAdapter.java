/*
 * Play history rows that use the selectable swipe edit behavior with their own layout.
 */
package com.quanevan.cheese.module.media.adapter;

import com.quanevan.cheese.R;

public class PlayHistoryAdapter extends SelectableAdapter {

    @Override
    public int getLayoutId() {
        return R.layout.item_audio_column_play_history;
    }
}
