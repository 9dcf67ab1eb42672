/*
 * Drives CustomerSayPresenter directly against SayView, a minimal view, to check which reviews
 * each customer-say tab returns from StandInServer. For each tab, page clears the view's last
 * result, sets the status and asks for the first page. It then waits until onRefreshSuccess stores
 * the rows and turns each review into a reviewer-name/mentor-name string.
 */
package com.quanevan.cheese.module.consult;

import static org.junit.Assert.assertEquals;

import com.quanevan.cheese.module.consult.contract.CustomerSayContact;
import com.quanevan.cheese.module.consult.presenter.CustomerSayPresenter;
import com.quanevan.cheese.module.index.bean.CustomerSayBean;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.ui.UiTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rule under the customer reviews: the customer-say tabs (all 0, long-term 1, men 2, women 3) each list the
 * newest reviews of their kind, with the mentor each one is about.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerSayRulesTest {

    /**
     * A fresh view and presenter come with each test instance; setUp attaches them only after the
     * server address is set, so the presenter's requests reach StandInServer.
     */
    private final SayView view = new SayView();
    private final CustomerSayPresenter presenter = new CustomerSayPresenter();

    @Before
    public void setUp() {
        RetrofitClient.setBaseUrl(StandInServer.start().baseUrl());
        presenter.attachView(view);
    }

    @Test
    public void eachTabListsItsKindOfReviewNewestFirst() {
        // Tab 0 returns all four reviews, and tabs 1 to 3 each return two of them in the same
        // relative order as tab 0, so each tab filters the full list without re-sorting it.
        assertEquals(Arrays.asList("小雨/林老师", "大树/周老师", "阿远/林老师", "晴天/陈老师"), page(0));
        assertEquals(Arrays.asList("小雨/林老师", "晴天/陈老师"), page(1));
        assertEquals(Arrays.asList("大树/周老师", "阿远/林老师"), page(2));
        assertEquals(Arrays.asList("小雨/林老师", "晴天/陈老师"), page(3));
    }

    private List<String> page(int status) {
        // Resetting to null first makes the wait below see this tab's result rather than the
        // previous tab's list.
        view.says = null;
        presenter.setStatus(status);
        presenter.loadFirstPage();
        UiTestSupport.await(() -> view.says != null);
        List<String> rows = new ArrayList<>();
        for (CustomerSayBean say : view.says) {
            // Every review returned must carry a mentor, or getMentor().getRealName() throws here.
            rows.add(say.getNickname() + "/" + say.getMentor().getRealName());
        }
        return rows;
    }

    /**
     * The customer-say screen as the presenter sees it.
     */
    private static final class SayView extends QuietView implements CustomerSayContact.View {
        /**
         * Left package-private so page can read it; only onRefreshSuccess sets it.
         */
        List<CustomerSayBean> says;

        @Override public void onRefreshSuccess(List<CustomerSayBean> data) { says = data; }
        /**
         * A failed refresh is turned into an AssertionError that carries the cause, instead of
         * being ignored.
         */
        @Override public void onRefreshFailure(Throwable throwable) { throw new AssertionError(throwable); }
        @Override public void onLoadSuccess(List<CustomerSayBean> data) { }
        @Override public void onLoadFailure(Throwable throwable) { }
        @Override public void startRefresh() { }
    }
}
