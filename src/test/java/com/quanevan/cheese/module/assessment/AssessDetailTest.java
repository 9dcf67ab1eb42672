/*
 * Drives AssessDetailActivity under Robolectric against the server the support classes run,
 * checking what each state of an assessment shows and where each button leads. open starts the
 * screen from a bare activity and waits until the question count no longer starts with 0, the sign
 * that the detail has loaded. buyDialog taps the buy button and waits for AssessBuyDialog. Users
 * come from newUser or signIn, orders and wallets are read back from the server areas, and
 * tearDown clears the App session so each test starts signed out.
 */
package com.quanevan.cheese.module.assessment;

import static com.quanevan.cheese.module.assessment.AssessTestSupport.assess;
import static com.quanevan.cheese.module.assessment.AssessTestSupport.newUser;
import static com.quanevan.cheese.module.assessment.AssessTestSupport.next;
import static com.quanevan.cheese.module.assessment.AssessTestSupport.row;
import static com.quanevan.cheese.module.assessment.AssessTestSupport.rows;
import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.mine;
import static com.quanevan.cheese.module.mine.MineTestSupport.server;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static com.quanevan.cheese.module.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.assessment.activity.AssessDetailActivity;
import com.quanevan.cheese.module.assessment.activity.AssessPageActivity;
import com.quanevan.cheese.module.assessment.activity.AssessmentEvaActivity;
import com.quanevan.cheese.module.assessment.dialog.AssessBuyDialog;
import com.quanevan.cheese.module.course.activity.EditStudyRecordActivity;
import com.quanevan.cheese.server.MineArea;
import com.quanevan.cheese.server.StartArea;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.ui.dialog.ShareDialog;
import com.quanevan.cheese.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * An assessment's detail: price and state, buying from the balance or through Alipay (unpaid
 * until the provider's notice), WeChat (its return reloads the detail), VIP, start, share (recorded).
 */
@RunWith(RobolectricTestRunner.class)
public class AssessDetailTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    private static AssessDetailActivity open(long id) {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is started through startSelf, as the app would start it, and next turns the
        // started intent into a built activity.
        AssessDetailActivity.startSelf(launcher, id);
        AssessDetailActivity detail = next(launcher, AssessDetailActivity.class);
        // Before the reply arrives, tv_desc1 starts with 0; once loaded it reads like 3道题. Waiting
        // for that change keeps assertions off the empty screen.
        await(() -> !text(detail, R.id.tv_desc1).startsWith("0"));
        return detail;
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE both read as hidden.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static AssessBuyDialog buyDialog(AssessDetailActivity detail) {
        click(detail.findViewById(R.id.tv_buy_course));
        // The wait checks both the type and isShowing, because an earlier dialog may still be the
        // latest one.
        await(() -> ShadowDialog.getLatestDialog() instanceof AssessBuyDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AssessBuyDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aFreeAssessmentStartsAtOnceWithAnOrderForTheTest() {
        newUser();
        AssessDetailActivity detail = open(101);
        // Assessment 101 is free. The price reads 限时免费, the free start button shows, and the buy
        // bar is hidden.
        assertEquals("限时免费", text(detail, R.id.tv_money));
        assertTrue(shown(detail, R.id.tv_free_all));
        assertFalse(shown(detail, R.id.ll_not_buy));
        assertEquals("3道题", text(detail, R.id.tv_desc1));

        click(detail.findViewById(R.id.tv_free_all));
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(AssessPageActivity.class.getName(), page.getComponent().getClassName());
        // The start intent carries an order id beginning with AE and the assessment id as a
        // string, so even a free test gets an order.
        assertTrue(page.getStringExtra("extra_order_id").startsWith("AE"));
        assertEquals("101", page.getStringExtra("extra_assess_id"));
        // the bar's 兑换 opens the exchange centre
        assertEquals("兑换", text(detail, R.id.img_contact_service));
    }

    @Test
    public void aPaidAssessmentIsBoughtFromTheBalanceAndThenStarts() {
        // walletOf returns the server's own wallet object, so the purchase's debit shows up in
        // wallet.balance.
        MineArea.Wallet wallet = mine().walletOf(newUser().id);
        wallet.balance = 50;
        AssessDetailActivity detail = open(102);
        assertTrue(shown(detail, R.id.ll_not_buy));
        assertEquals("19.90元购买", text(detail, R.id.tv_buy_course));

        AssessBuyDialog dialog = buyDialog(detail);
        ((SwitchButton) dialog.findViewById(R.id.switchview_balance)).setChecked(true);
        // With the balance switched on, the dialog shows what will remain: 50 - 19.90 = 30.10.
        assertTrue(String.valueOf(((TextView) dialog.findViewById(R.id.tv_gold)).getText()).contains("30.10"));
        click(dialog.findViewById(R.id.btn_confirm));
        await(() -> "测评购买成功".equals(ShadowToast.getTextOfLatestToast()) && shown(detail, R.id.ll_buy));
        assertFalse(shown(detail, R.id.ll_not_buy));
        // The server really debited the wallet: 50 - 19.9 = 30.1, compared within 0.001 because
        // the value is a double.
        assertEquals(30.1, wallet.balance, 0.001);

        click(detail.findViewById(R.id.tv_start_exam));
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(AssessPageActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayLeavesItUnpaidUntilTheProvidersNotice() {
        long user = newUser().id;
        AssessDetailActivity detail = open(102);
        AssessBuyDialog dialog = buyDialog(detail);
        // Alipay is picked and confirmed. The order is created, but the toast reports that Alipay
        // is unavailable on this device and the order stays unpaid.
        click(dialog.findViewById(R.id.btn_pay_alipay));
        click(dialog.findViewById(R.id.btn_confirm));
        await(() -> "支付宝在本机不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));

        // still unpaid: the start button asks to buy again
        click(detail.findViewById(R.id.img_buy));
        // A different AssessBuyDialog from the earlier one proves the detail still treats the
        // assessment as unbought.
        await(() -> ShadowDialog.getLatestDialog() instanceof AssessBuyDialog && ShadowDialog.getLatestDialog() != dialog);

        // pay marks the user's last order as paid, as the provider's notice would. A fresh open of
        // the detail then shows it as bought.
        assertTrue(assess().pay(assess().lastOrderOf(user)));
        AssessDetailActivity again = open(102);
        assertTrue(shown(again, R.id.ll_buy));
        assertFalse(shown(again, R.id.ll_not_buy));
    }

    @Test
    public void tappingTheWeChatIconAfterAlipayPicksWeChat() {
        newUser();
        AssessBuyDialog dialog = buyDialog(open(102));
        click(dialog.findViewById(R.id.btn_pay_alipay));
        click(dialog.findViewById(R.id.img_weChat));
        // The payment choice is exclusive: selecting WeChat after Alipay clears Alipay's selected
        // state.
        assertTrue(dialog.findViewById(R.id.img_weChat).isSelected());
        assertFalse(dialog.findViewById(R.id.img_alipay).isSelected());
    }

    @Test
    public void weChatLeavesItUnpaidUntilPaidAndWeChatsReturnReloadsTheDetail() {
        long user = newUser().id;
        AssessDetailActivity detail = open(102);
        AssessBuyDialog dialog = buyDialog(detail);
        // Confirm is pressed without choosing a method. Per the test name this goes through
        // WeChat: the order exists, but the detail stays unbought.
        click(dialog.findViewById(R.id.btn_confirm));
        await(() -> assess().lastOrderOf(user) != null);
        assertTrue(shown(detail, R.id.ll_not_buy));

        // the provider's paid notice, then WeChat returns to its result screen
        assertTrue(assess().pay(assess().lastOrderOf(user)));
        // The result screen is only created, and onResp is called directly with errCode 0
        // (success). The detail that is already open must reload and show ll_buy without being
        // reopened.
        WXPayEntryActivity back = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        back.onResp(resp);
        await(() -> shown(detail, R.id.ll_buy));
        assertFalse(shown(detail, R.id.ll_not_buy));
    }

    @Test
    public void aMemberTakesAPaidAssessmentFreeAndAGuestIsSentToLogIn() {
        signIn(10001);
        // For signed-in user 10001, the paid assessment 102 shows tv_free_listen_course instead of
        // the buy bar, and img_buy goes straight to the answer screen.
        AssessDetailActivity member = open(102);
        assertTrue(shown(member, R.id.tv_free_listen_course));
        assertFalse(shown(member, R.id.ll_not_buy));
        click(member.findViewById(R.id.img_buy));
        await(() -> shadowOf(member).peekNextStartedActivity() != null);
        assertEquals(AssessPageActivity.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());

        // Once the session is cleared, both buying and sharing start LoginActivity, synchronously
        // and without a wait.
        App.clearUserDate();
        AssessDetailActivity guest = open(102);
        click(guest.findViewById(R.id.img_buy));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        click(guest.findViewById(R.id.img_share));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShareToWeChatIsRecordedAsAnAssessmentShare() {
        long user = newUser().id;
        AssessDetailActivity detail = open(101);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package with WeChat's package name is installed before sharing, so the share path sees
        // WeChat as present.
        shadowOf(detail.getPackageManager()).installPackage(weChat);
        click(detail.findViewById(R.id.img_share));
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof ShareDialog);
        assertTrue(latest.isShowing());
        // Tapping row 0 of the share list must make the server record one share with shareEnum
        // ASSESS and this user's id.
        click(row(latest.getWindow().getDecorView(), R.id.recycler_content, 0));
        List<Map<String, Object>> shares = server().area(StartArea.class).shares;
        // shares is the server's own list, so the wait sees the record as soon as the request
        // arrives.
        await(() -> shares.size() == 1);
        assertEquals("ASSESS", shares.get(0).get("shareEnum"));
        assertEquals(user, shares.get(0).get("userId"));
    }
}
