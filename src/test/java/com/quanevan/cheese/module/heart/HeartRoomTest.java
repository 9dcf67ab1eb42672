/*
 * Enters heart rooms through HeartRoomEntry and follows the live screen against room state kept in
 * HeartArea and a local IM server. The first test joins room 401, receives a custom chat delivered
 * from another account, opens and closes a user card, sends its own line and likes once. It then
 * leaves and checks the summary screen and that the server dropped the listener. The second test
 * checks that room 453 is refused with a dialog, and that room 452 is refused while the controller
 * already holds room 401. HeartCallController is one app-wide instance, so setUp and tearDown both
 * release it.
 */
package com.quanevan.cheese.module.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.heart.activity.HeartPourEndActivity;
import com.quanevan.cheese.module.heart.activity.HeartPourLiveHouseActivity;
import com.quanevan.cheese.module.heart.bean.HeartPourBean;
import com.quanevan.cheese.module.heart.call.HeartCallController;
import com.quanevan.cheese.module.heart.helper.HeartRoomEntry;
import com.quanevan.cheese.module.mine.MineTestSupport;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.HeartArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

/**
 * Entering a live heart room from the room entry, its messages, a like, leaving to its summary; an ended room and a
 * second room while in one are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRoomTest {

    private HeartArea heart;
    private Accounts.User user;
    private FragmentActivity host;

    @Before
    public void setUp() {
        StandInServer server = TestSession.start();
        user = TestSession.login("13800000001");
        heart = server.area(HeartArea.class);
        heart.syncIM();
        // Likes are reset so the exact count of 1 asserted later holds whatever an earlier test
        // left in room 401.
        heart.rooms.get(401).likes = 0;
        // a room left open by an earlier test
        HeartCallController.getInstance().release();
        // Logs the IM side in as the same user, so room messages are sent and received under this
        // account.
        LocalIMServer.get().loginAs(user.imAccount, "sig");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // the room's controller is shared app-wide: no later test may find itself in a room
        HeartCallController.getInstance().release();
    }

    /**
     * Sets only what these tests read: the id chooses the server room, and the mentor name must
     * reappear on the summary screen.
     */
    private static HeartPourBean room(int id) {
        HeartPourBean bean = new HeartPourBean();
        bean.setId(id);
        bean.setMentorUserId(20001);
        bean.setMentorName("林老师");
        bean.setTheme("失眠的夜晚聊聊天");
        return bean;
    }

    @Test
    public void entersListensLikesAndLeaves() {
        HeartRoomEntry.enterRoom(host, room(401));
        // Entering is asynchronous; the wait ensures the live screen was started before follow
        // picks it up.
        UiTestSupport.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        HeartPourLiveHouseActivity live = UiTestSupport.follow(host, HeartPourLiveHouseActivity.class);
        TextView status = live.findViewById(R.id.tv_live_status);
        // The status text switching to the in-room label marks the join; the controller's room id
        // and the server's listener list are checked only after it.
        UiTestSupport.await(() -> "心窝倾诉中".equals(status.getText().toString()));
        assertEquals("401", HeartCallController.getRoomId());
        UiTestSupport.await(() -> heart.rooms.get(401).listeners.contains(user.id));

        // A second account acts as the sender of the incoming chat, so the message is not the
        // user's own.
        Accounts.User other = TestSession.start().accounts().byMobile("13800000002");
        JsonObject chat = new JsonObject();
        // The payload is a chat command (cmd 1) with sender id, nickname, status and content. It
        // is sent as the UTF-8 bytes of a custom message to group "401".
        chat.addProperty("cmd", 1);
        chat.addProperty("userId", other.id);
        chat.addProperty("userNickName", "小雨");
        chat.addProperty("userStatus", 4);
        chat.addProperty("content", "晚上好");
        chat.addProperty("status", 1);
        LocalIMServer.get().deliver(other.imAccount, null, "401",
                V2TIMManager.getMessageManager().createCustomMessage(chat.toString().getBytes(StandardCharsets.UTF_8)));
        RecyclerView messages = live.findViewById(R.id.recycler_content);
        // the welcome line, then the message heard in the room, then the user's own message
        UiTestSupport.await(() -> messages.getAdapter().getItemCount() == 2);
        // the user's card, opened by their avatar, closes by its word
        UiTestSupport.click(UiTestSupport.row(messages, 1).findViewById(R.id.img_header));
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("关闭", ((TextView) ((android.view.ViewGroup) card.findViewById(R.id.ll_close)).getChildAt(0)).getText().toString());
        UiTestSupport.click(card.findViewById(R.id.ll_close));
        assertFalse(card.isShowing());
        UiTestSupport.click(live.findViewById(R.id.btn_input));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("大家好");
        UiTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_send));
        UiTestSupport.await(() -> messages.getAdapter().getItemCount() == 3);
        // findViewHolderForAdapterPosition only returns bound, laid-out rows, so the list is laid
        // out first; without it position 2 could be null.
        MineTestSupport.layOut(messages);
        assertEquals("大家好", ((TextView) messages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_content)).getText().toString());

        UiTestSupport.click(live.findViewById(R.id.btn_praise));
        UiTestSupport.await(() -> "1".equals(((TextView) live.findViewById(R.id.tv_praise_count)).getText().toString()));
        // The like must reach the server as well, not only the on-screen counter.
        assertEquals(1, heart.rooms.get(401).likes);
        // the count reads beside 点赞, in its row
        assertTrue(live.findViewById(R.id.tv_praise_count).getBottom() > live.findViewById(R.id.btn_praise).getTop());

        // Leaving shows the room's summary: its listener, its like and the mentor's figures
        UiTestSupport.click(live.findViewById(R.id.img_back));
        // Back must finish the live screen; the summary is started from it, which is why follow
        // reads from live.
        UiTestSupport.await(live::isFinishing);
        HeartPourEndActivity end = UiTestSupport.follow(live, HeartPourEndActivity.class);
        assertEquals("林老师", ((TextView) end.findViewById(R.id.tv_mentor_name)).getText().toString());
        // One listener and one like: only this user joined, and they liked once above.
        assertEquals("1", ((TextView) end.findViewById(R.id.tv_audit_num)).getText().toString());
        assertEquals("1", ((TextView) end.findViewById(R.id.tv_love_num)).getText().toString());
        // The expected text is recomputed from the current year instead of being fixed, since the
        // count shown grows each year.
        assertEquals("从业" + (java.time.Year.now().getValue() - 2012) + "年", ((TextView) end.findViewById(R.id.tv_mentor_year)).getText().toString());
        assertEquals("咨询320人  评价290条  复购62%", ((TextView) end.findViewById(R.id.tv_pour_detail)).getText().toString());
        // Removal from the server's listener list may come after the screen switch, hence a wait
        // rather than an assert.
        UiTestSupport.await(() -> !heart.rooms.get(401).listeners.contains(user.id));
    }

    @Test
    public void refusesAnEndedRoomAndASecondRoom() {
        // Room 453 is the ended room here: the entry shows only a dialog and starts no activity.
        HeartRoomEntry.enterRoom(host, room(453));
        UiTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ended = ShadowDialog.getLatestDialog();
        assertEquals("真不巧，这个心窝已经结束了\n下次请早~", ((TextView) ended.findViewById(R.id.tv_content)).getText().toString());
        assertNull(shadowOf(host).peekNextStartedActivity());

        // Initialising the controller on room 401 puts the user in a room without entering it, so
        // the next entry, to room 452, must be refused.
        HeartCallController.getInstance().init(host, "401");
        HeartRoomEntry.enterRoom(host, room(452));
        // Runs any work the entry posted, so the null check below cannot pass merely because
        // nothing has run yet.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).peekNextStartedActivity());
        HeartCallController.getInstance().release();
        // After release the room id is empty rather than null, and room 452 never gained this
        // listener.
        assertTrue(HeartCallController.getRoomId().isEmpty());
        assertFalse(heart.rooms.get(452).listeners.contains(user.id));
    }
}
