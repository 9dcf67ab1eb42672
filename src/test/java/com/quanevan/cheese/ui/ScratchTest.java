package com.quanevan.cheese.ui;
import android.graphics.Bitmap;
import com.quanevan.cheese.ui.activity.PhotoAlbumPreviewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.io.*;
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ScratchTest {
    @Test public void t() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "x.png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        PhotoAlbumPreviewActivity.insertImageToGallery(RuntimeEnvironment.getApplication(), file, file.getAbsolutePath(), "x.png");
    }
}
