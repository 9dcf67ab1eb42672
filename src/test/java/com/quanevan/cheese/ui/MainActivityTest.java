package com.quanevan.cheese.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.cheese.App;
import com.quanevan.cheese.home.model.UserProfile;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * S1 (issue 17): the main screen restarts on a cleared task, and a login the server reports expired
 * (code 602) forgets the user and opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void restartOpensTheMainScreenOnACleanTask() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.restartMainActivity(settings);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void anExpiredLoginLeadsToTheLoginScreen() {
        UiTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.user = new UserProfile();
        App.user.setKey("expired-token");
        App.initToken();

        RetrofitClient.getApi().getUserInfo(new HashMap<>(), App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .subscribe(CompatResponseObserver.createEmpty());
        UiTestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(App.user);
        assertNull(App.TOKEN);
    }
}
