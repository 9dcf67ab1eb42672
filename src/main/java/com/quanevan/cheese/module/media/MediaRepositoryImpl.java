/*
 * Implements the media repository by building request parameter maps, calling the Retrofit APIs
 * and mapping each response into MediaItem or MediaExtraJsonBean values. Radio album details and
 * records are served first from MediaCache and written back to it after a successful fetch, while
 * the follow and course calls always go to the network. Each mapping step turns a response whose
 * isSuccess is false into an ApiException2 carrying the server message, so subscribers receive an
 * error instead of a value.
 */
package com.quanevan.cheese.module.media;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.bean.Response;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.course.bean.CourseDetailsBean;
import com.quanevan.cheese.module.course.bean.CourseInfoBean;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.bean.RadioAlbumRecordBean;
import com.quanevan.cheese.module.media.bean.RadioAlbumRecordDetailBean;
import com.quanevan.cheese.module.media.item.MediaItem;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.utils.EmptyUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaRepositoryImpl implements MediaRepository {

    @Override
    public Observable<MediaItem> getRadioAlbumDetail(int radioId) {
        // On a cache hit the value is returned at once with no request, so it stays as first
        // fetched until the MediaCache entry is removed or cleared.
        MediaItem cache = MediaCache.getInstance().getRadioAlbumDetail(radioId);
        if (cache != null) {
            return Observable.just(cache);
        } else {
            Map<String, Object> map = new HashMap<>();
            // The token is sent only when EmptyUtils finds it non-empty; radioId is always sent.
            if (!EmptyUtils.isEmpty(App.TOKEN))
                map.put("token", App.TOKEN);
            map.put("radioId", radioId);
            return RetrofitClient.getMainApi().getRadioInformation(map)
                    .map(new Function<Response<RadioAlbumRecordDetailBean>, MediaItem>() {
                        @Override
                        public MediaItem apply(Response<RadioAlbumRecordDetailBean> response) throws Exception {
                            if (!response.isSuccess()) {
                                // Throwing inside map ends the stream with onError, so nothing is
                                // cached for a failed response.
                                throw new ApiException2(response.getMsg());
                            }
                            MediaItem detail = MediaItem.fromRadioAlbumRecord(response.getData());
                            // The entry is written inside map, so it is cached only after a
                            // successful response and only once the Observable is subscribed.
                            MediaCache.getInstance().putRadioAlbumDetail(radioId, detail);
                            return detail;
                        }
                    });
        }
    }

    @Override
    public Observable<List<MediaExtraJsonBean>> getRadioAlbumRecords(int programId) {
        List<MediaExtraJsonBean> cache = MediaCache.getInstance().getRadioAlbumRecords(programId);
        // An empty cached list counts as a miss and starts a fresh request.
        if (!EmptyUtils.isCollectionEmpty(cache)) {
            return Observable.just(cache);
        } else {
            Map<String, Object> map = new HashMap<>();
            if (!EmptyUtils.isEmpty(App.TOKEN))
                map.put("token", App.TOKEN);
            map.put("programId", programId);
            // Only page 1 is requested, and that page alone is what gets cached for this
            // programId.
            map.put("pageNumber", 1);
            return RetrofitClient.getMainApi().getRadioPagination(map)
                    .map(new Function<Response<List<RadioAlbumRecordBean>>, List<MediaExtraJsonBean>>() {
                        @Override
                        public List<MediaExtraJsonBean> apply(Response<List<RadioAlbumRecordBean>> response) throws Exception {
                            if (!response.isSuccess()) {
                                throw new ApiException2(response.getMsg());
                            }
                            List<RadioAlbumRecordBean> data = response.getData();
                            // Each RadioAlbumRecordBean is converted, in server order, into a
                            // MediaExtraJsonBean before the list is cached and returned.
                            List<MediaExtraJsonBean> records = new ArrayList<>(data.size());
                            for (RadioAlbumRecordBean bean : data) {
                                records.add(MediaExtraJsonBean.transform(bean));
                            }
                            MediaCache.getInstance().putRadioAlbumRecords(programId, records);
                            return records;
                        }
                    });
        }
    }

    @Override
    public Observable<Response<Object>> followRadio(int radioId, boolean follow) {
        Map<String, Object> map = new HashMap<>();
        // Here the token is put without the emptiness check used by the fetch calls, and the raw
        // Response is returned so callers inspect success themselves.
        map.put("token", App.TOKEN);
        map.put("radioId", radioId);
        return RetrofitClient.getMainApi().likeRadio(map);
    }

    @Override
    public Observable<MediaItem> getCourseDetails(long subjectId, long packageId) {
        Map<String, Object> map = new HashMap<>();
        map.put("subjectId", subjectId);
        map.put("packageId", packageId);
        // Course calls use the course API, pass the user's authorization value apart from the map,
        // and cache nothing.
        return RetrofitClient.getCourseApi().getSubjectDetail(map, App.user.getAuthorization())
                .map(new Function<ResponseCompat<CourseDetailsBean>, MediaItem>() {
                    @Override
                    public MediaItem apply(ResponseCompat<CourseDetailsBean> response) {
                        if (!response.isSuccess()) {
                            throw new ApiException2(response.getMsg());
                        }
                        MediaItem detail = MediaItem.fromCourse(response.getData());
                        // The response's packageId is set on the item after fromCourse has built
                        // it.
                        detail.setPackageId(response.getData().getPackageId());
                        return detail;
                    }
                });
    }

    @Override
    public Observable<List<MediaExtraJsonBean>> getCourseInfoList(long packageId, boolean isRadio) {
        Map<String, Object> map = new HashMap<>();
        map.put("packageId", packageId);
        // Radio lists ask for type 0; every other list asks for type 2.
        map.put("type", isRadio ? 0 : 2);
        return RetrofitClient.getCourseApi().getPackageSubjectList(map, App.user.getAuthorization())
                .map(new Function<ResponseCompat<List<CourseInfoBean>>, List<MediaExtraJsonBean>>() {
                    @Override
                    public List<MediaExtraJsonBean> apply(ResponseCompat<List<CourseInfoBean>> response) {
                        if (!response.isSuccess()) {
                            throw new ApiException2(response.getMsg());
                        }
                        List<CourseInfoBean> data = response.getData();
                        List<MediaExtraJsonBean> list = new ArrayList<>();
                        // Items are transformed in response order into a new list on each call.
                        for (CourseInfoBean b : data) {
                            list.add(MediaExtraJsonBean.transform(b));
                        }
                        return list;
                    }
                });
    }
}
