package com.quanevan.cheese.module.media;

import com.quanevan.cheese.module.bean.Response;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.item.MediaItem;

import io.a.ab;

import java.util.List;

/**
 * Media data for radio albums and courses. isRadio only changes the type value sent with the
 * course list request.
 */
public interface MediaRepository {

    ab<MediaItem> getRadioAlbumDetail(int radioId);

    ab<List<MediaExtraJsonBean>> getRadioAlbumRecords(int programId);

    ab<Response<Object>> followRadio(int id, boolean follow);

    ab<MediaItem> getCourseDetails(long subjectId, long packageId);

    ab<List<MediaExtraJsonBean>> getCourseInfoList(long packageId, boolean isRadio);

}
