package com.quanevan.cheese.module.assessment;

import static com.quanevan.cheese.module.assessment.AssessTestSupport.newUser;
import static com.quanevan.cheese.module.assessment.AssessTestSupport.next;
import static com.quanevan.cheese.module.assessment.AssessTestSupport.row;
import static com.quanevan.cheese.module.assessment.AssessTestSupport.rows;
import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.server;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.module.assessment.activity.AssessDetailActivity;
import com.quanevan.cheese.module.assessment.activity.AssessPageActivity;
import com.quanevan.cheese.module.assessment.activity.AssessmentAllActivity;
import com.quanevan.cheese.module.assessment.activity.MineAssessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * E1 the catalogue by type with the hot filter, E2 my assessments by state.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessmentCatalogueTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    private static Fragment page(ViewPager pager, int index) {
        return ((FragmentTabAdapter) pager.getAdapter()).getItem(index);
    }

    private static String count(Fragment page) {
        return String.valueOf(((TextView) page.getView().findViewById(R.id.tv_count)).getText());
    }

    @Test
    public void catalogueListsEachTypeNarrowsToHotOnesAndOpensTheDetail() {
        server();
        AssessmentAllActivity activity = Robolectric.buildActivity(AssessmentAllActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        await(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals("情绪", pager.getAdapter().getPageTitle(1));

        Fragment all = page(pager, 0);
        Fragment mood = page(pager, 1);
        await(() -> all.getView() != null && rows(all.getView(), R.id.recycler_content) == 3);
        assertEquals("共3个测评", count(all));
        await(() -> mood.getView() != null && rows(mood.getView(), R.id.recycler_content) == 2);

        click(all.getView().findViewById(R.id.img_check));
        await(() -> rows(all.getView(), R.id.recycler_content) == 2 && "共2个测评".equals(count(all)));

        View first = row(all.getView(), R.id.recycler_content, 0);
        assertEquals("焦虑自评", String.valueOf(((TextView) first.findViewById(R.id.tv_title)).getText()));
        first.performClick();
        AssessDetailActivity detail = next(activity, AssessDetailActivity.class);
        await(() -> "焦虑自评".equals(String.valueOf(((TextView) detail.findViewById(R.id.tv_course_title)).getText())));
    }

    @Test
    public void myAssessmentsListTheStartedOnesUnderAllAndNotFinished() {
        newUser();
        android.app.Activity launcher = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AssessDetailActivity.startSelf(launcher, 201L);
        AssessDetailActivity detail = next(launcher, AssessDetailActivity.class);
        await(() -> detail.findViewById(R.id.tv_free_all).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.tv_free_all));
        await(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(AssessPageActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        MineAssessActivity mine = Robolectric.buildActivity(MineAssessActivity.class).setup().get();
        ViewPager pager = mine.findViewById(R.id.viewpager);
        Fragment all = page(pager, 0);
        Fragment open = page(pager, 1);
        Fragment done = page(pager, 2);
        await(() -> all.getView() != null && open.getView() != null
                && "共1个测评".equals(count(all)) && "共1个测评".equals(count(open)));
        pager.setCurrentItem(2);
        await(() -> done.getView() != null && "共0个测评".equals(count(done)));
        View first = row(open.getView(), R.id.recycler_content, 0);
        assertEquals("人际关系测评", String.valueOf(((TextView) first.findViewById(R.id.tv_title)).getText()));
    }
}
