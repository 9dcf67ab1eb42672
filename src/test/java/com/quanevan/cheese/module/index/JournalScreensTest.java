/*
 * Drives the journal screens under Robolectric against the StandInServer's HTTP endpoint. setUp
 * points RetrofitClient at that server before any activity is built, so the screens' requests
 * reach it. The test walks the nested ViewPagers from category to sub-category to journal list,
 * taps a row and follows the started intent into the detail activity. It then checks the detail's
 * reader count, mentor name, WebView body and the intent the chat button starts. tearDown calls
 * App.clearUserDate after each test, including one that fails.
 */
package com.quanevan.cheese.module.index;

import static com.quanevan.cheese.ui.UiTestSupport.await;
import static com.quanevan.cheese.ui.UiTestSupport.click;
import static com.quanevan.cheese.ui.UiTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.module.index.activity.JournalDetailActivity;
import com.quanevan.cheese.module.index.activity.JournalIndexActivity;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Growth journals by category (JournalIndexActivity -> JournalParentFragment -> JournalChildFragment)
 * and a journal's detail, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class JournalScreensTest {

    @Before
    public void setUp() {
        // This has to happen before any activity is set up, because the screens request their data
        // as soon as they are built.
        RetrofitClient.setBaseUrl(StandInServer.start().baseUrl());
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test in the class, whether it passed or failed, so the login
        // made inside the test does not carry over.
        App.clearUserDate();
    }

    @Test
    public void categoriesListJournalsAndATapOpensTheArticle() {
        JournalIndexActivity index = Robolectric.buildActivity(JournalIndexActivity.class).setup().get();
        ViewPager categories = index.findViewById(R.id.viewpager);
        // The categories arrive from the server, so await polls until the adapter exists and holds
        // exactly two pages; reading titles straight after setup would find no adapter.
        await(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        assertEquals("情绪", categories.getAdapter().getPageTitle(0));

        // The first category's page holds one tab per sub-category; the first tab lists its journals.
        Fragment parent = ((FragmentTabAdapter) categories.getAdapter()).getItem(0);
        // The parent page's inner ViewPager gets its adapter only after its own sub-category data
        // has loaded, hence a second wait before reading the first tab title.
        await(() -> parent.getView() != null
                && ((ViewPager) parent.getView().findViewById(R.id.viewpager)).getAdapter() != null);
        ViewPager children = parent.getView().findViewById(R.id.viewpager);
        assertEquals("焦虑", children.getAdapter().getPageTitle(0));
        Fragment child = ((FragmentTabAdapter) children.getAdapter()).getItem(0);
        // Because && short-circuits, list(child) runs only once child.getView() is non-null; list
        // itself would fail on a null view.
        await(() -> child.getView() != null && list(child).getDataCount() == 2);
        assertEquals("焦虑来袭时的三个小练习", list(child).getListItem(0).getTitle());
        int readers = list(child).getListItem(0).getBrowseNumber();

        RecyclerView recycler = child.getView().findViewById(R.id.recycler_content);
        // Measuring and laying out the RecyclerView at a fixed 1080x1920 makes it bind its first
        // rows, so findViewHolderForAdapterPosition(0) has a holder whose view can be clicked.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        click(recycler.findViewHolderForAdapterPosition(0).itemView);

        // follow returns the JournalDetailActivity that the row tap started from index.
        JournalDetailActivity detail = follow(index, JournalDetailActivity.class);
        TextView author = detail.findViewById(R.id.tv_author);
        // The article arrives with one more reader than the list showed (the detail counts the read).
        await(() -> author.getText().toString().contains((readers + 1) + "阅读"));
        assertEquals("林老师", ((TextView) detail.findViewById(R.id.tv_mentor_name)).getText().toString());
        WebView body = detail.findViewById(R.id.web_view);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("这是林老师写给你的成长日志"));

        // "咨询TA" opens the chat with the author's IM account, the one the server knows
        TestSession.login("13800000001");
        click(detail.findViewById(R.id.img_chat));
        // The expected value is the imAccount the server's account table holds for user 20001,
        // compared with the im_account extra of the next activity the detail started.
        assertEquals(StandInServer.start().accounts().byId(20001).imAccount,
                shadowOf(detail).getNextStartedActivity().getStringExtra("im_account"));
    }

    @SuppressWarnings("unchecked")
    private static FasterAdapter<com.quanevan.cheese.module.index.bean.GrowthJournalV2Bean> list(Fragment child) {
        RecyclerView recycler = child.getView().findViewById(R.id.recycler_content);
        return (FasterAdapter<com.quanevan.cheese.module.index.bean.GrowthJournalV2Bean>) recycler.getAdapter();
    }
}
