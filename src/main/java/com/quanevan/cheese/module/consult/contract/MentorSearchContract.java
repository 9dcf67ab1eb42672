/*
 * Declares the view and abstract presenter for mentor search. Typed input can be bound as a
 * stream, and results come in pages that either replace or extend the shown list. History entries
 * are loaded, saved by keyword and deleted by id.
 */
package com.quanevan.cheese.module.consult.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;
import com.quanevan.cheese.home.model.DiscoverSearchHistory;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;

import java.util.List;

import io.reactivex.Observable;

/**
 * Searching mentors by keyword, with the local search history.
 */
public interface MentorSearchContract {

    interface MentorSearchView extends MvpView {
        /**
         * A search has started: the results replace the history.
         */
        void showResultLayout();

        void showHistoryList(List<DiscoverSearchHistory> data);

        void showSearchResults(List<MentorsV2Bean> data);

        void appendSearchResults(List<MentorsV2Bean> data);
    }

    abstract class AbstractMentorSearchPresenter extends BasePresenter<MentorSearchView> {

        /**
         * Receives the input text as an RxJava Observable, so the presenter can subscribe to each
         * change rather than being called per keystroke.
         */
        public abstract void bindSearchInput(Observable<String> input);

        public abstract void searchFirstPage(String keyword);

        public abstract void searchNextPage(String keyword);

        public abstract void loadSearchHistory();

        public abstract void deleteSearchHistory(long id);

        public abstract void saveSearchHistory(String keywords);
    }
}
