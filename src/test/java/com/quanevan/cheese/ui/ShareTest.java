/*
 * Logs in a seeded user before each test, then shares a page through ShareDialog's target list and
 * reads StartArea.shares on the server. With WeChat installed, the share adds one record that
 * carries the user, the share kind and the target type. With QQ absent, a toast is shown and the
 * record count stays the same.
 */
package com.quanevan.cheese.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.home.model.UserProfile;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.StartArea;
import com.quanevan.cheese.ui.dialog.ShareDialog;
import com.quanevan.cheese.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * A page shared from the share sheet goes to the chosen app (Umeng share stand-in) and the
 * share is recorded; without the app nothing is shared.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private StandInServer server;
    private Accounts.User me;
    private AppCompatActivity page;

    @Before
    public void setUp() {
        server = UiTestSupport.server();
        me = server.accounts().byMobile("13800000001");
        App.user = new UserProfile();
        App.user.setId(me.id);
        App.user.setKey(server.accounts().login(me));
        App.initToken();
        // A bare AppCompatActivity serves only as the host window for the dialog.
        page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private void shareThroughTheSheet(int position) {
        ShareDialog dialog = new ShareDialog(page);
        // The chosen target type is passed through to shareWeb with ShareType.MAGAZINE, which the
        // server later records as shareEnum "MAGAZINE".
        dialog.setOnShareSelectListener(type -> ShareUtils.shareWeb(page, "https://app.example/journal/1",
                "成长日志", "https://app.example/cover.png", "作者", type, ShareUtils.ShareType.MAGAZINE, null));
        dialog.show();
        RecyclerView targets = dialog.findViewById(R.id.recycler_content);
        // The list is measured and laid out by hand at 480×400 so that it creates view holders;
        // without this, findViewHolderForAdapterPosition would return null.
        targets.measure(0, 0);
        targets.layout(0, 0, 480, 400);
        UiTestSupport.click(targets.findViewHolderForAdapterPosition(position).itemView);
        // Choosing a target closes the sheet.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sharingToWeChatIsRecorded() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm is what makes WeChat count as present.
        shadowOf(page.getPackageManager()).installPackage(weChat);
        int before = server.area(StartArea.class).shares.size();

        // Position 1 is the WeChat entry, and it is recorded with toType 1.
        shareThroughTheSheet(1);
        // The share record is posted asynchronously, so the test waits for the count to grow
        // before reading the entry at index before.
        UiTestSupport.await(() -> server.area(StartArea.class).shares.size() > before);
        Map<String, Object> share = server.area(StartArea.class).shares.get(before);
        assertEquals(me.id, share.get("userId"));
        assertEquals("MAGAZINE", share.get("shareEnum"));
        assertEquals(1, share.get("toType"));
    }

    @Test
    public void withoutTheAppNothingIsShared() {
        int before = server.area(StartArea.class).shares.size();
        // Position 2 is the QQ entry, which the toast reports as not installed.
        shareThroughTheSheet(2);
        assertEquals("您的手机未安装QQ，请先下载QQ", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.area(StartArea.class).shares.size());
    }
}
