/*
 * Declares the view and abstract presenter for the mentor list page. Each section loads through
 * its own presenter method and view callback. Mentors are paged: refresh and load-more results and
 * errors are reported separately, so the view can replace or append. Subclasses keep the next page
 * in mIndex, starting at 1.
 */
package com.quanevan.cheese.module.consult.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;
import com.quanevan.cheese.module.chat.bean.CustomerBean;
import com.quanevan.cheese.module.heart.bean.HeartIndexBanner;
import com.quanevan.cheese.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.cheese.module.index.bean.CustomerSayBase;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;

import java.util.List;

/**
 * The mentor list ("发现") page: banners, expertise areas, the paged mentors under the chosen sort
 * and filters, customer says and the customer-service account.
 */
public interface MentorListContract {

    interface MentorListView extends MvpView {
        void setBanners(List<HeartIndexBanner> banners);

        void onAreasLoaded(List<AreasExpertiseStrategyBean> areas);

        /**
         * A reload has started.
         */
        void onMentorsLoadFailed();

        void onMentorsRefreshed(List<MentorsV2Bean> mentors);

        void onMentorsLoadMoreSuccess(List<MentorsV2Bean> mentors);

        void onMentorsRefreshError(Throwable t);

        void onMentorsLoadMoreError(Throwable t);

        void onCustomerSaysLoaded(CustomerSayBase data);

        void onCustomerLoaded(CustomerBean customer);
    }

    abstract class AbstractMentorListPresenter extends BasePresenter<MentorListView> {
        /**
         * The next page to ask for.
         */
        protected int mIndex = 1;

        /**
         * Takes the whole filter and sort state in one call. The age and expertise choices are
         * lists, gender is an int code, two sorts are on/off flags and the price sort is a String.
         */
        public abstract void setFilters(String keyword, List<String> ageList, int gender, boolean sortByRepurchaseRate, boolean sortByConsultTime, String sortByPrice, List<String> expertiseList);

        public abstract void loadCustomerSays();

        public abstract void loadExpertise();

        public abstract void reloadMentors();

        public abstract void loadMoreMentors();

        public abstract void loadHeartBanners();

        public abstract void loadFirstCustomer();
    }
}
