/*
 * Declares the view and abstract presenter for one mentor's detail page. Most loading methods take
 * an id and report back through a matching view callback. publishPour and validatePour instead
 * return their results through a Callback2 the caller passes. The view also receives status
 * updates and a top-up prompt when the balance falls short.
 */
package com.quanevan.cheese.module.consult.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MvpContract.MvpView;
import com.quanevan.cheese.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.cheese.module.consult.bean.MentorServiceBean;
import com.quanevan.cheese.module.consult.bean.MentorsProgrammeV2Bean;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.module.pour.bean.ValidPourBean;

import java.util.List;

/**
 * The mentor detail page: its sections, the services on sale, calling the mentor online and the
 * instant pour.
 */
public interface MentorConsultContract {

    interface MentorConsultView extends MvpView {
        void onMentorInfo(MentorDetailsInfoBean bean);

        void onProgrammeList(List<MentorsProgrammeV2Bean> programmes);

        void onServiceValid(MentorServiceBean bean);

        /**
         * The mentor's Q&A posts (label 7).
         */
        void onQaList(List<DynamicItemBean> items);

        /**
         * The mentor's posts (label 6).
         */
        void onDynamicList(List<DynamicItemBean> items);

        void onJournalList(List<GrowthJournalV2Bean> journals);

        /**
         * The polled online and call state.
         */
        void onMentorStatusChanged(MentorDetailsInfoBean bean);

        /**
         * The balance does not cover the pour: offer a top-up.
         */
        void onPourRecharge(String price);
    }

    abstract class MentorConsultPresenterBase extends BasePresenter<MentorConsultView> {

        public abstract void loadMentorDetails(String consultMentorId, boolean fromIndex);

        public abstract void loadMentorProgrammes(String consultMentorId);

        public abstract void loadMentorService(String consultMentorId);

        public abstract void callMentorOnline(String consultMentorId);

        /**
         * The published pour comes back through the callback, not the view, so the caller can act
         * on it right where it started the request.
         */
        public abstract void publishPour(String consultMentorId, String price, Callback2<PublishPourDetailsBean> callback);

        public abstract void loadMentorDynamics(String mentorUserId);

        public abstract void loadMentorFeed(String mentorUserId);

        public abstract void loadMentorJournals(String mentorId);

        /**
         * Takes the mentor's user id, like the two post loaders above. The detail, programme and
         * service loaders take the consult mentor id instead.
         */
        public abstract void loadMentorInfo(String mentorUserId);

        /**
         * The validation outcome reaches the caller's callback rather than a view method.
         */
        public abstract void validatePour(String price, String mentorUserId, Callback2<ValidPourBean> callback);
    }
}
