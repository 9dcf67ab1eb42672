/*
 * One Robolectric test of MineAssetActivity. It signs in as user 10001 and reads that user's
 * wallet from MineArea, then waits for the animated totals to reach the wallet's figures. It
 * checks that the gold button passes the gold amount to GoldIconAddActivity. It then places a
 * balance recharge that stays unpaid until mine().pay confirms it, which adds 50 to the balance,
 * and restores the balance afterwards.
 */
package com.quanevan.cheese.module.mine;

import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.mine;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static com.quanevan.cheese.module.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.course.activity.GoldIconAddActivity;
import com.quanevan.cheese.module.mine.activity.MineAssetActivity;
import com.quanevan.cheese.module.mine.activity.RechargeMoneyActivity;
import com.quanevan.cheese.server.MineArea;
import com.quanevan.cheese.utils.TimeFormatUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The wallet against the stand-in server: the totals count up to the server's figures, the
 * gold button hands the gold on to the gold screen, and a balance recharge stays unpaid
 * until the provider confirms it.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    @Test
    public void theWalletShowsTheServerTotalsAndRechargesTheBalance() {
        signIn(10001);
        // This is the server's live wallet object, so changes made by pay() show up in it
        // directly.
        MineArea.Wallet wallet = mine().walletOf(10001);
        MineAssetActivity activity = Robolectric.buildActivity(MineAssetActivity.class).setup().get();
        // The expected text is "0" for a zero balance and otherwise goes through formatTwoDecimal,
        // which is meant to match how the screen formats the figure.
        String balance = wallet.balance == 0 ? "0" : TimeFormatUtils.formatTwoDecimal(wallet.balance);
        // The int cast truncates, so a gold amount of 88.9 is expected as "88".
        String gold = Integer.toString((int) wallet.gold);
        await(() -> {
            // the count-up animation runs on the main looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return balance.equals(text(activity, R.id.tv_balance)) && gold.equals(text(activity, R.id.tv_gold));
        });
        // the balance stands beside its word
        assertEquals("余额（元）", String.valueOf(((android.widget.TextView) ((android.view.ViewGroup) activity.findViewById(R.id.tv_balance).getParent()).getChildAt(0)).getText()));

        click(activity.findViewById(R.id.btn_recharge_gold));
        Intent goldScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoldIconAddActivity.class.getName(), goldScreen.getComponent().getClassName());
        // The gold travels as a double extra; the -1 default would surface a missing extra as a
        // mismatch.
        assertEquals(wallet.gold, goldScreen.getDoubleExtra("extra_gold_info", -1), 0.001);

        click(activity.findViewById(R.id.btn_recharge_balance));
        Intent rechargeScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeMoneyActivity.class.getName(), rechargeScreen.getComponent().getClassName());
        RechargeMoneyActivity recharge = Robolectric.buildActivity(RechargeMoneyActivity.class, rechargeScreen).setup().get();
        // the first amount (50 yuan) is preselected; Alipay (stand-in) answers unpaid
        click(recharge.findViewById(R.id.btn_pay_alipay));
        // tv_btn submits the order with the preselected amount.
        click(recharge.findViewById(R.id.tv_btn));
        await(() -> "支付宝在本机不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        String orderNo = mine().lastOrderNo(10001);
        // An order number exists even though payment failed, so the order was created unpaid.
        assertNotNull(orderNo);
        double before = wallet.balance;
        // Confirming the order on the server side pays it and adds the 50 to the wallet.
        assertTrue(mine().pay(orderNo));
        assertEquals(before + 50, wallet.balance, 0.001);
        // Restored, since this wallet object is shared server state.
        wallet.balance = before;
    }
}
