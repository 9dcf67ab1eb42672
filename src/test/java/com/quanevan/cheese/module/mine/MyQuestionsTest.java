/*
 * Drives MineQuestionActivity against the server's seeded data for user 10001. One test waits for
 * the list to fill, then asserts that every loaded row belongs to that user and that the adapter
 * shows no extra row beyond its data. The other adds an unanswered post through the API and pulls
 * to refresh. It then checks that each of the first three rows shows as many overlapping avatars
 * as its item has comments. The session set by signIn lives in App and is cleared after each test.
 */
package com.quanevan.cheese.module.mine;

import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.layOut;
import static com.quanevan.cheese.module.mine.MineTestSupport.server;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.module.dynamic.veiw.OverlappingMultiImageView;
import com.quanevan.cheese.module.mine.activity.MineQuestionActivity;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.DynamicArea;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** My questions list what the signed-in user wrote, and only that. */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionsTest {

    @After
    public void tearDown() {
        // Runs after every test so the next one starts signed out, whatever signIn left in App.
        App.clearUserDate();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void myQuestionsListOnlyWhatTheUserWrote() {
        // Must come before the activity is built, because the screen requests its list with the
        // session that App holds at that moment.
        signIn(10001);
        MineQuestionActivity activity = Robolectric.buildActivity(MineQuestionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_content);
        // the seed holds a question and a post of 10001
        await(() -> list.getAdapter() != null && ((FasterAdapter<DynamicItemBean>) list.getAdapter()).getDataCount() >= 2);
        // Checks every loaded row, not only the two the wait asked for, so a third row from
        // another user would also fail.
        for (DynamicItemBean item : ((FasterAdapter<DynamicItemBean>) list.getAdapter()).getList()) {
            assertEquals(10001, item.getUserId());
        }
        // the whole list came with the first page: no loading row stays under it
        assertEquals(list.getAdapter().getItemCount(), ((FasterAdapter<DynamicItemBean>) list.getAdapter()).getDataCount());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aRowRefreshedToAnUnansweredPostShowsNoOldAvatars() {
        signIn(10001);
        MineQuestionActivity activity = Robolectric.buildActivity(MineQuestionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_content);
        // Waits for exactly 2 rows, so the later wait for 3 can only pass once the refresh has
        // brought the new post.
        await(() -> list.getAdapter() != null && ((FasterAdapter<DynamicItemBean>) list.getAdapter()).getDataCount() == 2);
        // Gives the list laid-out children, so that view holders exist for the positions checked
        // below.
        layOut(list);
        // a new post, without answers, goes first: the rows move down one on the next pull
        Map<String, Object> post = new HashMap<>();
        post.put("content", "刚写的一条");
        post.put("anonymous", 1);
        // blockingFirst holds the test until the add has finished, so the server read on the next
        // line sees the new post.
        RetrofitClient.getXinlizhishiApi().addDynamic(post, App.TOKEN, App.HEAD_TOKEN).blockingFirst();
        // Takes the first of the user's posts as the one just added, because the new post goes
        // first; its id is needed to delete it afterwards.
        long added = server().area(DynamicArea.class).postsOf(10001).get(0).get("id").getAsLong();
        FasterAdapter<DynamicItemBean> adapter = (FasterAdapter<DynamicItemBean>) list.getAdapter();
        // The finally block deletes the added post even when an assertion fails, so the seed keeps
        // its two entries for the first test.
        try {
            ((SmartRefreshLayout) activity.findViewById(R.id.swipe_layout)).autoRefresh();
            await(() -> adapter.getDataCount() == 3);
            layOut(list);
            // After the refresh, row 0 is the new post with no comments and rows 1 and 2 are the
            // old ones moved down. A holder that kept row 0's former avatars would show a count
            // above 0 and fail here.
            for (int i = 0; i < 3; i++) {
                DynamicItemBean item = adapter.getListItem(i);
                OverlappingMultiImageView heads = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.head_more);
                // A null comment list counts as 0 avatars.
                assertEquals(item.getCommentList() == null ? 0 : item.getCommentList().size(), heads.getCount());
            }
        } finally {
            Map<String, Object> delete = new HashMap<>();
            delete.put("dynamicId", added);
            RetrofitClient.getXinlizhishiApi().deleteDynamic(delete, App.TOKEN, App.HEAD_TOKEN).blockingFirst();
        }
    }
}
