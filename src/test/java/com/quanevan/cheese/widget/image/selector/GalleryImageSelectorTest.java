/*
 * Drives GalleryImageSelector through Robolectric's shadow of a FragmentActivity: each test starts
 * a pick, takes the picker intent the selector launched for a result, and hands back a result as
 * the gallery would. The shadow delivers that result to the activity, and the files collected by
 * the callback show how the selector answered. A single pick gives one File and a multi-pick gives
 * one List. A cancelled request gives nothing, and so does a second delivery to an answered one.
 */
package com.quanevan.cheese.widget.image.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.quanevan.cheese.utils.ApplicationHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picking pictures from the gallery (for a report, feedback or the avatar): the picker opens on the
 * MediaStore images and the chosen files reach the callback of the request.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryImageSelectorTest {

    private FragmentActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    @Test
    public void onePickedPictureReachesItsCallbackAndACancelReachesNone() {
        List<File> picked = new ArrayList<>();
        // Request code 11 tags this request; picked::add collects every File the callback
        // receives, so the size asserts count deliveries.
        new GalleryImageSelector(activity).pickImage(11, false, picked::add);

        // getNextStartedActivityForResult takes the launch that pickImage made, so the shadow's
        // queue is empty again for the next pick.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());

        // The result carries a file URI as its data; the assert below expects the File to keep
        // that URI's path unchanged.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/a.jpg"))));
        assertEquals(1, picked.size());
        assertEquals("/sdcard/DCIM/a.jpg", picked.get(0).getPath());

        // a cancelled pick drops the request: a late result for the same code reaches nobody
        new GalleryImageSelector(activity).pickImage(12, false, picked::add);
        Intent second = shadow.getNextStartedActivityForResult().intent;
        // The cancel comes first, so the OK result delivered after it for the same intent must not
        // reach picked: the size stays at 1 from the first pick.
        shadow.receiveResult(second, Activity.RESULT_CANCELED, null);
        shadow.receiveResult(second, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/b.jpg"))));
        assertEquals(1, picked.size());
    }

    @Test
    public void severalPickedPicturesArriveTogetherOnce() {
        List<List<File>> results = new ArrayList<>();
        // 21 is the request code and 3 the count passed for the pick; the callback receives a
        // whole batch as one List.
        new GalleryImageSelector(activity).pickImages(21, 3, results::add);

        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(true, picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // With EXTRA_ALLOW_MULTIPLE the answer comes as ClipData, not setData: two URIs, whose
        // order the delivered List must keep.
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(new File("/sdcard/DCIM/1.jpg")));
        clip.addItem(new ClipData.Item(Uri.fromFile(new File("/sdcard/DCIM/2.jpg"))));
        Intent data = new Intent();
        data.setClipData(clip);
        shadow.receiveResult(picker, Activity.RESULT_OK, data);
        // The same result is delivered twice, and results.size() must still be 1, so a request is
        // answered once.
        shadow.receiveResult(picker, Activity.RESULT_OK, data);

        assertEquals(1, results.size());
        assertEquals("/sdcard/DCIM/1.jpg", results.get(0).get(0).getPath());
        assertEquals("/sdcard/DCIM/2.jpg", results.get(0).get(1).getPath());
        // null means nothing else was launched after the result, such as a second picker.
        assertNull(shadow.getNextStartedActivityForResult());
    }
}
