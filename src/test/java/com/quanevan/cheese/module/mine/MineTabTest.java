package com.quanevan.cheese.module.mine;

import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.layOut;
import static com.quanevan.cheese.module.mine.MineTestSupport.mine;
import static com.quanevan.cheese.module.mine.MineTestSupport.mineTab;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static com.quanevan.cheese.module.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.course.activity.MineCourseActivity;
import com.quanevan.cheese.module.mine.activity.ExchangeCenterActivity;
import com.quanevan.cheese.module.mine.activity.MineAssetActivity;
import com.quanevan.cheese.module.mine.activity.SettingActivity;
import com.quanevan.cheese.module.mine.activity.VIPWebViewActivity;
import com.quanevan.cheese.module.pour.activity.CouponActivity;
import com.quanevan.cheese.module.pour.activity.CouponFragment;
import com.quanevan.cheese.module.pour.bean.CouponItem;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.MineArea;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.ui.activity.MainActivity;
import com.quanevan.cheese.utils.DateUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.IntStream;

/**
 * The mine tab, the VIP page and the exchange code against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    @Test
    public void theMineTabShowsTheUserKeepsTheCourseTokenAndOpensItsPages() {
        UiTestSupport.server();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = mineTab(host);
        // a guest sees the sign-in prompt, which opens the login screen
        assertFalse(tab.findViewById(R.id.tv_nickname).isShown());
        click(tab.findViewById(R.id.btn_user_layout));
        LoginActivity login = UiTestSupport.follow(host, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_psd)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        // 10001's name and counts: two fans, two follows, a post and a question
        await(() -> "Hi~ 晴天".equals(text(tab, R.id.tv_nickname)) && "2".equals(text(tab, R.id.tv_fans))
                && "2".equals(text(tab, R.id.tv_follow)) && "2".equals(text(tab, R.id.tv_dynamic)));
        // each count stands in the tap with its word (粉丝/关注/动态)
        for (int[] pair : new int[][]{{R.id.ll_fans, R.id.tv_fans}, {R.id.ll_follow, R.id.tv_follow}, {R.id.ll_dynamic, R.id.tv_dynamic}}) {
            assertEquals(tab.findViewById(pair[0]), tab.findViewById(pair[1]).getParent());
        }
        // the coupon hint counts 10001's two unused coupons
        await(() -> "2".equals(text(tab, R.id.tv_coupon_num)));
        assertTrue(tab.findViewById(R.id.rl_coupon_container).isShown());
        // in the 优惠券 row, not a bare number of its own
        assertEquals(tab.findViewById(R.id.btn_coupon), tab.findViewById(R.id.rl_coupon_container).getParent());
        // 10001 is a member: the VIP button is selected (its colour) and still reads 会员
        await(() -> tab.findViewById(R.id.img_vip_open).isSelected());
        assertEquals("会员", com.quanevan.cheese.ui.UiTestSupport.wordAfter(tab.findViewById(R.id.img_vip_open)));

        // the course token comes from the server and is kept for the course pages
        click(tab.findViewById(R.id.tv_mine_course));
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(MineCourseActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Bearer " + App.TOKEN, App.user.getAuthorization());
        // a user with diamonds sees their row in the wallet
        click(tab.findViewById(R.id.btn_asset));
        assertEquals(View.VISIBLE, UiTestSupport.follow(host, MineAssetActivity.class).findViewById(R.id.diamond_layout).getVisibility());

        // logged out, the header shows the sign-in prompt again, not the last user
        click(tab.findViewById(R.id.tv_system_set));
        click(UiTestSupport.follow(host, SettingActivity.class).findViewById(R.id.btn_login_out));
        assertFalse(tab.findViewById(R.id.tv_nickname).isShown());
        assertTrue(tab.findViewById(R.id.login_layout).isShown());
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
            // 立即198元开通 is readable on what is behind it (the block over the white page), at its first word and its middle
            TextView open = activity.findViewById(R.id.tv_open);
            android.graphics.Bitmap bar = android.graphics.Bitmap.createBitmap(open.getWidth(), open.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            bar.eraseColor(android.graphics.Color.WHITE);
            ((View) open.getParent()).draw(new android.graphics.Canvas(bar));
            for (int x : new int[]{(int) open.getLayout().getLineLeft(0) - 1, open.getWidth() / 2}) {
                assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(open.getCurrentTextColor(), bar.getPixel(x, 1)) >= 3);
            }
            String expiry = String.valueOf(((TextView) dialog.findViewById(R.id.tv_desc)).getText());
            ((SwitchButton) dialog.findViewById(R.id.switch_balance)).setChecked(true);
            click(dialog.findViewById(R.id.btn_confirm));
            await(() -> wallet.memberEndTime > System.currentTimeMillis());
            assertEquals(500 - 198, wallet.balance, 0.001);
            // the dialog named the expiry that the year gave
            assertEquals("有效期至：" + DateUtils.formatDate(wallet.memberEndTime), expiry);
            // reopened, the buy dialog shows the balance left after the purchase
            await(() -> {
                click(activity.findViewById(R.id.tv_open));
                // the last buy dialog shown (a reload's loading may show after it)
                Dialog again = ShadowDialog.getShownDialogs().stream()
                        .filter(d -> d != dialog && d.isShowing() && d.findViewById(R.id.tv_balance) != null)
                        .reduce((a, b) -> b).orElseThrow(AssertionError::new);
                String balance = String.valueOf(((TextView) again.findViewById(R.id.tv_balance)).getText());
                again.dismiss();
                return "余额（302.00）元".equals(balance);
            });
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
        // 兑换 follows the code's input
        assertTrue(activity.findViewById(R.id.btn_next).getTop() >= code.getBottom());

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

        // a coupon code gives its two 30-minute pour coupons, listed by 去查看
        code.setText("COUPON2X30");
        click(activity.findViewById(R.id.btn_next));
        await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.img_del) != null);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_content);
        layOut(rows);
        click(rows.getChildAt(0).findViewById(R.id.tv_search));
        CouponActivity coupons = UiTestSupport.follow(activity, CouponActivity.class);
        RecyclerView pourCoupons = null;
        for (Fragment page : coupons.getSupportFragmentManager().getFragments()) {
            if (page instanceof CouponFragment && page.getArguments().getInt("status") == 1) {
                pourCoupons = page.getView().findViewById(R.id.recycler_content);
            }
        }
        @SuppressWarnings("unchecked")
        FasterAdapter<CouponItem> list = (FasterAdapter<CouponItem>) pourCoupons.getAdapter();
        await(() -> IntStream.range(0, list.getDataCount()).filter(i -> list.getItem(i).getTime() == 30).count() == 2);
        // other areas' tests sign 10001 in as seeded
        wallet.memberEndTime = seededEnd;
        user.isMember = seededMember;
    }
}
