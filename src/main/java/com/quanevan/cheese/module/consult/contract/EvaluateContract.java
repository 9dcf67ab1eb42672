/*
 * Declares the view and abstract presenter for one mentor's paged review list. Refresh and
 * load-more answer through separate view methods, so the view can replace its list on a refresh
 * and append on a later page. Subclasses keep the next page in mIndex, which starts at 1.
 */
package com.quanevan.cheese.module.consult.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;
import com.quanevan.cheese.module.consult.bean.MentorsEvaluateV2Bean;

import java.util.List;

/**
 * All reviews of one mentor, paged.
 */
public interface EvaluateContract {

    interface CommentListView extends MvpView {
        /**
         * A refresh is under way.
         */
        void onLoadFinished();

        void showRefreshList(List<MentorsEvaluateV2Bean> comments);

        void showRefreshError(Throwable throwable);

        void showMoreComments(List<MentorsEvaluateV2Bean> comments);

        void showLoadMoreError(Throwable throwable);
    }

    abstract class BaseEvaluatePresenter extends BasePresenter<CommentListView> {
        /**
         * The next page to ask for.
         */
        protected int mIndex = 1;

        public abstract void refreshEvaluates();

        public abstract void loadMoreEvaluates();

        public abstract void setMentorId(String mentorId);
    }
}
