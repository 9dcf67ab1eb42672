/*
 * Attaches ActivityResultManager to one FragmentActivity twice, launching two different activities
 * with request codes 1 and 2 and a callback for each. It then delivers the results to the host in
 * the opposite order through Robolectric's ShadowActivity. The expected list shows each result
 * reaching only its own callback. success follows RESULT_OK, and data is the returned Intent.
 */
package com.quanevan.cheese.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultManagerTest {

    /**
     * Empty activities that serve only as launch targets; their classes tell the two intents
     * apart.
     */
    public static class CountryCodeActivity extends Activity {
    }

    public static class ForgetPasswordActivity extends Activity {
    }

    @Test
    public void eachResultReachesTheCallbackOfItsRequest() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> received = new ArrayList<>();
        ActivityResultManager.attach(host).launchForResult(CountryCodeActivity.class, 1,
                info -> received.add("code:" + info.success + ":" + (info.data == null ? null : info.data.getIntExtra("code", -1))));
        ActivityResultManager.attach(host).launchForResult(ForgetPasswordActivity.class, 2,
                info -> received.add("password:" + info.success));

        ShadowActivity shadow = shadowOf(host);
        Intent country = new Intent(host, CountryCodeActivity.class);
        Intent password = new Intent(host, ForgetPasswordActivity.class);
        // The second request's result is delivered first, showing that results are matched by
        // request and not by launch order; a cancel with null data gives success false.
        shadow.receiveResult(password, Activity.RESULT_CANCELED, null);
        shadow.receiveResult(country, Activity.RESULT_OK, new Intent().putExtra("code", 86));

        assertEquals(Arrays.asList("password:false", "code:true:86"), received);
    }
}
