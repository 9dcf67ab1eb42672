/*
 * MVP contract for the distribution home screen. The Presenter loads home data, banners, coupons
 * and strategies, validates details and submits an order. View2 receives results as lists of
 * AreasExpertiseStrategyBean, CouponItem and PourMentorBannerBean, or as a single
 * PublishPourDetailsBean.
 */
package com.quanevan.cheese.module.pour.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.cheese.module.pour.bean.CouponItem;
import com.quanevan.cheese.module.pour.bean.PourMentorBannerBean;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.module.pour.bean.ValidPourBean;

import java.util.List;

/**
 * B端 分配页面 mvp
 */
public interface PourHomeContract {
    interface View2 extends MvpContract.MvpView {

        /**
         * 显示业务领域
         */
        void showStrategyList(List<AreasExpertiseStrategyBean> body);

        /**
         * 显示所有优惠券
         */
        void showCouponList(List<CouponItem> body);

        /**
         * 显示未处理的 导师上课 优惠券
         */
        void showUnusedCoupons(List<CouponItem> body);

        /**
         * 显示选中的项
         */
        void showMentorBanners(List<PourMentorBannerBean> body);

        /**
         * 显示未完成的订单
         */
        void showPourDetails(PublishPourDetailsBean body);
    }

    abstract class Presenter extends BasePresenter<View2> {

        public abstract void loadHomeData();

        public abstract void loadBanners();

        public abstract void loadCoupons();

        public abstract void loadStrategies();

        /**
         * Unlike the load methods, this delivers its result through the Callback2 argument rather
         * than a View2 method.
         */
        public abstract void validatePourDetails(String couponId, String consultationId, Callback2<ValidPourBean> onNext);

        /**
         * Takes an int id alongside String coupon and consultation ids. It returns nothing and
         * takes no callback.
         */
        public abstract void submitPourOrder(int id, String couponId, String consultationId, String encodeString);
    }
}
