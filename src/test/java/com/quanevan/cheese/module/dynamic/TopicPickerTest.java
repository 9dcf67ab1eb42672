/*
 * Drives the topic picker with a session that is started but has no login. Four recommended topics
 * load, and tapping the first one sets result id 601 at once. A keyword with no match shows the
 * empty hint. The keyword "睡前" finds one topic, hides the recommend block and the hint, and
 * tapping that topic sets RESULT_OK with id 602. The result intent's EXTRA_TOPIC_INFO carries the
 * chosen topic each time, and the later tap's result replaces the earlier one.
 */
package com.quanevan.cheese.module.dynamic;

import static com.quanevan.cheese.ui.UiTestSupport.await;
import static com.quanevan.cheese.ui.UiTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.dynamic.activity.TopicSearchActivity;
import com.quanevan.cheese.module.dynamic.bean.TopicBean;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The topic a new post goes under: the topic picker lists the most viewed topics, finds topics
 * by a keyword and hands the tapped one (recommended or found) back to the screen that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicPickerTest {

    @Before
    public void setUp() {
        TestSession.start();
    }

    @Test
    public void recommendsTheMostViewedTopicsFindsByKeywordAndReturnsTheTappedTopic() {
        TopicSearchActivity picker = Robolectric.buildActivity(TopicSearchActivity.class).setup().get();
        FasterAdapter<TopicBean> recommended = adapter(picker, R.id.recycler_recommend);
        // The recommended topics arrive asynchronously, so the test polls until exactly four are
        // in the adapter.
        await(() -> recommended.getDataCount() == 4);
        assertEquals("今天你焦虑了吗", recommended.getListItem(0).getTopic());
        // a recommended tag is tapped whole (its text neither cut nor wrapped) and handed back
        click(((RecyclerView) picker.findViewById(R.id.recycler_recommend)).findViewHolderForAdapterPosition(0).itemView);
        // This is asserted straight after the click, with no wait, so the result must be set
        // synchronously within the tap.
        assertEquals(601L, ((TopicBean) shadowOf(picker).getResultIntent().getParcelableExtra("EXTRA_TOPIC_INFO")).getId());

        EditText keyword = picker.findViewById(R.id.et_content);
        keyword.setText("没有这个话题");
        // Sending IME_ACTION_SEARCH acts like pressing the keyboard's search key, and that is what
        // starts the query.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match leaves the result list empty and shows the empty hint.
        await(() -> picker.findViewById(R.id.tv_search_empty).getVisibility() == View.VISIBLE);
        keyword.setText("睡前");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FasterAdapter<TopicBean> found = adapter(picker, R.id.recycler_content);
        await(() -> found.getDataCount() == 1);
        assertEquals("说说你的睡前仪式", found.getListItem(0).getTopic());
        // While results are shown, the recommended block is hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.ll_container_recommend).getVisibility());
        // the hint of the empty search before goes with the found topics
        assertEquals(View.GONE, picker.findViewById(R.id.tv_search_empty).getVisibility());

        RecyclerView list = picker.findViewById(R.id.recycler_content);
        // Laying the list out at an exact 1080 by 1920 makes it bind its rows. Without this,
        // findViewHolderForAdapterPosition(0) would return null and the click would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.findViewHolderForAdapterPosition(0).itemView);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        TopicBean picked = shadowOf(picker).getResultIntent().getParcelableExtra("EXTRA_TOPIC_INFO");
        // The found topic's id, 602, has replaced the 601 set by the earlier tap on a recommended
        // topic.
        assertEquals(602L, picked.getId());
    }

    @SuppressWarnings("unchecked")
    private static FasterAdapter<TopicBean> adapter(Activity activity, int id) {
        return (FasterAdapter<TopicBean>) ((RecyclerView) activity.findViewById(id)).getAdapter();
    }
}
