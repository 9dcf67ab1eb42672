/*
 * Fetches the photo list of mentor user 20001 from StandInServer and shows it in a
 * MentorDetailAlbumView. It then goes from the strip to AlbumListActivity and from there to
 * PhotoAlbumPreviewActivity. Six photos go in: the strip shows five with its more link visible,
 * and the album grid shows all six. A tap on the row at index 5 must open the viewer with the
 * counter at 6/6, which shows the tapped position is passed on to the viewer.
 */
package com.quanevan.cheese.module.consult;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.activity.AlbumListActivity;
import com.quanevan.cheese.module.consult.bean.MentorsAlbumV2Bean;
import com.quanevan.cheese.module.consult.view.MentorDetailAlbumView;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.ui.activity.PhotoAlbumPreviewActivity;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * The album strip of a mentor's page shows five of the mentor's six photos; "more" opens the
 * whole album, and a photo there opens the viewer at that photo.
 */
@RunWith(RobolectricTestRunner.class)
public class MentorAlbumTest {

    @Test
    public void theWholeAlbumOpensFromTheMentorPageAndAPhotoOpensTheViewerAtIt() {
        // 林老师's six photos in the stand-in
        RetrofitClient.setBaseUrl(StandInServer.start().baseUrl());
        // The photos come from the same mentor-detail response the mentor page uses.
        List<MentorsAlbumV2Bean> photos = RetrofitClient.getApi()
                .getMentorDetail(Collections.singletonMap("userId", "20001")).blockingFirst().getData().getPhotoList();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MentorDetailAlbumView strip = new MentorDetailAlbumView(host);
        strip.setActivity(host);
        host.setContentView(strip);
        strip.setPageData(photos);
        RecyclerView shown = strip.findViewById(R.id.rv_album);
        // Six photos go in and five rows are shown, so the strip shows fewer rows than the list
        // holds.
        assertEquals(5, ((FasterAdapter<?>) shown.getAdapter()).getDataCount());
        assertEquals(View.VISIBLE, strip.findViewById(R.id.tv_album_more).getVisibility());

        UiTestSupport.click(strip.findViewById(R.id.tv_album_more));
        // The album screen was started from host, so it is read back from host.
        AlbumListActivity album = UiTestSupport.follow(host, AlbumListActivity.class);
        RecyclerView grid = album.findViewById(R.id.recycler_connect);
        assertEquals(6, ((FasterAdapter<?>) grid.getAdapter()).getDataCount());

        // The index is zero-based, so row 5 is the last of the six photos and the counter should
        // read 6/6.
        UiTestSupport.click(UiTestSupport.row(grid, 5));
        PhotoAlbumPreviewActivity preview = UiTestSupport.follow(album, PhotoAlbumPreviewActivity.class);
        assertEquals("6/6", ((TextView) preview.findViewById(R.id.tv_number)).getText().toString());
    }
}
