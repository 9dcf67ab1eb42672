/*
 * Drives RechargePayHelper.payRecharge against the local server with a real logged-in account.
 * Both outcomes are checked through the latest toast and the callback list. setUp points
 * RetrofitClient at the server, logs in account 10002 for its key, saves the profile through the
 * user DAO, makes it App.user and builds a bare Activity to pay from. PayTask answers unpaid until
 * setNextResultStatus is called.
 */
package com.quanevan.cheese.utils;

import static com.quanevan.cheese.ui.UiTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Pair;

import com.alipay.sdk.app.PayTask;
import com.quanevan.cheese.App;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.home.model.UserProfile;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Topping up the balance with Alipay: the server makes the order, Alipay (its stand-in)
 * answers unpaid and the user is told so; only a payment Alipay confirms is reported as done.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargePayHelperTest {

    private Activity activity;
    /**
     * Each callback gives a success flag and the amount; an unpaid order adds nothing here.
     */
    private final List<Pair<Boolean, String>> results = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer server = StandInServer.start();
        RetrofitClient.setBaseUrl(server.baseUrl());
        RetrofitClient.init();
        Accounts.User user = server.accounts().byId(10002);
        UserProfile profile = new UserProfile();
        profile.setId(user.id);
        // The key returned by the server's login becomes the profile's key, before the profile is
        // saved and App.initToken runs.
        profile.setKey(server.accounts().login(user));
        profile.setImAccount(user.imAccount);
        DaoManager.getInstance().getUserDao().insertOrReplace(profile);
        App.user = profile;
        App.initToken();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the logged-in user, so other tests start logged out.
        App.clearUserDate();
    }

    @Test
    public void alipayAnswersUnpaidUnlessItConfirmsThePayment() {
        RechargePayHelper.payRecharge(activity, "30", 1, results::add);
        // await idles the main looper until the unpaid toast appears; the callback must not have
        // been called.
        await(() -> "支付宝在本机不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(results.isEmpty());

        // Only this status makes the next payment confirmed.
        PayTask.setNextResultStatus("9000");
        RechargePayHelper.payRecharge(activity, "30", 1, results::add);
        await(() -> !results.isEmpty());
        assertEquals(Boolean.TRUE, results.get(0).first);
        assertEquals("30", results.get(0).second);
        // The toast repeats the amount that was passed in, "30".
        assertEquals("您已成功充值 30 元！", ShadowToast.getTextOfLatestToast());
    }
}
