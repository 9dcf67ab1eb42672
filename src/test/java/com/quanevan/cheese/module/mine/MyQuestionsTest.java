package com.quanevan.cheese.module.mine;

import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.module.mine.activity.MineQuestionActivity;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My questions list what the signed-in user wrote, and only that. */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionsTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void myQuestionsListOnlyWhatTheUserWrote() {
        signIn(10001);
        MineQuestionActivity activity = Robolectric.buildActivity(MineQuestionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_content);
        // the seed holds a question and a post of 10001
        await(() -> list.getAdapter() != null && ((FasterAdapter<DynamicItemBean>) list.getAdapter()).getDataCount() >= 2);
        for (DynamicItemBean item : ((FasterAdapter<DynamicItemBean>) list.getAdapter()).getList()) {
            assertEquals(10001, item.getUserId());
        }
        // the whole list came with the first page: no loading row stays under it
        assertEquals(list.getAdapter().getItemCount(), ((FasterAdapter<DynamicItemBean>) list.getAdapter()).getDataCount());
    }
}
