package com.quanevan.cheese.module.pour;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.module.pour.dialog.AccountRechargeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-up dialog: the amount tapped and the pay way chosen are what the recharge starts with;
 * untouched, it tops up the first amount by WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRechargeDialogTest {

    @Test
    public void theChosenAmountAndPayWayStartTheRecharge() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> recharges = new ArrayList<>();

        AccountRechargeDialog untouched = open(host, recharges);
        UiTestSupport.click(untouched.findViewById(R.id.tv_btn));
        shadowOf(Looper.getMainLooper()).idle();

        AccountRechargeDialog dialog = open(host, recharges);
        RecyclerView amounts = dialog.findViewById(R.id.recycler_content);
        // the dialog's window lays the amounts out
        shadowOf(Looper.getMainLooper()).idle();
        UiTestSupport.click(amounts.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.item));
        UiTestSupport.click(dialog.findViewById(R.id.btn_pay_alipay));
        // ButterKnife's click debouncing lets the next click through once the main looper ran.
        shadowOf(Looper.getMainLooper()).idle();
        UiTestSupport.click(dialog.findViewById(R.id.tv_btn));

        assertEquals("0:50", recharges.get(0));
        assertEquals("1:500", recharges.get(1));
    }

    private static AccountRechargeDialog open(Activity host, List<String> recharges) {
        AccountRechargeDialog dialog = new AccountRechargeDialog(host, "30", true);
        dialog.setRechargeListener((payType, price) -> recharges.add(payType + ":" + price));
        dialog.show();
        return dialog;
    }
}
