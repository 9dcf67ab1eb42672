package com.quanevan.cheese.module.mine;

import static com.quanevan.cheese.module.mine.MineTestSupport.*;

import android.widget.EditText;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.activity.WithdrawActivity;
import com.quanevan.cheese.server.MineArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZzDebugTest {
    @Test
    public void debug() throws Exception {
        signIn(10002);
        MineArea.Wallet w = mine().walletOf(10002); w.balance = 50;
        MineArea.Bankcard c = new MineArea.Bankcard(); c.bankName="招商银行"; c.cardNo="6789"; w.bankcard = c;
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        for (int i = 0; i < 50; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20); }
        ((EditText) a.findViewById(R.id.et_content)).setText("80");
        System.out.println("DBG typed=" + text(a, R.id.et_content));
        a.findViewById(R.id.btn_withdraw).performClick();
        for (int i = 0; i < 100; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("DBG balance=" + w.balance + " toast=" + ShadowToast.getTextOfLatestToast() + " n=" + ShadowToast.shownToastCount());
    }
}
