/*
 * Radio search contract: the presenter loads hotwords and history, runs a keyword search, and
 * clears history, removes an entry or sets its follow state by long id; the view shows hotwords, a
 * first and a further list of RadioSearchHistory, and a long count.
 */
package com.quanevan.cheese.module.media.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.home.model.RadioSearchHistory;
import com.quanevan.cheese.module.bean.RadioSearchHotwordsBean;

import java.util.List;

public interface SearchContract {

    interface View extends MvpContract.MvpView {

        void showHotwords(List<RadioSearchHotwordsBean> hotwords);

        void showTopics(List<RadioSearchHistory> topics);

        void showMoreTopics(List<RadioSearchHistory> topics);

        void showCount(long count);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void loadHotwords();

        public abstract void searchKeyword(String keyword);

        public abstract void loadHistory();

        public abstract void clearHistory();

        public abstract void removeHistory(long id);

        public abstract void setFollowed(long id, boolean isFollowed);

    }

}
