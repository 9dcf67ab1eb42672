package com.quanevan.cheese.module.mine;

import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static com.quanevan.cheese.module.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.activity.SetUserProfileActivity;
import com.quanevan.cheese.server.Accounts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * First profile setup after login (Y4) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    @Test
    public void aRandomSuggestionBecomesTheNicknameAndAvatarOnConfirm() {
        Accounts.User user = signIn(10002);
        user.nickname = null;
        user.avatar = null;
        SetUserProfileActivity activity = Robolectric.buildActivity(SetUserProfileActivity.class).setup().get();
        click(activity.findViewById(R.id.btn_confirm));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.tv_random));
        await(() -> !text(activity, R.id.et_content).isEmpty());
        String suggested = text(activity, R.id.et_content);
        click(activity.findViewById(R.id.btn_confirm));
        await(activity::isFinishing);
        assertEquals(suggested, user.nickname);
        assertNotNull(user.avatar);
        assertFalse(user.avatar.isEmpty());
    }
}
