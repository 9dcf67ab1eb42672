/*
 * Walks a first profile setup. The test signs in, blanks the user's nickname and avatar, keeps
 * MainActivity's mine tab alive, and opens SetUserProfileActivity. Confirming with an empty name
 * only raises a toast. A random suggestion then fills the field, and confirming finishes the
 * screen and writes the name and an avatar onto the server's user record. The test reads that
 * record directly and waits for the tab's greeting to follow.
 */
package com.quanevan.cheese.module.mine;

import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.mineTab;
import static com.quanevan.cheese.module.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.activity.SetUserProfileActivity;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * First profile setup after login against the stand-in server; the mine tab shows the chosen name.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    @Test
    public void aRandomSuggestionBecomesTheNicknameAndAvatarOnConfirm() {
        // signed in with the IM signature, as a login leaves it (the profile then logs in to the IM)
        Accounts.User user = TestSession.login("13800000002");
        // Blanking both fields puts the account in its not-yet-set-up state, and lets the last
        // checks prove that confirm wrote them.
        user.nickname = null;
        user.avatar = null;
        // The tab is built before the profile screen so that it exists to pick up the new name
        // once the profile is saved.
        View tab = mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        SetUserProfileActivity activity = Robolectric.buildActivity(SetUserProfileActivity.class).setup().get();
        click(activity.findViewById(R.id.btn_confirm));
        // An empty field stops at this toast; nothing is sent and the screen stays open.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.tv_random));
        // The suggestion arrives asynchronously, so the field is polled until it is no longer
        // empty.
        await(() -> !text(activity, R.id.et_content).isEmpty());
        String suggested = text(activity, R.id.et_content);
        click(activity.findViewById(R.id.btn_confirm));
        await(activity::isFinishing);
        // user is the server's own record, so the saved nickname is read straight from it.
        assertEquals(suggested, user.nickname);
        // the mine tab greets with the chosen name
        await(() -> ("Hi~ " + suggested).equals(text(tab, R.id.tv_nickname)));
        // The avatar was nulled above, so a non-empty value here shows that confirm set one too.
        assertNotNull(user.avatar);
        assertFalse(user.avatar.isEmpty());
    }
}
