package com.quanevan.cheese.module.mine;

import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.mine;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.course.activity.MineCourseActivity;
import com.quanevan.cheese.module.mine.activity.ExchangeCenterActivity;
import com.quanevan.cheese.module.mine.activity.MineAssetActivity;
import com.quanevan.cheese.module.mine.activity.VIPWebViewActivity;
import com.quanevan.cheese.module.mine.fragment.MineFragment;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.MineArea;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The mine tab (Y1), the VIP page (Y23) and the exchange code (Y24) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    @Test
    public void theMineTabShowsTheUserKeepsTheCourseTokenAndOpensItsPages() {
        Accounts.User user = signIn(10001);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("Hi~ " + user.nickname, String.valueOf(((TextView) fragment.getView().findViewById(R.id.tv_nickname)).getText()));
        // the course token comes from the server and is kept for the course pages
        await(() -> ("Bearer " + user.key).equals(App.user.getAuthorization()));

        click(fragment.getView().findViewById(R.id.tv_mine_course));
        assertEquals(MineCourseActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        click(fragment.getView().findViewById(R.id.btn_asset));
        assertEquals(MineAssetActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aYearOfVipIsBoughtWithTheBalance() {
        Accounts.User user = signIn(10002);
        int seededMember = user.isMember;
        MineArea.Wallet wallet = mine().walletOf(10002);
        double seededBalance = wallet.balance;
        long seededEnd = wallet.memberEndTime;
        wallet.balance = 500;
        wallet.memberEndTime = 0;
        try {
            VIPWebViewActivity activity = Robolectric.buildActivity(VIPWebViewActivity.class).setup().get();
            // the buy button waits for the VIP info and the balance
            await(() -> {
                click(activity.findViewById(R.id.tv_open));
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.switch_balance) != null;
            });
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((SwitchButton) dialog.findViewById(R.id.switch_balance)).setChecked(true);
            click(dialog.findViewById(R.id.btn_confirm));
            await(() -> wallet.memberEndTime > System.currentTimeMillis());
            assertEquals(500 - 198, wallet.balance, 0.001);
        } finally {
            wallet.balance = seededBalance;
            wallet.memberEndTime = seededEnd;
            user.isMember = seededMember;
        }
    }

    @Test
    public void anExchangeCodeGivesItsVipDaysOnceAndAnEmptyOneIsRefused() {
        Accounts.User user = signIn(10001);
        int seededMember = user.isMember;
        MineArea.Wallet wallet = mine().walletOf(10001);
        long seededEnd = wallet.memberEndTime;
        long before = Math.max(wallet.memberEndTime, System.currentTimeMillis());
        ExchangeCenterActivity activity = Robolectric.buildActivity(ExchangeCenterActivity.class).setup().get();
        EditText code = activity.findViewById(R.id.et_content);

        code.setText("   ");
        click(activity.findViewById(R.id.btn_next));
        assertEquals("请输入正确的兑换码~", ShadowToast.getTextOfLatestToast());

        code.setText(" VIP30DAYS ");
        click(activity.findViewById(R.id.btn_next));
        // the success dialog, not the loading one
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.img_del) != null);
        assertTrue(wallet.memberEndTime >= before + 29 * MineArea.DAY);

        ShadowDialog.getLatestDialog().dismiss();
        click(activity.findViewById(R.id.btn_next));
        await(() -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // other areas' tests sign 10001 in as seeded
        wallet.memberEndTime = seededEnd;
        user.isMember = seededMember;
    }
}
