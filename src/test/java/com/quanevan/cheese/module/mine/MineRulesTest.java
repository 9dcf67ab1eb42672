/*
 * Checks rules the mine screens apply on the client: withdrawals cut to two decimals, exchange
 * buttons tied to the balance, and masked phone numbers. Each test signs in a seeded user and sets
 * the server's wallet or profile data before building the screen. It then reads the outcome from
 * the server's records or from the shown text.
 */
package com.quanevan.cheese.module.mine;

import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.layOut;
import static com.quanevan.cheese.module.mine.MineTestSupport.mine;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static com.quanevan.cheese.module.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.activity.ExchangeGoldActivity;
import com.quanevan.cheese.module.mine.activity.SettingActivity;
import com.quanevan.cheese.module.mine.activity.WithdrawActivity;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.MineArea;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the mine screens apply themselves: amounts cut to two decimals, exchange buttons
 * enabled only above the price, phone numbers masked.
 */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    @Test
    public void aWithdrawAmountIsCutToTwoDecimals() {
        signIn(10002);
        MineArea.Wallet wallet = mine().walletOf(10002);
        // A known balance, a bank card and an empty withdrawal list make the outcome exact and put
        // this test's withdrawal at index 0.
        wallet.balance = 50;
        MineArea.Bankcard card = new MineArea.Bankcard();
        card.bankName = "招商银行";
        card.cardNo = "6789";
        wallet.bankcard = card;
        wallet.withdrawals.clear();
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // The card name comes from the server, so waiting for it means the wallet is loaded before
        // the amount is typed.
        await(() -> text(activity, R.id.bankcard_name).equals("招商银行"));
        ((EditText) activity.findViewById(R.id.et_content)).setText("12.345");
        click(activity.findViewById(R.id.btn_withdraw));
        await(() -> wallet.withdrawals.size() == 1);
        // The amount is cut, not rounded: 12.345 becomes 12.34 rather than 12.35, and 50 - 12.34
        // leaves 37.66.
        assertEquals(12.34, wallet.withdrawals.get(0).cash, 0.0001);
        assertEquals(37.66, wallet.withdrawals.get(0).balance, 0.0001);
    }

    @Test
    public void aGoldPackageCanOnlyBeBoughtWithMoreBalanceThanItsPrice() {
        signIn(10002);
        MineArea.Wallet wallet = mine().walletOf(10002);
        wallet.balance = 30;
        ExchangeGoldActivity activity = Robolectric.buildActivity(ExchangeGoldActivity.class).setup().get();
        // The balance shows with two decimals, so 30 reads 30.00.
        await(() -> text(activity, R.id.tv_balance).contains("30.00"));
        RecyclerView list = activity.findViewById(R.id.recycler_content);
        layOut(list);
        // 6 yuan and 30 yuan packages: the balance must exceed the price
        assertTrue(list.getChildAt(0).findViewById(R.id.btn_exchange).isEnabled());
        // A balance of 30 against the 30 price is not enough because it must be greater, while 30
        // against 6 enables the first button.
        assertFalse(list.getChildAt(1).findViewById(R.id.btn_exchange).isEnabled());
    }

    @Test
    public void theSettingsMaskTheBoundPhoneAndTheSmsPhone() {
        Accounts.User user = signIn(10002);
        user.info.put("backupPhone", "13900000009");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The bound phone shows without waiting, unlike the SMS phone read from the server. Each
        // 11-digit number keeps its first three and last three digits with five stars between, so
        // 13900000009 becomes 139*****009.
        assertEquals("138*****002", text(activity, R.id.btn_bind_phone));
        await(() -> text(activity, R.id.tv_receiver_phone).equals("139*****009"));
    }
}
