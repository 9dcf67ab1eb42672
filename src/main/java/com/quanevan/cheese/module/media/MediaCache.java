/*
 * Keeps an in-memory, process-wide store of media details and record lists, so repository calls
 * can answer from memory before going to the network. One lazily built instance holds two maps:
 * one for single MediaItem values and one for lists. Every put, get and remove for a kind builds
 * the same key from a kind prefix and an int id. Getters check the stored type and return null
 * rather than throw when an entry is absent or of another kind, and clear empties both maps
 * together.
 */
package com.quanevan.cheese.module.media;

import android.util.ArrayMap;

import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.item.MediaItem;
import com.quanevan.cheese.utils.EmptyUtils;

import java.util.List;
import java.util.Map;

/**
 * 媒体缓存
 */
public class MediaCache {

    /**
     * Single details live here, apart from listCache, so a detail and a record list stored under
     * the same key string never overwrite each other.
     */
    private Map<String, Object> objectCache;
    private Map<String, List<?>> listCache;

    /**
     * volatile lets the double-checked lock in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile MediaCache instance;

    public static MediaCache getInstance() {
        if (instance == null) {
            synchronized (MediaCache.class) {
                if (instance == null) {
                    instance = new MediaCache();
                }
            }
        }
        return instance;
    }

    private MediaCache() {
        objectCache = new ArrayMap<>();
        listCache = new ArrayMap<>();
    }

    // Keys prefixed with "1_" hold radio album data, "0_" audio column data
    public void putRadioAlbumDetail(int id, MediaItem detail) {
        objectCache.put("1_" + id, detail);
    }

    public MediaItem getRadioAlbumDetail(int id) {
        Object object = objectCache.get("1_" + id);
        // A missing entry or a value of another type yields null instead of a ClassCastException.
        if (object != null && object instanceof MediaItem) {
            return (MediaItem) object;
        } else {
            return null;
        }
    }

    public void removeRadioAlbumDetail(int id) {
        objectCache.remove("1_" + id);
    }

    public void putAudioColumnDetail(int id, MediaItem detail) {
        objectCache.put("0_" + id, detail);
    }

    public MediaItem getAudioColumnDetail(int id) {
        Object object = objectCache.get("0_" + id);
        if (object != null && object instanceof MediaItem) {
            return (MediaItem) object;
        } else {
            return null;
        }
    }

    public void removeAudioColumnDetail(int id) {
        objectCache.remove("0_" + id);
    }

    public void putRadioAlbumRecords(int id, List<MediaExtraJsonBean> list) {
        listCache.put("1_" + id, list);
    }

    public List<MediaExtraJsonBean> getRadioAlbumRecords(int id) {
        List<?> list = listCache.get("1_" + id);
        // A list that EmptyUtils reports empty, or whose first element is not a
        // MediaExtraJsonBean, yields null, and only that first element is checked before the
        // unchecked cast. Example: after putRadioAlbumRecords(7, an empty list),
        // getRadioAlbumRecords(7) returns null.
        if (!EmptyUtils.isCollectionEmpty(list) && list.get(0) instanceof MediaExtraJsonBean) {
            return (List<MediaExtraJsonBean>) list;
        } else {
            return null;
        }
    }

    public void removeRadioAlbumRecords(int id) {
        listCache.remove("1_" + id);
    }

    public void putAudioColumnRecords(int id, List<MediaExtraJsonBean> list) {
        listCache.put("0_" + id, list);
    }

    public List<MediaExtraJsonBean> getAudioColumnRecords(int id) {
        List<?> list = listCache.get("0_" + id);
        if (!EmptyUtils.isCollectionEmpty(list) && list.get(0) instanceof MediaExtraJsonBean) {
            return (List<MediaExtraJsonBean>) list;
        } else {
            return null;
        }
    }

    public void removeAudioColumnRecords(int id) {
        listCache.remove("0_" + id);
    }

    public void clear() {
        objectCache.clear();
        listCache.clear();
    }

}
