/*
 * Covers the assessment catalogue and the user's own assessment lists under Robolectric. The first
 * test opens AssessmentAllActivity and waits for its tab pager. It checks the tabs, then compares
 * row counts and count labels of the all and mood pages before and after the hot filter is tapped,
 * and opens the first hot row's detail. The second test hosts MineFragment in a bare
 * FragmentActivity and checks that a guest's test entry goes to login. It then signs in account
 * 10002, buys assessment 102 with wallet balance, and follows the same entry into
 * MineAssessActivity. There it checks each state page's count, filters to hot ones, and continues
 * into the exam at question 2 of 3.
 */
package com.quanevan.cheese.module.assessment;

import static com.quanevan.cheese.module.assessment.AssessTestSupport.next;
import static com.quanevan.cheese.module.assessment.AssessTestSupport.row;
import static com.quanevan.cheese.module.assessment.AssessTestSupport.rows;
import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.mine;
import static com.quanevan.cheese.module.mine.MineTestSupport.server;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static com.quanevan.cheese.module.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.module.assessment.activity.AssessDetailActivity;
import com.quanevan.cheese.module.assessment.activity.AssessPageActivity;
import com.quanevan.cheese.module.assessment.activity.AssessmentAllActivity;
import com.quanevan.cheese.module.assessment.activity.MineAssessActivity;
import com.quanevan.cheese.module.assessment.dialog.AssessBuyDialog;
import com.quanevan.cheese.module.assessment.dialog.JoinAssessDialog;
import com.quanevan.cheese.module.mine.fragment.MineFragment;
import com.quanevan.cheese.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The catalogue by type with the hot filter, my assessments by state and the hot filter (from
 * the mine tab).
 */
@RunWith(RobolectricTestRunner.class)
public class AssessmentCatalogueTest {

    @After
    public void tearDown() {
        // Clears the signed-in user, so the guest check in the second test is not affected by a
        // sign-in left from another test.
        App.clearUserDate();
    }

    /**
     * Pages are taken straight from the FragmentTabAdapter, so a page can be held before the pager
     * shows it; its view stays null until the pager creates it.
     */
    private static Fragment page(ViewPager pager, int index) {
        return ((FragmentTabAdapter) pager.getAdapter()).getItem(index);
    }

    /**
     * Reads a page's count label; it throws NullPointerException while the page has no view, which
     * is why every caller checks getView first.
     */
    private static String count(Fragment page) {
        return String.valueOf(((TextView) page.getView().findViewById(R.id.tv_count)).getText());
    }

    @Test
    public void catalogueListsEachTypeNarrowsToHotOnesAndOpensTheDetail() {
        // The result is unused; the call runs before the activity is built, so only its effect on
        // the server matters here.
        server();
        AssessmentAllActivity activity = Robolectric.buildActivity(AssessmentAllActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The tabs arrive asynchronously, and the pager gets its adapter only once they have
        // loaded.
        await(() -> pager.getAdapter() != null);
        // Tab 1 is not the selected tab, so this is the colour of an unselected title.
        assertEquals(0xFF999999, ((SlidingTabLayout) activity.findViewById(R.id.tab_layout)).getTitleView(1).getCurrentTextColor());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals("情绪", pager.getAdapter().getPageTitle(1));

        Fragment all = page(pager, 0);
        Fragment mood = page(pager, 1);
        // The all page must list all three seeded assessments and the mood page two of them; each
        // page's view appears only after the pager creates it.
        await(() -> all.getView() != null && rows(all.getView(), R.id.recycler_content) == 3);
        assertEquals("共3个测评", count(all));
        await(() -> mood.getView() != null && rows(mood.getView(), R.id.recycler_content) == 2);

        // img_check turns on the hot filter: the all page goes from 3 rows to 2, and its count
        // label must follow.
        click(all.getView().findViewById(R.id.img_check));
        await(() -> rows(all.getView(), R.id.recycler_content) == 2 && "共2个测评".equals(count(all)));

        // With the filter on, the first row is 焦虑自评, and tapping it must start
        // AssessDetailActivity showing that same title.
        View first = row(all.getView(), R.id.recycler_content, 0);
        assertEquals("焦虑自评", String.valueOf(((TextView) first.findViewById(R.id.tv_title)).getText()));
        click(first);
        AssessDetailActivity detail = next(activity, AssessDetailActivity.class);
        await(() -> "焦虑自评".equals(String.valueOf(((TextView) detail.findViewById(R.id.tv_course_title)).getText())));
    }

    @Test
    public void theMineTabsTestEntryListsMyStartedAssessmentAndItsRowGoesOnWithIt() {
        server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment tab = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The entry is tapped while nobody is signed in, so it must start LoginActivity instead of
        // the list.
        click(tab.getView().findViewById(R.id.tv_test_used));
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        signIn(10002); // seeded with the first of three questions of 焦虑自评 answered
        // The balance is set directly, so the balance switch in the buy dialog can pay for
        // assessment 102.
        mine().walletOf(10002).balance = 50; // buys 抑郁筛查, not a hot one
        AssessDetailActivity.startSelf(host, 102L);
        AssessDetailActivity paid = next(host, AssessDetailActivity.class);
        // ll_not_buy shows while 102 is not yet bought; the buy button sits in it.
        await(() -> paid.findViewById(R.id.ll_not_buy).getVisibility() == View.VISIBLE);
        click(paid.findViewById(R.id.tv_buy_course));
        await(() -> ShadowDialog.getLatestDialog() instanceof AssessBuyDialog && ShadowDialog.getLatestDialog().isShowing());
        ((SwitchButton) ShadowDialog.getLatestDialog().findViewById(R.id.switchview_balance)).setChecked(true);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // ll_buy turning visible confirms the purchase before the mine list is read, so the list
        // includes 102.
        await(() -> paid.findViewById(R.id.ll_buy).getVisibility() == View.VISIBLE);
        click(tab.getView().findViewById(R.id.tv_test_used));
        MineAssessActivity mine = next(host, MineAssessActivity.class);
        assertEquals(0xFF333333, ((SlidingTabLayout) mine.findViewById(R.id.tab_layout)).getTitleView(0).getCurrentTextColor());
        ViewPager pager = mine.findViewById(R.id.viewpager);
        Fragment all = page(pager, 0);
        Fragment open = page(pager, 1);
        Fragment done = page(pager, 2);
        // The started 焦虑自评 and the bought 抑郁筛查 make 2 on both the all and the open page.
        await(() -> all.getView() != null && open.getView() != null
                && "共2个测评".equals(count(all)) && "共2个测评".equals(count(open)));
        // The done page is selected so the pager creates its view; none is finished, so it counts
        // 0.
        pager.setCurrentItem(2);
        await(() -> done.getView() != null && "共0个测评".equals(count(done)));
        // With the hot filter on, only 焦虑自评 is left, since 抑郁筛查 is not a hot one.
        click(all.getView().findViewById(R.id.img_check));
        await(() -> rows(all.getView(), R.id.recycler_content) == 1 && "共1个测评".equals(count(all)));

        click(row(all.getView(), R.id.recycler_content, 0));
        AssessDetailActivity detail = next(mine, AssessDetailActivity.class);
        await(() -> "焦虑自评".equals(text(detail, R.id.tv_course_title)));
        await(() -> detail.findViewById(R.id.tv_free_all).getVisibility() == View.VISIBLE);
        // tv_free_all is shown for the started assessment, and tapping it must start
        // AssessPageActivity.
        click(detail.findViewById(R.id.tv_free_all));
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        AssessPageActivity exam = next(detail, AssessPageActivity.class);
        // After the JoinAssessDialog is cancelled, the counter must read 2/3: the seeded first
        // answer is kept and the second question is shown.
        await(() -> ShadowDialog.getLatestDialog() instanceof JoinAssessDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        await(() -> "2/3".equals(text(exam, R.id.tv_count)));
    }
}
