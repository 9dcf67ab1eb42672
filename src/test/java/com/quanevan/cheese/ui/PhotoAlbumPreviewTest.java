/*
 * Builds a two-photo album from local PNG files and points the second photo at a URL that the
 * server's mentor detail returns. It opens the viewer at that photo and checks the page counter.
 * It then saves the photo and compares the single saved file with the server's seed bytes.
 */
package com.quanevan.cheese.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.event.model.PhotoPreviewParams;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.Seed;
import com.quanevan.cheese.ui.activity.PhotoAlbumPreviewActivity;
import com.quanevan.cheese.utils.storage.StorageDirs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The full-screen photo viewer opens at the page it is given and saves that photo (one of a
 * mentor's album, at the address the server gives).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoAlbumPreviewTest {

    /**
     * Writes a blank size-by-size ARGB PNG into the cache directory; the NATIVE graphics mode on
     * the class lets compress produce real image bytes.
     */
    private static File photo(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void savesThePhotoOfTheStartPage() throws Exception {
        List<PhotoPreviewParams.PhotoAlbumItem> items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            PhotoPreviewParams.PhotoAlbumItem item = new PhotoPreviewParams.PhotoAlbumItem();
            // Sizes come out as 4 px for i=0 and 8 px for i=1, so the two local files differ.
            item.setFile(photo("photo" + i + ".png", 4 + 4 * i));
            items.add(item);
        }
        UiTestSupport.server();
        // Only item 1 gets a URL: the second photo of mentor 20001's list. The byte check below
        // then shows that the saved file came from that address, not from the local 8 px file.
        items.get(1).setUrl(RetrofitClient.getApi().getMentorDetail(Collections.singletonMap("userId", 20001))
                .blockingFirst().getData().getPhotoList().get(1).getUrl());
        PhotoPreviewParams params = new PhotoPreviewParams();
        params.setItems(items);
        // The index is zero-based, so index 1 of 2 items is shown as "2/2".
        params.setIndex(1);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoAlbumPreviewActivity.start(host, params, true);
        PhotoAlbumPreviewActivity preview = UiTestSupport.follow(host, PhotoAlbumPreviewActivity.class);
        // full screen: no action bar over the counter and 保存
        assertNull(preview.getSupportActionBar());
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_number)).getText().toString());

        UiTestSupport.click(preview.findViewById(R.id.tv_save));
        UiTestSupport.await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        File pictures = new File(StorageDirs.getAppStorageDir(preview), "download/pictures");
        File[] saved = pictures.listFiles();
        // Exactly one file in download/pictures, so the save wrote nothing else there.
        assertEquals(1, saved.length);
        assertArrayEquals(Seed.bytes("files/album_20001_2.png"), Files.readAllBytes(saved[0].toPath()));
        // The save button is still visible after a save.
        assertTrue(preview.findViewById(R.id.tv_save).isShown());
    }
}
