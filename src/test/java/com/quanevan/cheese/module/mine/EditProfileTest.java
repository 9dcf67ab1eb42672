/*
 * Drives the profile editor and the own profile page with a seeded user signed in, then checks
 * both the server's stored user and the screens that show the name. One test starts the editor
 * from a built profile and follows a gender change through the save. The other follows the profile
 * page's edit button into the editor and the nickname screen, and hands the result back by hand.
 */
package com.quanevan.cheese.module.mine;

import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.mineTab;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static com.quanevan.cheese.module.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.activity.EditUserInfoActivity;
import com.quanevan.cheese.module.mine.activity.ModifyNicknameActivity;
import com.quanevan.cheese.module.mine.activity.UserDetailActivity;
import com.quanevan.cheese.module.mine.bean.UserInfoBean;
import com.quanevan.cheese.module.mine.view.ModifyDataItemLayout;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * The own profile page shows the server's profile and opens the editor with it; the editor
 * saves the changed gender with the rest of the profile, and the mine tab and the own profile page
 * show the changed name.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @After
    public void tearDown() {
        // Runs after each test, even a failed one, so the next test's signIn does not start with
        // the last user still signed in.
        App.clearUserDate();
    }

    @Test
    public void aChangedGenderIsSavedWithTheRestOfTheProfile() {
        // signIn returns the server's own record of 10002, so the asserts below read what the save
        // actually stored there.
        Accounts.User user = signIn(10002);
        // The main screen is built and its mine tab opened before the editor, so the tab is alive
        // to pick up the renamed profile after the save.
        View tab = mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // the profile as the own profile page hands it on (UserDetailActivity -> startSelf), its name edited
        UserInfoBean bean = new Gson().fromJson("{\"nickName\":\"远方\",\"sex\":1,\"height\":172,"
                + "\"mobileRegion\":\"浙江\",\"relationshipStatus\":1,\"headImage\":\"\",\"photoList\":[]}", UserInfoBean.class);
        // The bean goes in under the same extra key that the profile page puts on the intent it
        // starts, as the second test reads back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class)
                .putExtra("extra_user_data", bean);
        EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
        ModifyDataItemLayout gender = activity.findViewById(R.id.btn_gender);
        // The editor maps the stored codes to words: sex 1 reads 男 and relationshipStatus 1 reads
        // 单身.
        assertEquals("男", gender.getContent().toString());
        assertEquals("单身", ((ModifyDataItemLayout) activity.findViewById(R.id.btn_emotion)).getContent().toString());

        click(gender);
        // Tapping the gender row shows a picker dialog, and its women button sets the row to 女.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_women));
        assertEquals("女", gender.getContent().toString());

        click(activity.findViewById(R.id.tv_save));
        // Saving ends by finishing the editor, so this waits for the request to come back before
        // the server's record is read.
        await(activity::isFinishing);
        // 女 is stored as sex 2.
        assertEquals(2, user.sex);
        // the mine tab greets with the new name
        await(() -> "Hi~ 远方".equals(text(tab, R.id.tv_nickname)));
        // Fields the editor left alone go back unchanged. Reading them as Number keeps the check
        // independent of the numeric type the server's map holds.
        assertEquals(172, ((Number) user.info.get("height")).intValue());
        assertEquals("浙江", user.info.get("mobileRegion"));
        assertEquals(1, ((Number) user.info.get("relationshipStatus")).intValue());
    }

    @Test
    public void theOwnProfilePageShowsTheServerProfileAndHandsItToTheEditor() {
        Accounts.User user = signIn(10001);
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        // The page fills in from the server asynchronously, so this waits until the shown name
        // matches the seeded nickname.
        await(() -> user.nickname.equals(String.valueOf(((TextView) activity.findViewById(R.id.tv_name)).getText())));
        assertEquals("芝士号：10001", String.valueOf(((TextView) activity.findViewById(R.id.tv_id)).getText()));
        // the follow count stands beside its word
        assertEquals("关注", String.valueOf(((TextView) ((android.view.ViewGroup) activity.findViewById(R.id.attention).getParent()).getChildAt(0)).getText()));
        // no photos yet: the album row is hidden
        assertEquals(View.GONE, activity.findViewById(R.id.ll_album_container).getVisibility());

        click(activity.findViewById(R.id.edit_btn));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());
        UserInfoBean bean = next.getParcelableExtra("extra_user_data");
        assertEquals(user.nickname, bean.getNickName());

        // a new name saved in the editor shows on the profile page underneath
        EditUserInfoActivity editor = Robolectric.buildActivity(EditUserInfoActivity.class, next).setup().get();
        click(editor.findViewById(R.id.btn_nickname));
        // The nickname row starts its screen for a result, and that intent is used to build the
        // screen by hand.
        Intent nameIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        ModifyNicknameActivity name = Robolectric.buildActivity(ModifyNicknameActivity.class, nameIntent).setup().get();
        ((EditText) name.findViewById(R.id.et_content)).setText("晴空");
        click(name.findViewById(R.id.btn_complete));
        // Robolectric does not pass a result between activities built separately, so the nickname
        // screen's result is fed to the editor with RESULT_OK before saving.
        shadowOf(editor).receiveResult(nameIntent, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        click(editor.findViewById(R.id.tv_save));
        // The profile page is still alive underneath and picks up the saved name.
        await(() -> "晴空".equals(String.valueOf(((TextView) activity.findViewById(R.id.tv_name)).getText())));
    }
}
