package com.quanevan.cheese.module.mine;

import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.activity.EditUserInfoActivity;
import com.quanevan.cheese.module.mine.bean.UserInfoBean;
import com.quanevan.cheese.module.mine.view.ModifyDataItemLayout;
import com.quanevan.cheese.server.Accounts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Y3: the profile editor shows the profile it is given and saves the changed gender to the server. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    @Test
    public void aChangedGenderIsSavedWithTheRestOfTheProfile() {
        Accounts.User user = signIn(10002);
        // the profile as the own profile page hands it on (UserDetailActivity -> startSelf)
        UserInfoBean bean = new Gson().fromJson("{\"nickName\":\"" + user.nickname + "\",\"sex\":1,\"height\":172,"
                + "\"mobileRegion\":\"浙江\",\"relationshipStatus\":1,\"headImage\":\"\",\"photoList\":[]}", UserInfoBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class)
                .putExtra("extra_user_data", bean);
        EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
        ModifyDataItemLayout gender = activity.findViewById(R.id.btn_gender);
        assertEquals("男", gender.getContent().toString());
        assertEquals("单身", ((ModifyDataItemLayout) activity.findViewById(R.id.btn_emotion)).getContent().toString());

        click(gender);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_women));
        assertEquals("女", gender.getContent().toString());

        click(activity.findViewById(R.id.tv_save));
        await(activity::isFinishing);
        assertEquals(2, user.sex);
        assertEquals(172, ((Number) user.info.get("height")).intValue());
        assertEquals("浙江", user.info.get("mobileRegion"));
        assertEquals(1, ((Number) user.info.get("relationshipStatus")).intValue());
    }
}
