package com.quanevan.cheese.module.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.chat.dialog.FreeTalkCountEmptyDialog;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.consult.activity.MentorJournalListActivity;
import com.quanevan.cheese.module.consult.activity.ProgrammeListActivity;
import com.quanevan.cheese.module.consult.dialog.MentorServiceDialog;
import com.quanevan.cheese.module.order.activity.PayForOrderActivity;
import com.quanevan.cheese.module.order.activity.PayForOrderSuccessActivity;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.ChatArea;
import com.quanevan.cheese.server.MentorArea;
import com.quanevan.cheese.server.MineArea;
import com.quanevan.cheese.server.OrderArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * C4 the mentor page (calling an offline mentor online), M3 the chat with a mentor opened from it,
 * whose free messages of the day run out, C5 a service chosen there ordered and paid by balance,
 * and C6/C8 the mentor's packages and articles.
 */
@RunWith(RobolectricTestRunner.class)
public class MentorDetailTest {

    private StandInServer server;
    private Accounts.User me;
    private Activity host;

    @Before
    public void setUp() {
        LocalIMServer.get().reset();
        server = TestSession.start();
        server.area(ChatArea.class).syncIM();
        me = TestSession.login("13800000001");
        V2TIMManager.getInstance().login(me.imAccount, me.urlSig, null);
        server.area(MentorArea.class).subscriptions.clear();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private MentorDetailActivity open(long mentorUserId, String name) {
        MentorDetailActivity.start(host, null, String.valueOf(mentorUserId));
        MentorDetailActivity page = UiTestSupport.follow(host, MentorDetailActivity.class);
        TextView title = page.findViewById(R.id.tv_mentor_name);
        UiTestSupport.await(() -> name.equals(title.getText().toString()));
        return page;
    }

    @Test
    public void anOfflineMentorIsCalledOnline() {
        MentorDetailActivity page = open(20002, "周老师");
        UiTestSupport.click(page.findViewById(R.id.tv_pour_call));
        UiTestSupport.await(() -> "您已成功喊TA上线".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.area(MentorArea.class).subscriptions.contains(me.id + ":302"));
    }

    @Test
    public void theChatOpenedFromThePageStopsAfterTheFreeMessages() {
        MentorDetailActivity page = open(20001, "林老师");
        UiTestSupport.click(page.findViewById(R.id.tv_mentor_private_chat));
        FaceMentorChatActivity chat = UiTestSupport.follow(page, FaceMentorChatActivity.class);
        EditText input = chat.findViewById(R.id.et_content);
        UiTestSupport.await(() -> String.valueOf(input.getHint()).contains("剩" + ChatArea.FREE_CHATS_PER_DAY + "条"));
        String mentorIm = ChatHelper.md5Id(20001);
        for (int i = 1; i <= ChatArea.FREE_CHATS_PER_DAY; i++) {
            input.setText("你好" + i);
            UiTestSupport.click(chat.findViewById(R.id.btn_send));
            int sent = i;
            UiTestSupport.await(() -> LocalIMServer.get().countWritten(me.imAccount, mentorIm, 0) == sent);
        }
        input.setText("还在吗");
        UiTestSupport.click(chat.findViewById(R.id.btn_send));
        UiTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof FreeTalkCountEmptyDialog);
        assertEquals(ChatArea.FREE_CHATS_PER_DAY, LocalIMServer.get().countWritten(me.imAccount, mentorIm, 0));
    }

    @Test
    public void aServiceChosenOnThePageGoesToPayment() {
        MentorDetailActivity page = open(20001, "林老师");
        UiTestSupport.click(page.findViewById(R.id.tv_mentor_order));
        UiTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof MentorServiceDialog);
        MentorServiceDialog dialog = (MentorServiceDialog) ShadowDialog.getLatestDialog();
        // the dialog opens on the pour tab of a mentor who takes pours; the first tab sells minutes
        UiTestSupport.click(((SmartTabLayout) dialog.findViewById(R.id.tab_layout)).getTabAt(0));
        UiTestSupport.click(dialog.findViewById(R.id.btn_confirm));
        MineArea.Wallet wallet = server.area(MineArea.class).walletOf(me.id);
        wallet.balance = 500;
        PayForOrderActivity pay = UiTestSupport.follow(page, PayForOrderActivity.class);
        UiTestSupport.await(() -> ((TextView) pay.findViewById(R.id.tv_balance)).getText().toString().contains("剩余"));

        ((SwitchButton) pay.findViewById(R.id.switchview_balance)).setChecked(true);
        UiTestSupport.click(pay.findViewById(R.id.btn_confirm));
        UiTestSupport.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        UiTestSupport.follow(pay, PayForOrderSuccessActivity.class);
        OrderArea.Order order = null;
        for (OrderArea.Order o : server.area(OrderArea.class).orders.values()) {
            order = o; // the newest, placed by this purchase
        }
        assertEquals(me.id, order.userId);
        assertEquals(1, order.status);
        assertEquals(150, order.actualPrice, 0.001);
        assertEquals(350, wallet.balance, 0.001);
    }

    @Test
    public void thePageOpensTheMentorsPackagesAndArticles() {
        MentorDetailActivity page = open(20001, "林老师");
        UiTestSupport.click(page.findViewById(R.id.tv_programme_more));
        ProgrammeListActivity programmes = UiTestSupport.follow(page, ProgrammeListActivity.class);
        RecyclerView programmeRows = programmes.findViewById(R.id.recycler_connect);
        UiTestSupport.await(() -> programmeRows.getAdapter() != null && programmeRows.getAdapter().getItemCount() > 0);

        UiTestSupport.click(page.findViewById(R.id.tv_journal_more));
        MentorJournalListActivity articles = UiTestSupport.follow(page, MentorJournalListActivity.class);
        RecyclerView articleRows = articles.findViewById(R.id.recycler_content);
        UiTestSupport.await(() -> articleRows.getAdapter() instanceof FasterAdapter && ((FasterAdapter<?>) articleRows.getAdapter()).getDataCount() > 0);
    }
}
