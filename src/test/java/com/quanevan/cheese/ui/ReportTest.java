/*
 * Covers three ways into the report screen against the in-process server. The first logs in a
 * seeded user, uploads a screenshot, picks a reason and submits. It then reads the new entry in
 * StartArea.reports. The second logs into IM and reaches the report screen through a
 * customer-service chat's more button. The third registers a camera activity in the package
 * manager and checks the output URI of the capture intent.
 */
package com.quanevan.cheese.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.home.model.UserProfile;
import com.quanevan.cheese.module.chat.activity.FaceCustomChatActivity;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.StartArea;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.activity.ReportActivity;
import com.quanevan.cheese.utils.ImageUploader;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Reporting a user with a reason and an uploaded screenshot reaches the server; so does
 * reporting a customer-service operator from its chat. A screenshot taken with the camera goes to
 * a file that the camera app is handed through the app's file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void aReportWithTypeReasonAndScreenshotIsSubmitted() throws Exception {
        StandInServer server = UiTestSupport.server();
        Accounts.User me = server.accounts().byMobile("13800000001");
        Accounts.User other = server.accounts().byId(10003); // the author of question 5003
        App.user = new UserProfile();
        App.user.setId(me.id);
        App.user.setKey(server.accounts().login(me));
        App.initToken();
        // Reports are counted first, so the new one is read at index before, whatever entries were
        // already there.
        int before = server.area(StartArea.class).reports.size();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("user_id", String.valueOf(other.id)).putExtra("type", 1);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();

        RecyclerView images = report.findViewById(R.id.recycler_img);
        // The grid's item count before any upload, so later growth shows that the uploaded image
        // reached the screen.
        int empty = images.getAdapter().getItemCount();
        // a picked screenshot goes to the cloud as soon as the upload credential is there
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (OutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // uploadImage throws a RuntimeException until the uploader has its upload credential, so
        // the call is retried until it goes through.
        UiTestSupport.await(() -> {
            try {
                ImageUploader.getInstance().uploadImage(shot.getAbsolutePath(), 110);
                return true;
            } catch (RuntimeException notYetInitialised) {
                return false;
            }
        });

        RecyclerView types = report.findViewById(R.id.recycler_content);
        // Row 2 of the reason list is sent as reportType "垃圾广告", as asserted below.
        UiTestSupport.click(UiTestSupport.row(types, 2));
        ((EditText) report.findViewById(R.id.et_content)).setText("发广告");
        // Submitting only after the image count grew makes sure the uploaded address is part of
        // the report.
        UiTestSupport.await(() -> images.getAdapter().getItemCount() > empty);
        UiTestSupport.click(report.findViewById(R.id.btn_submit));

        UiTestSupport.await(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(report.isFinishing());
        Map<String, Object> sent = server.area(StartArea.class).reports.get(before);
        assertEquals(me.id, sent.get("reporter"));
        assertEquals(String.valueOf(other.id), sent.get("userId"));
        assertEquals("垃圾广告", sent.get("reportType"));
        assertEquals("发广告", sent.get("content"));
        // images is a comma-terminated list; a length over 1 with a trailing comma means at least
        // one address precedes it, for example "a,".
        assertTrue(((String) sent.get("images")).endsWith(","));
        assertTrue(((String) sent.get("images")).length() > 1);
    }

    @Test
    public void aServiceOperatorIsReportedFromItsChat() {
        StandInServer server = TestSession.start();
        Accounts.User me = TestSession.login("13800000001");
        // The chat screen needs the IM login of this account before it can open.
        V2TIMManager.getInstance().login(me.imAccount, me.urlSig, null);
        int before = server.area(StartArea.class).reports.size();
        // an operator picked from the operators' list (CustomerAndFinanceActivity), then 举报
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FaceCustomChatActivity.start(host, "im_finance_1", "财务小白", 2);
        FaceCustomChatActivity chat = UiTestSupport.follow(host, FaceCustomChatActivity.class);
        UiTestSupport.click(chat.findViewById(R.id.tv_more));
        // The more button opens the report screen asynchronously, so the test waits for the queued
        // intent before following it.
        UiTestSupport.await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        ReportActivity report = UiTestSupport.follow(chat, ReportActivity.class);

        RecyclerView types = report.findViewById(R.id.recycler_content);
        // Row 3 maps to reportType "骚扰谩骂".
        UiTestSupport.click(UiTestSupport.row(types, 3));
        ((EditText) report.findViewById(R.id.et_content)).setText("态度恶劣");
        UiTestSupport.click(report.findViewById(R.id.btn_submit));

        UiTestSupport.await(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> sent = server.area(StartArea.class).reports.get(before);
        assertEquals(me.id, sent.get("reporter"));
        // For an operator, userId is the IM account string passed to the chat, not a numeric user
        // id.
        assertEquals("im_finance_1", sent.get("userId"));
        assertEquals("骚扰谩骂", sent.get("reportType"));
    }

    @Test
    public void takingAScreenshotPhotoHandsTheCameraAFileOfTheAppsProvider() {
        TestSession.start();
        TestSession.login("13800000001");
        // CAMERA is granted in advance so that choosing the camera leads straight to the capture
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("user_id", "10003").putExtra("type", 1);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // a camera app is installed
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(report.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(report.getPackageManager()).addIntentFilterForActivity(camera, capture);

        // Tapping the container of the first image row opens the picker dialog that holds the
        // camera button.
        UiTestSupport.click(UiTestSupport.row(report.findViewById(R.id.recycler_img), 0).findViewById(R.id.container));
        UiTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera));

        Intent started = shadowOf(report).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        Uri output = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the scheme and authority are compared; the file path inside the provider is left
        // open.
        assertEquals("content://com.quanevan.cheese.fileProvider", output.getScheme() + "://" + output.getAuthority());
    }
}
