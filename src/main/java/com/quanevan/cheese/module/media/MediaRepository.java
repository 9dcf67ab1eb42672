/*
 * Declares the media data operations that screens subscribe to: radio album details and records,
 * following a radio, and course details and lists, each delivered as an RxJava Observable.
 */
package com.quanevan.cheese.module.media;

import com.quanevan.cheese.module.bean.Response;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.item.MediaItem;

import io.reactivex.Observable;

import java.util.List;

public interface MediaRepository {

    Observable<MediaItem> getRadioAlbumDetail(int radioId);

    Observable<List<MediaExtraJsonBean>> getRadioAlbumRecords(int programId);

    Observable<Response<Object>> followRadio(int id, boolean follow);

    Observable<MediaItem> getCourseDetails(long subjectId, long packageId);

    Observable<List<MediaExtraJsonBean>> getCourseInfoList(long packageId, boolean isRadio);

}
