/*
 * Covers the wallet screens against the server. The wallet helper sets a user's server-side
 * balance and bank card, then screens are driven and the same live wallet object is asserted on.
 * The tests cover withdrawing, the withdrawal history and its error view, binding a card with an
 * SMS code, buying gold with balance, turning diamonds into balance, the ledger and recharge
 * history, and payment notices that credit an order. Anything that follows a request is polled
 * with await.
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

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.activity.BindBankcardActivity;
import com.quanevan.cheese.module.mine.activity.ExchangeDiamondActivity;
import com.quanevan.cheese.module.mine.activity.ExchangeGoldActivity;
import com.quanevan.cheese.module.mine.activity.MineAssetActivity;
import com.quanevan.cheese.module.mine.activity.MineAssetHistoryActivity;
import com.quanevan.cheese.module.mine.activity.MineBankcardActivity;
import com.quanevan.cheese.module.mine.activity.MineRechargeHistoryActivity;
import com.quanevan.cheese.module.mine.activity.WithdrawActivity;
import com.quanevan.cheese.module.mine.activity.WithdrawHistoryActivity;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.MineArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Wallet jobs against the stand-in server: ledger, withdraw, withdrawal history,
 * bank card and binding, balance to gold, diamonds to money, recharge history.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    /**
     * Returns the server's own wallet for the user after overwriting its balance and card. Tests
     * keep the object and read the screens' effects from it. The card keeps only its last digits
     * and a bank name.
     */
    private static MineArea.Wallet wallet(long userId, double balance, boolean withCard) {
        MineArea.Wallet wallet = mine().walletOf(userId);
        wallet.balance = balance;
        if (withCard) {
            MineArea.Bankcard card = new MineArea.Bankcard();
            card.bankName = "招商银行";
            card.cardNo = "6789";
            wallet.bankcard = card;
        } else {
            wallet.bankcard = null;
        }
        return wallet;
    }

    /**
     * Gives 0 while the adapter is not yet set, so awaits can poll before the screen has built its
     * list.
     */
    private static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_content);
        return list.getAdapter() == null ? 0 : ((FasterAdapter<?>) list.getAdapter()).getDataCount();
    }

    @Test
    public void withdrawTakesTheAmountFromTheBalanceAndListsIt() {
        signIn(10002);
        MineArea.Wallet wallet = wallet(10002, 50, true);
        MineAssetActivity asset = Robolectric.buildActivity(MineAssetActivity.class).setup().get();
        click(asset.findViewById(R.id.btn_withdraw));
        // follow builds the WithdrawActivity that the asset screen started from its recorded
        // intent.
        WithdrawActivity activity = UiTestSupport.follow(asset, WithdrawActivity.class);
        // The bank name comes from the server's card, so seeing it means the wallet has loaded
        // before an amount is entered.
        await(() -> text(activity, R.id.bankcard_name).equals("招商银行"));
        ((EditText) activity.findViewById(R.id.et_content)).setText("20");
        click(activity.findViewById(R.id.btn_withdraw));
        await(() -> wallet.withdrawals.size() == 1);
        // 50 minus the 20 withdrawn leaves 30.
        assertEquals(30, wallet.balance, 0.001);

        WithdrawHistoryActivity history = Robolectric.buildActivity(WithdrawHistoryActivity.class).setup().get();
        await(() -> rows(history) >= 1 && text(history, R.id.total_withdraw_price).contains("20"));
    }

    @Test
    public void aFailedFirstPageOfTheWithdrawalHistoryShowsTheErrorView() {
        signIn(10002);
        // The first page request fails at this base URL, so the list shows its error view with the
        // retry id that the await looks for.
        RetrofitClient.setBaseUrl("http://127.0.0.1:1/");
        WithdrawHistoryActivity history = Robolectric.buildActivity(WithdrawHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_content);
        await(() -> list.findViewById(R.id.tv_onRefresh) != null);
        MineTestSupport.server();
    }

    @Test
    public void withdrawRefusesMoreThanTheBalanceAndLessThanOneYuan() {
        signIn(10002);
        MineArea.Wallet wallet = wallet(10002, 50, true);
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        await(() -> text(activity, R.id.bankcard_name).equals("招商银行"));
        EditText amount = activity.findViewById(R.id.et_content);

        // An amount under 1 is refused on the screen at once, so the toast can be read without
        // waiting.
        amount.setText("0.5");
        click(activity.findViewById(R.id.btn_withdraw));
        assertEquals("提现金额必须大于1元", ShadowToast.getTextOfLatestToast());

        // 80 is more than the 50 balance. The refusal comes after a request, so its toast is
        // awaited, and balance and withdrawals stay unchanged.
        amount.setText("80");
        click(activity.findViewById(R.id.btn_withdraw));
        await(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, wallet.balance, 0.001);
        assertTrue(wallet.withdrawals.isEmpty());
    }

    @Test
    public void withoutABankcardWithdrawSendsTheUserToBindOne() {
        signIn(10002);
        wallet(10002, 50, false);
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // Waits for the balance to show so that the click acts on a loaded screen. With no card,
        // the click starts BindBankcardActivity instead of withdrawing.
        await(() -> text(activity, R.id.price_available).contains("50"));
        ((EditText) activity.findViewById(R.id.et_content)).setText("20");
        click(activity.findViewById(R.id.btn_withdraw));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindBankcardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bindingACardNeedsTheCodeSentToThePhoneAndThenShowsTheCard() {
        signIn(10002);
        MineArea.Wallet wallet = wallet(10002, 0, false);
        MineBankcardActivity none = Robolectric.buildActivity(MineBankcardActivity.class).setup().get();
        // With no card bound, the card layout stays hidden.
        await(() -> !none.findViewById(R.id.bankcard_layout).isShown());
        click(none.findViewById(R.id.img_bind));
        BindBankcardActivity activity = UiTestSupport.follow(none, BindBankcardActivity.class);
        ((EditText) activity.findViewById(R.id.et_card)).setText("6222020000001234");
        // The bank name is derived from the typed card number.
        await(() -> text(activity, R.id.tv_bank_name).equals("工商银行"));
        ((EditText) activity.findViewById(R.id.et_name)).setText("阿远");
        ((EditText) activity.findViewById(R.id.et_identity)).setText("110101199001011234");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000002");
        click(activity.findViewById(R.id.btn_send_code));
        // Waits both for the server to have a code for the phone and for the send button to
        // disable itself after sending.
        await(() -> StandInServer.start().accounts().lastSmsCode("13800000002") != null
                && !activity.findViewById(R.id.btn_send_code).isEnabled());

        ((EditText) activity.findViewById(R.id.et_code)).setText("000000");
        // A code that is not the one sent is refused, and the card stays unbound.
        click(activity.findViewById(R.id.btn_submit));
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, wallet.bankcard);

        // The code the server sent is read back from it.
        String code = StandInServer.start().accounts().lastSmsCode("13800000002");
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        click(activity.findViewById(R.id.btn_submit));
        await(activity::isFinishing);
        // The stored card keeps the last four digits of the typed number.
        assertEquals("1234", wallet.bankcard.cardNo);

        MineBankcardActivity card = Robolectric.buildActivity(MineBankcardActivity.class).setup().get();
        // A fresh card screen now shows the bound card.
        await(() -> text(card, R.id.bankcard_name).equals("工商银行"));
    }

    @Test
    public void balanceBuysGoldAtTenGoldAYuan() {
        signIn(10002);
        MineArea.Wallet wallet = wallet(10002, 40, false);
        // Gold starts at 0, so the 60 below is the exchange alone.
        wallet.gold = 0;
        ExchangeGoldActivity activity = Robolectric.buildActivity(ExchangeGoldActivity.class).setup().get();
        await(() -> text(activity, R.id.tv_balance).contains("40.00"));
        RecyclerView list = activity.findViewById(R.id.recycler_content);
        MineTestSupport.layOut(list);
        // the first package is 60 gold for 6 yuan
        click(list.getChildAt(0).findViewById(R.id.btn_exchange));
        // The exchange button opens a confirm dialog; nothing changes until its confirm.
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_confirm));
        // 40 minus 6 yuan leaves 34, and 0 plus 60 gives 60 gold.
        await(() -> wallet.gold == 60 && wallet.balance == 34);
        // The screen's balance text follows once it reloads.
        await(() -> text(activity, R.id.tv_balance).contains("34.00"));
    }

    @Test
    public void diamondsTurnIntoMoneyAtTenDiamondsAYuan() {
        signIn(10002);
        MineArea.Wallet wallet = wallet(10002, 0, false);
        // 150 diamonds, minus the 100 exchanged, leaves 50, and the balance goes from 0 to 10.
        wallet.diamond = 150;
        ExchangeDiamondActivity activity = Robolectric.buildActivity(ExchangeDiamondActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_content);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        MineTestSupport.layOut(list);
        // the first package is 100 diamonds for 10 yuan
        click(list.getChildAt(0).findViewById(R.id.btn_exchange));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_confirm));
        await(() -> wallet.diamond == 50 && wallet.balance == 10);
    }

    @Test
    public void theLedgerListsTheLastThirtyDaysWithTheirSums() {
        signIn(10001);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineAssetHistoryActivity.class)
                .putExtra("type", 1);
        MineAssetHistoryActivity activity = Robolectric.buildActivity(MineAssetHistoryActivity.class, intent).setup().get();
        MineArea.Wallet wallet = mine().walletOf(10001);
        // Counts the ledger entries no older than 30 days, the same cut the screen's page is
        // expected to apply.
        long inRange = wallet.cashLedger.stream()
                .filter(e -> e.time >= System.currentTimeMillis() - 30 * MineArea.DAY).count();
        // the page comes after the screen opens
        await(() -> rows(activity) == inRange);
        assertNotNull(text(activity, R.id.tv_income));
        // the ledger's two seeded recharges are in the recharge history too
        MineRechargeHistoryActivity recharges = Robolectric.buildActivity(MineRechargeHistoryActivity.class).setup().get();
        // Two rows, matching the two seeded recharges.
        await(() -> rows(recharges) == 2);
    }

    @Test
    public void aPaidRechargeShowsInTheRechargeHistory() {
        signIn(10002);
        MineArea.Wallet wallet = wallet(10002, 0, false);
        // The same fields the recharge screen sends for an order.
        java.util.Map<String, Object> order = new java.util.HashMap<>();
        order.put("money", "30");
        order.put("payWay", 1);
        order.put("clientType", "ANDROID");
        // the order the recharge screen makes (RechargePayHelper), then the provider's paid notice
        com.quanevan.cheese.module.bean.RechargeBean bean = com.quanevan.cheese.network.RetrofitClient.getApi()
                .recharge(order, App.TOKEN, App.HEAD_TOKEN).blockingFirst().getData();
        // Paying by the returned prepay id returns true and credits the 30 to the balance.
        assertTrue(mine().pay(bean.getData().getPrepayId()));
        assertEquals(30, wallet.balance, 0.001);

        MineRechargeHistoryActivity activity = Robolectric.buildActivity(MineRechargeHistoryActivity.class).setup().get();
        // The one paid recharge is the only row, since the balance was reset and no other recharge
        // exists for this user.
        await(() -> rows(activity) == 1);
    }

    @Test
    public void buyingGoldWithAlipayStaysUnpaidUntilThePaymentIsConfirmed() {
        signIn(10002);
        MineArea.Wallet wallet = wallet(10002, 0, false);
        wallet.gold = 0;
        com.quanevan.cheese.module.mine.activity.RechargeGoldActivity activity = Robolectric
                .buildActivity(com.quanevan.cheese.module.mine.activity.RechargeGoldActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_content);
        MineTestSupport.layOut(list);
        // the first tier: 60 gold for 6 yuan, paid with Alipay (the stand-in answers unpaid)
        click(list.getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_alipay));
        // The order is created but stays unpaid, and the toast says so.
        await(() -> "支付宝在本机不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // The server still records the unpaid order, which is paid below by its number.
        String orderNo = mine().lastOrderNo(10002);
        assertNotNull(orderNo);
        // No gold is credited before the payment.
        assertEquals(0, wallet.gold, 0.001);

        // the provider's notice for a paid order credits the gold
        assertTrue(mine().pay(orderNo));
        assertEquals(60, wallet.gold, 0.001);
    }
}
