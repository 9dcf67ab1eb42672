/*
 * Player screen contract: the view reflects play state, per-item status, playlist content and
 * progress, while the presenter exposes the remote player and edits the playlist. Most playlist
 * edits address an entry by a group and child position pair, but moveItem and removeAt take flat
 * indices.
 */
package com.quanevan.cheese.module.media.contract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.media.aidl.PlayStatus;
import com.quanevan.cheese.module.media.aidl.RemotePlayer;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.item.MediaItem;

import java.util.List;

public interface MediaPlayerContract {

    interface View extends MvpContract.MvpView {

        void showPlaying();

        void showPaused();

        void showStopped();

        void showStatus(MediaExtraJsonBean item, PlayStatus status);

        void showPlaylist(MediaItem item);

        /**
         * Both playlist list methods take a non-null list, so an empty result has to be passed as
         * an empty list rather than null.
         */
        void showPlaylistItems(MediaItem item, @NonNull List<MediaExtraJsonBean> items);

        void appendPlaylistItems(MediaItem item, @NonNull List<MediaExtraJsonBean> items);

        void showProgress(int currentPosition, int duration, boolean isPlaying);

    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Nullable, so callers must check for null before using the remote player.
         */
        @Nullable
        public abstract RemotePlayer getPlayerService();

        public abstract void playItem(int groupPosition, int childPosition);

        public abstract void removeItem(int groupPosition, int childPosition);

        public abstract void moveItem(int srcIndex, int destIndex);

        public abstract void updateItem(int groupPosition, int childPosition, int id, boolean selected);

        public abstract void selectItem(int groupPosition, int childPosition, boolean selected);

        public abstract void removeAt(int position);

    }

}
