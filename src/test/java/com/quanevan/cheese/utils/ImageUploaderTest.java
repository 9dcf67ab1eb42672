/*
 * Tests the image upload path end to end: a file goes to ImageUploader, and the outcome comes back
 * as an Event through EventPoster. This instance subscribes in setUp and unsubscribes in tearDown,
 * and it collects every posted event in a queue. Each test starts an upload, idles the main
 * looper, then polls the queue for up to 30 seconds for the tag it expects. The success test also
 * downloads the returned address and compares the bytes with the file on disk.
 */
package com.quanevan.cheese.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.quanevan.cheese.module.bean.UpLoadImageBean;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * A picture picked for feedback or a report is uploaded to the cloud store (its stand-in on this
 * machine) and its address comes back as an event.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {

    /**
     * A fresh directory for each test, deleted afterwards, so neither the image nor the
     * missing-file path carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Events may be posted from another thread; a blocking queue lets the test thread wait with a
     * timeout instead of spinning.
     */
    private final BlockingQueue<Event<?>> events = new LinkedBlockingQueue<>();

    /**
     * Takes every Event whatever its tag; the tests filter by tag, so unrelated events are simply
     * skipped.
     */
    @Subscribe
    public void onEvent(Event<?> event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
        // Registered before any upload starts, so no event can be posted before this instance is
        // listening.
        EventPoster.register(this);
    }

    @After
    public void tearDown() {
        // Unsubscribes so this test instance does not keep receiving the events of later tests.
        EventPoster.unregister(this);
    }

    @Test
    public void uploadedImageIsStoredAndItsAddressPosted() throws Exception {
        File image = folder.newFile("shot.png");
        // Writes a real 4x4 PNG, so the file holds valid image bytes; those exact bytes are
        // compared later with what the address serves.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);

        // The credential bean is empty: none of its fields are set.
        ImageUploader.getInstance().init(RuntimeEnvironment.getApplication(), new QCloudCredentialBean());
        // The 110 passed here must come back unchanged in the bean's getType.
        ImageUploader.getInstance().uploadImage(image.getAbsolutePath(), 110);
        shadowOf(Looper.getMainLooper()).idle();

        UpLoadImageBean uploaded = null;
        long deadline = System.currentTimeMillis() + 30_000;
        // Stops at the first feedback-image event or after 30 s. Each poll waits at most 1 s, so
        // the deadline is checked again every second.
        while (uploaded == null && System.currentTimeMillis() < deadline) {
            Event<?> event = events.poll(1, TimeUnit.SECONDS);
            if (event != null && "event_feed_back_img".equals(event.tag)) {
                uploaded = (UpLoadImageBean) event.body;
            }
            // Any upload-error event fails the test at once rather than letting it wait out the
            // deadline.
            assertTrue(event == null || !"event_register_upload_error".equals(event.tag));
        }
        assertTrue("no upload result", uploaded != null);
        assertEquals(110, uploaded.getType());
        assertEquals(image.getAbsolutePath(), uploaded.getSrcPath());
        // The returned address must point at loopback, so the file went to the server on this
        // machine.
        assertTrue(uploaded.getPath(), uploaded.getPath().startsWith("http://127.0.0.1:"));
        try (InputStream in = new URL(uploaded.getPath()).openStream()) {
            // The downloaded bytes must equal the file's bytes, so the upload neither changed nor
            // truncated them.
            assertArrayEquals(Files.readAllBytes(image.toPath()), readAll(in));
        }
    }

    @Test
    public void aMissingFileReportsAnUploadError() throws Exception {
        ImageUploader.getInstance().init(RuntimeEnvironment.getApplication(), new QCloudCredentialBean());
        // This path is inside the temporary folder but is never created.
        ImageUploader.getInstance().uploadImage(new File(folder.getRoot(), "gone.png").getAbsolutePath(), 1);
        shadowOf(Looper.getMainLooper()).idle();

        String error = null;
        long deadline = System.currentTimeMillis() + 30_000;
        while (error == null && System.currentTimeMillis() < deadline) {
            Event<?> event = events.poll(1, TimeUnit.SECONDS);
            if (event != null && "event_register_upload_error".equals(event.tag)) {
                error = (String) event.body;
            }
        }
        // The error body is a String that must begin with the upload-error prefix.
        assertTrue("no error reported", error != null && error.startsWith("上传图片异常"));
    }

    /**
     * Reads in 4 KB chunks until read returns -1, so a stream of any length works; an empty stream
     * gives a zero-length array.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
