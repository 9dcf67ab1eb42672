package com.quanevan.cheese.module.dynamic;

import static com.quanevan.cheese.ui.UiTestSupport.await;
import static com.quanevan.cheese.ui.UiTestSupport.click;
import static com.quanevan.cheese.ui.UiTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.dynamic.activity.ReleaseTopicActivity;
import com.quanevan.cheese.module.dynamic.bean.TopicBean;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.DynamicArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * D4: releasing a post under a topic stores it on the server under the user, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleasePostTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    @Test
    public void aPostUnderATopicReachesTheServerAndTheScreenCloses() {
        Accounts.User user = TestSession.login("13800000002");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicBean topic = new TopicBean();
        topic.setId(603);
        topic.setTopic("原生家庭");
        ReleaseTopicActivity.Companion.startSelf(host, topic);
        ReleaseTopicActivity release = follow(host, ReleaseTopicActivity.class);
        assertEquals("原生家庭", ((TextView) release.findViewById(R.id.tv_label)).getText().toString());

        ((EditText) release.findViewById(R.id.et_content)).setText("和妈妈聊了一次，轻松多了");
        click(release.findViewById(R.id.btn_complete));

        DynamicArea area = StandInServer.start().area(DynamicArea.class);
        await(() -> !area.postsOf(user.id).isEmpty() && release.isFinishing());
        List<JsonObject> mine = area.postsOf(user.id);
        JsonObject post = mine.get(0);
        assertEquals("和妈妈聊了一次，轻松多了", post.get("content").getAsString());
        assertEquals(603, post.getAsJsonArray("topics").get(0).getAsJsonObject().get("id").getAsInt());
        assertTrue(release.isFinishing());
    }
}
