package com.quanevan.cheese.module.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.module.consult.activity.CustomerSayActivity;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.consult.activity.MentorSearchActivity;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.view.jbanner.JBanner;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The mentor tab lists the mentors under its banner, re-sorts them by price and opens a mentor's page; its
 * search finds a mentor by name and keeps the keyword in the history; the reviews marquee opens the
 * customer says, whose review opens the page of the mentor reviewed.
 */
@RunWith(RobolectricTestRunner.class)
public class MentorListTest {

    private FragmentActivity host;
    private MentorListFragment page;

    @Before
    public void setUp() {
        TestSession.start();
        TestSession.login("13800000001");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new MentorListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    /** The mentors shown, or -1 while the loading skeleton stands in for the list's adapter. */
    private int mentorCount() {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) page.getView().findViewById(R.id.recycler_connect)).getAdapter();
        return adapter instanceof FasterAdapter ? ((FasterAdapter<?>) adapter).getDataCount() : -1;
    }

    @SuppressWarnings("unchecked")
    private FasterAdapter<MentorsV2Bean> mentors() {
        return (FasterAdapter<MentorsV2Bean>) ((RecyclerView) page.getView().findViewById(R.id.recycler_connect)).getAdapter();
    }

    @Test
    public void listsSortsByPriceAndOpensAMentor() {
        UiTestSupport.await(() -> mentorCount() == 3);
        assertEquals("林老师", mentors().getItem(0).getRealName());
        // the list's banner (menu 9 of the heart banners)
        UiTestSupport.await(() -> ((JBanner) page.getView().findViewById(R.id.banner_view)).getBannerList().size() == 1);
        // the list's load-more, run before the first page came, asks with no cursor
        assertNotEquals("您的网络出小差了~", ShadowToast.getTextOfLatestToast());

        UiTestSupport.click(page.getView().findViewById(R.id.tv_sort));
        RecyclerView sorts = page.getView().findViewById(R.id.rv_sort);
        // the fourth row sorts by price, lowest first
        UiTestSupport.await(() -> sorts.findViewHolderForAdapterPosition(3) != null);
        UiTestSupport.click(sorts.findViewHolderForAdapterPosition(3).itemView);
        UiTestSupport.await(() -> mentorCount() == 3 && "陈老师".equals(mentors().getItem(0).getRealName()));

        RecyclerView list = page.getView().findViewById(R.id.recycler_connect);
        UiTestSupport.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // 陈老师 has no label of her own: only her direction is shown
        assertEquals(1, ((RecyclerView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_labels)).getAdapter().getItemCount());
        // 周老师 is in her heart room: her row shows the room in place of the chat
        for (int i = 0; i < 3; i++) {
            int row = i;
            UiTestSupport.await(() -> list.findViewHolderForAdapterPosition(row) != null);
            boolean live = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rl_heart_live).getVisibility() == View.VISIBLE;
            assertEquals("周老师".equals(mentors().getItem(i).getRealName()), live);
            if (live) {
                // its "6人旁听 心窝倾诉中" is whole
                UiTestSupport.reachable(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_number));
            }
        }
        // the status square carries its word, whichever picture the code gives it
        View status = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_status);
        assertEquals("联系", UiTestSupport.wordAfter(status));
        UiTestSupport.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MentorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20003", next.getStringExtra(MentorDetailActivity.EXTRA_MENTOR_ID));
    }

    @Test
    public void searchesMentorsAndKeepsTheKeyword() {
        UiTestSupport.await(() -> mentorCount() == 3);
        UiTestSupport.click(page.getView().findViewById(R.id.et_search));
        MentorSearchActivity search = UiTestSupport.follow(host, MentorSearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_content);
        keyword.setText("周");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recycler_content);
        UiTestSupport.await(() -> found.getAdapter() instanceof FasterAdapter && ((FasterAdapter<?>) found.getAdapter()).getDataCount() == 1);
        assertEquals("周老师", ((MentorsV2Bean) ((FasterAdapter<?>) found.getAdapter()).getItem(0)).getRealName());
        UiTestSupport.await(() -> DaoManager.getInstance().getDiscoverSearchHistoryDao().loadAll().size() == 1);
        assertEquals("周", DaoManager.getInstance().getDiscoverSearchHistoryDao().loadAll().get(0).getKeywords());
    }

    @Test
    public void customerSaysOpenTheMentorReviewed() {
        UiTestSupport.await(() -> mentorCount() == 3);
        // the reviews marquee: a tap on the review shown opens all customer says
        ViewGroup marquee = page.getView().findViewById(R.id.tv_reward);
        UiTestSupport.await(() -> marquee.getChildCount() > 0);
        UiTestSupport.click(marquee.getChildAt(0));
        CustomerSayActivity says = UiTestSupport.follow(host, CustomerSayActivity.class);
        RecyclerView rows = says.findViewById(R.id.recycler_content);
        // a skeleton adapter stands in the list while the first page loads
        UiTestSupport.await(() -> rows.getAdapter() instanceof FasterAdapter && ((FasterAdapter<?>) rows.getAdapter()).getDataCount() > 0);
        UiTestSupport.await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        UiTestSupport.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_container));
        Intent next = shadowOf(says).getNextStartedActivity();
        assertEquals(MentorDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
