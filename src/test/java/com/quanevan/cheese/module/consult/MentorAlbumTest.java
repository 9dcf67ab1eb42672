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
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.ui.activity.PhotoAlbumPreviewActivity;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * C9: the album strip of a mentor's page shows five photos; "more" opens the whole album, and a
 * photo there opens the viewer at that photo.
 */
@RunWith(RobolectricTestRunner.class)
public class MentorAlbumTest {

    @Test
    public void theWholeAlbumOpensFromTheMentorPageAndAPhotoOpensTheViewerAtIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MentorDetailAlbumView strip = new MentorDetailAlbumView(host);
        strip.setActivity(host);
        host.setContentView(strip);
        List<MentorsAlbumV2Bean> photos = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            photos.add(new MentorsAlbumV2Bean("files/album_" + i + ".png"));
        }
        strip.setPageData(photos);
        RecyclerView shown = strip.findViewById(R.id.rv_album);
        assertEquals(5, ((FasterAdapter<?>) shown.getAdapter()).getDataCount());
        assertEquals(View.VISIBLE, strip.findViewById(R.id.tv_album_more).getVisibility());

        strip.findViewById(R.id.tv_album_more).performClick();
        AlbumListActivity album = UiTestSupport.follow(host, AlbumListActivity.class);
        RecyclerView grid = album.findViewById(R.id.recycler_connect);
        assertEquals(7, ((FasterAdapter<?>) grid.getAdapter()).getDataCount());

        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        PhotoAlbumPreviewActivity preview = UiTestSupport.follow(album, PhotoAlbumPreviewActivity.class);
        assertEquals("6/7", ((TextView) preview.findViewById(R.id.tv_number)).getText().toString());
    }
}
