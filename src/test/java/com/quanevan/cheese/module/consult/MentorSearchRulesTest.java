/*
 * Drives MentorSearchPresenter directly against a server started before each test, through a view
 * that only stores the lists the presenter hands it. Each test calls a presenter method and then
 * polls until the matching view field is no longer null, so its assertions run only after the
 * asynchronous reply has arrived. The history helper clears the stored list before every reload,
 * so an older answer cannot end the wait.
 */
package com.quanevan.cheese.module.consult;

import static org.junit.Assert.assertEquals;

import com.quanevan.cheese.home.model.DiscoverSearchHistory;
import com.quanevan.cheese.module.consult.contract.MentorSearchContract;
import com.quanevan.cheese.module.consult.presenter.MentorSearchPresenter;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.ui.UiTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules under the mentor search: a keyword finds the mentors it names, and the local search history keeps
 * the five newest keywords.
 */
@RunWith(RobolectricTestRunner.class)
public class MentorSearchRulesTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so these fields start fresh and the
     * view's lists start out null.
     */
    private final SearchView view = new SearchView();
    private final MentorSearchPresenter presenter = new MentorSearchPresenter();

    @Before
    public void setUp() {
        // The base URL has to be set before the presenter makes its first request, which is why it
        // comes before attachView.
        RetrofitClient.setBaseUrl(StandInServer.start().baseUrl());
        presenter.attachView(view);
    }

    @Test
    public void aKeywordFindsTheMentorsItNamesAndTheNextPageEndsTheList() {
        presenter.searchFirstPage("林");
        UiTestSupport.await(() -> view.results != null);
        assertEquals(Collections.singletonList("林老师"), names(view.results));

        // The second page answers with an empty list rather than null, so the wait below still
        // ends when appendSearchResults is called with no rows.
        presenter.searchNextPage("林");
        UiTestSupport.await(() -> view.more != null);
        assertEquals(Collections.emptyList(), view.more);
    }

    @Test
    public void theHistoryKeepsTheFiveNewestKeywordsAndForgetsARemovedOne() {
        // Seven keywords are saved, k1 to k7; the history keeps only the five newest, newest
        // first, so k1 and k2 drop out.
        for (int i = 1; i <= 7; i++) {
            presenter.saveSearchHistory("k" + i);
        }
        assertEquals(Arrays.asList("k7", "k6", "k5", "k4", "k3"), history());

        // view.history still holds the list from the last history() call, so index 0 is k7;
        // removing it leaves k6 down to k3.
        presenter.deleteSearchHistory(view.history.get(0).getId());
        assertEquals(Arrays.asList("k6", "k5", "k4", "k3"), history());
    }

    private List<String> history() {
        // Setting the list to null first makes the await below wait for this reload instead of
        // passing on the previous list.
        view.history = null;
        presenter.loadSearchHistory();
        UiTestSupport.await(() -> view.history != null);
        List<String> keywords = new ArrayList<>();
        for (DiscoverSearchHistory item : view.history) {
            keywords.add(item.getKeywords());
        }
        return keywords;
    }

    private static List<String> names(List<MentorsV2Bean> mentors) {
        List<String> names = new ArrayList<>();
        for (MentorsV2Bean mentor : mentors) {
            names.add(mentor.getRealName());
        }
        return names;
    }

    /**
     * The search screen as the presenter sees it.
     */
    private static final class SearchView extends QuietView implements MentorSearchContract.MentorSearchView {
        /**
         * Each field stays null until the presenter calls its matching method, and the tests use
         * null to mean "no answer yet".
         */
        List<MentorsV2Bean> results;
        List<MentorsV2Bean> more;
        List<DiscoverSearchHistory> history;

        @Override public void showResultLayout() { }
        @Override public void showHistoryList(List<DiscoverSearchHistory> data) { history = data; }
        @Override public void showSearchResults(List<MentorsV2Bean> data) { results = data; }
        @Override public void appendSearchResults(List<MentorsV2Bean> data) { more = data; }
    }
}
