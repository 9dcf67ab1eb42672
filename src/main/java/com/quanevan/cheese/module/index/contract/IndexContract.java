/*
 * Declares the home screen's view and presenter pair. The presenter has a separate load method for
 * each piece, such as banners, dynamics, anchor radios, articles, a room and coupons. The view has
 * a show method for each kind of data, so each section can be filled on its own. Some loads answer
 * through a Callback2 instead of through the view.
 */
package com.quanevan.cheese.module.index.contract;

import android.content.Context;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.consult.bean.PourOutBean;
import com.quanevan.cheese.module.course.bean.CourseBaseBean;
import com.quanevan.cheese.module.heart.bean.HeartLiveRecordBean;
import com.quanevan.cheese.module.heart.bean.HeartOpenStatus;
import com.quanevan.cheese.module.heart.bean.HeartPourRecordBean;
import com.quanevan.cheese.module.index.bean.IndexV2DataBean;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;
import com.quanevan.cheese.module.meditation.bean.MeditationIndex;
import com.quanevan.cheese.module.pour.bean.CouponItem;

import java.util.List;

public interface IndexContract {

    interface IndexView extends MvpContract.MvpView {
        void showIndexData(IndexV2DataBean bean);

        void showCourses(List<CourseBaseBean> data);

        /**
         * Receives the live record and the pourout record together in a single call.
         */
        void showLiveRecord(HeartLiveRecordBean liveData, HeartPourRecordBean findPourLiveData);

        void showMentors(List<MentorsV2Bean> data);

        void showPourOut(PourOutBean data);

        void showCoupons(List<CouponItem> coupons);

        void showMeditation(MeditationIndex data);

        /**
         * The finish flag travels with the message, and what the view does with it is left to the
         * implementation.
         */
        void showMessage(String msg, boolean finish);

        void showEmpty(boolean empty);

    }

    abstract class IndexPresenter extends BasePresenter<IndexView> {

        public abstract void loadRoom(long roomId);

        public abstract void loadOpenStatus(Callback2<HeartOpenStatus> callback);

        public abstract void loadBanners();

        /**
         * The only load that takes a Context. Its coupons come back through the callback, while
         * the view separately offers showCoupons.
         */
        public abstract void loadCoupons(Context context, Callback2<List<CouponItem>> callback);

        public abstract void loadTitle(Callback2<String> callback);

        public abstract void loadDynamics();

        public abstract void loadAnchorRadios();

        public abstract void loadArticles();

        /**
         * Abstract entry point for the first load. Which of the other loads it triggers is left to
         * the implementing presenter.
         */
        public abstract void initData();
    }
}
