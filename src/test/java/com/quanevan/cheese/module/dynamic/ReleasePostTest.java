/*
 * Two tests on the release screen, opened from a bare host with a TopicBean and followed into. The
 * first fills in the text, waits until the screen has its upload credential (read from a private
 * field by reflection), and hands a generated PNG back as the picker's result. After release it
 * checks that the server's DynamicArea holds the text, topic 603 and the picture's description
 * under the user, and that the screen is finishing. The second fills the picture grid to
 * ImageUploadAdapter.MAX, deletes the first picture and checks that the freed last cell acts as
 * the add tile.
 */
package com.quanevan.cheese.module.dynamic;

import static com.quanevan.cheese.ui.UiTestSupport.await;
import static com.quanevan.cheese.ui.UiTestSupport.click;
import static com.quanevan.cheese.ui.UiTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.dynamic.activity.ReleaseTopicActivity;
import com.quanevan.cheese.module.dynamic.adapter.ImageUploadAdapter;
import com.quanevan.cheese.module.dynamic.bean.TopicBean;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.DynamicArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/**
 * Releasing a post under a topic, with a picture from the gallery uploaded through the cloud
 * upload stand-in, stores it on the server under the user, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleasePostTest {

    @After
    public void tearDown() {
        // Clears the user data after each test, undoing its login.
        App.clearUserDate();
    }

    @Test
    public void aPostWithAPictureUnderATopicReachesTheServerAndTheScreenCloses() throws Exception {
        Accounts.User user = TestSession.login("13800000002");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicBean topic = new TopicBean();
        topic.setId(603);
        topic.setTopic("原生家庭");
        // startSelf lives on the Kotlin companion object, so Java reaches it through Companion.
        ReleaseTopicActivity.Companion.startSelf(host, topic);
        ReleaseTopicActivity release = follow(host, ReleaseTopicActivity.class);
        // The screen's label must show the name of the topic passed in.
        assertEquals("原生家庭", ((TextView) release.findViewById(R.id.tv_label)).getText().toString());

        ((EditText) release.findViewById(R.id.et_content)).setText("和妈妈聊了一次，轻松多了");

        // A picture needs the upload credential the screen asks for when it opens.
        await(() -> credential(release) != null);
        // The click starts the picker for a result; the shadow hands back that intent, and
        // receiveResult answers it with RESULT_OK and the file's uri, as if a picture had been
        // chosen.
        click(release.findViewById(R.id.btn_choose_photo));
        ShadowActivity shadow = org.robolectric.Shadows.shadowOf(release);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        ImageUploadAdapter pictures = (ImageUploadAdapter) ((RecyclerView) release.findViewById(R.id.recycler_content)).getAdapter();
        // One description appears per uploaded picture; its arrival marks the upload done, and its
        // value is what the stored post must list.
        await(() -> pictures.getDescriptions().size() == 1);
        String uploaded = pictures.getDescriptions().get(0);

        click(release.findViewById(R.id.btn_complete));

        // The server's post area, read to see what the release stored.
        DynamicArea area = StandInServer.start().area(DynamicArea.class);
        // Both must hold on the same check: a stored post for the user and the screen finishing.
        await(() -> !area.postsOf(user.id).isEmpty() && release.isFinishing());
        List<JsonObject> mine = area.postsOf(user.id);
        JsonObject post = mine.get(0);
        assertEquals("和妈妈聊了一次，轻松多了", post.get("content").getAsString());
        // Topics are stored as an array of objects; the first one's id must be 603, the id set on
        // the TopicBean.
        assertEquals(603, post.getAsJsonArray("topics").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(uploaded, post.getAsJsonArray("pictureList").get(0).getAsString());
        assertTrue(release.isFinishing());
    }

    @Test
    public void deletingAPictureAddedWithoutADescriptionFromAFullGrid() throws Exception {
        TestSession.login("13800000002");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An empty TopicBean is enough, since this test uses only the picture grid.
        ReleaseTopicActivity.Companion.startSelf(host, new TopicBean());
        ReleaseTopicActivity release = follow(host, ReleaseTopicActivity.class);
        RecyclerView grid = release.findViewById(R.id.recycler_content);
        ImageUploadAdapter pictures = (ImageUploadAdapter) grid.getAdapter();
        // nCopies gives MAX entries of the same file, filling the grid directly with no upload
        // step.
        pictures.addFiles(Collections.nCopies(ImageUploadAdapter.MAX, picture()));
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);

        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete));

        // After one of MAX is deleted, MAX - 1 pictures remain while the grid still has MAX
        // children; with a MAX of 9, eight pictures plus the add tile at position 8.
        await(() -> grid.findViewHolderForAdapterPosition(ImageUploadAdapter.MAX - 1) != null);
        assertEquals(ImageUploadAdapter.MAX - 1, pictures.getList().size());
        assertEquals(ImageUploadAdapter.MAX, grid.getChildCount());
        // the last row is the add tile again, and it opens the picker
        click(grid.findViewHolderForAdapterPosition(ImageUploadAdapter.MAX - 1).itemView);
        assertTrue(org.robolectric.Shadows.shadowOf(release).getNextStartedActivityForResult() != null);
    }

    /**
     * Returns the screen's private credential field by reflection; null means the screen has not
     * received it yet, so callers await a non-null value.
     */
    private static Object credential(ReleaseTopicActivity release) throws ReflectiveOperationException {
        Field field = ReleaseTopicActivity.class.getDeclaredField("tencentBean");
        field.setAccessible(true);
        return field.get(release);
    }

    /** A small picture in the gallery. */
    private static File picture() throws IOException {
        // Writes an 8 by 8 blue PNG under one fixed name in the app's cache dir, replacing it on
        // each call; try-with-resources closes the stream so the file is complete before it is
        // returned.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery_1.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
