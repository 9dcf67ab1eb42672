/*
 * Implements MediaRepository for audio columns with getCourseList as the only request and
 * MediaCache in front of it. getRadioAlbumDetail looks up one course by courseId and maps the
 * first record to a MediaItem. getRadioAlbumRecords asks for a column's first page and converts
 * every record to a MediaExtraJsonBean. Both read the cache first, write to it after a successful
 * response, and add App.TOKEN when it is non-empty. A failed response becomes an ApiException2
 * carrying the server message.
 */
package com.quanevan.cheese.module.media;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.bean.Response;
import com.quanevan.cheese.module.media.bean.AudioColumnRecordBean;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.item.MediaItem;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.utils.EmptyUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Media data for audio columns (media type 0): a track is a course of the column, and the
 * album-named methods serve the track and the column's tracks, both through the course list
 * request. Columns have no follow or course package, so those calls emit nothing.
 */
public class AudioColumnRepositoryImpl implements MediaRepository {

    /**
     * The track by its course id, served from MediaCache when present, as for a radio record.
     */
    @Override
    public Observable<MediaItem> getRadioAlbumDetail(int courseId) {
        // On a cache hit, the stream emits the stored item without a request.
        MediaItem cache = MediaCache.getInstance().getAudioColumnDetail(courseId);
        if (cache != null) {
            return Observable.just(cache);
        } else {
            Map<String, Object> map = new HashMap<>();
            // The token is added only when App.TOKEN is non-empty, so requests without it carry
            // just the course id.
            if (!EmptyUtils.isEmpty(App.TOKEN))
                map.put("token", App.TOKEN);
            map.put("courseId", courseId);
            return RetrofitClient.getMainApi().getCourseList(map)
                    .filter(new Predicate<Response<List<AudioColumnRecordBean>>>() {
                        @Override
                        public boolean test(Response<List<AudioColumnRecordBean>> response) throws Exception {
                            // Drops responses that succeeded with no data, so an unknown course
                            // gives a stream that completes with no item; failures pass through so
                            // that map can turn them into errors.
                            return !response.isSuccess() || !EmptyUtils.isCollectionEmpty(response.getData());
                        }
                    })
                    .map(new Function<Response<List<AudioColumnRecordBean>>, MediaItem>() {
                        @Override
                        public MediaItem apply(Response<List<AudioColumnRecordBean>> response) throws Exception {
                            if (!response.isSuccess()) {
                                throw new ApiException2(response.getMsg());
                            }
                            // Only the first record is used; the filter guarantees there is one
                            // whenever the response succeeded.
                            MediaItem detail = MediaItem.fromAudioColumnRecord(response.getData().get(0));
                            // Cached under courseId, so the next call for the same course skips
                            // the request.
                            MediaCache.getInstance().putAudioColumnDetail(courseId, detail);
                            return detail;
                        }
                    });
        }
    }

    /**
     * The column's tracks by its topic id. Only page 1 is requested and cached, as for a radio
     * album.
     */
    @Override
    public Observable<List<MediaExtraJsonBean>> getRadioAlbumRecords(int topicId) {
        List<MediaExtraJsonBean> cache = MediaCache.getInstance().getAudioColumnRecords(topicId);
        // An empty cached list counts as a miss, so a column stored with no tracks is requested
        // again.
        if (!EmptyUtils.isCollectionEmpty(cache)) {
            return Observable.just(cache);
        } else {
            Map<String, Object> map = new HashMap<>();
            if (!EmptyUtils.isEmpty(App.TOKEN))
                map.put("token", App.TOKEN);
            // The column goes under the key id, not courseId as in getRadioAlbumDetail.
            map.put("id", topicId);
            map.put("pageNumber", 1);
            return RetrofitClient.getMainApi().getCourseList(map)
                    .map(new Function<Response<List<AudioColumnRecordBean>>, List<MediaExtraJsonBean>>() {
                        @Override
                        public List<MediaExtraJsonBean> apply(Response<List<AudioColumnRecordBean>> response) throws Exception {
                            if (!response.isSuccess()) {
                                throw new ApiException2(response.getMsg());
                            }
                            List<AudioColumnRecordBean> data = response.getData();
                            // Builds one MediaExtraJsonBean per record, in response order.
                            List<MediaExtraJsonBean> records = new ArrayList<>(data.size());
                            for (AudioColumnRecordBean bean : data) {
                                records.add(MediaExtraJsonBean.transform(bean));
                            }
                            // Stored under topicId; an empty result is stored too but is still
                            // treated as a miss by the check above.
                            MediaCache.getInstance().putAudioColumnRecords(topicId, records);
                            return records;
                        }
                    });
        }
    }

    /**
     * Each of the three methods below returns a stream that completes at once, with no item and no
     * error.
     */
    @Override
    public Observable<Response<Object>> followRadio(int id, boolean follow) {
        return Observable.empty();
    }

    @Override
    public Observable<MediaItem> getCourseDetails(long subjectId, long packageId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<MediaExtraJsonBean>> getCourseInfoList(long packageId, boolean isRadio) {
        return Observable.empty();
    }
}
