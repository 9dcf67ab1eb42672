/*
 * Sends the pour-out screen's network requests and hands each result to the view or to a callback.
 * validatePourDetails checks a price and an optional coupon and returns a ValidPourBean to its
 * caller. submitPourOrder creates the order and shows its details. These are separate calls, and
 * the presenter does not chain them. The load methods fetch unused coupons, recommended mentors,
 * method categories and claimable coupons, and each one feeds a single show method on the shared
 * view field.
 */
package com.quanevan.cheese.module.pour.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.module.index.bean.AreasExpertise;
import com.quanevan.cheese.module.pour.bean.CouponBean;
import com.quanevan.cheese.module.pour.bean.CouponItem;
import com.quanevan.cheese.module.pour.bean.PourMentorBannerBean;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.module.pour.bean.ValidPourBean;
import com.quanevan.cheese.module.pour.contract.PourHomeContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.EmulatorUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the pour home screen. Every request goes through the same transformers and
 * bindToDestroy before subscribing, and each callback casts view to PourHomeContract.View2.
 */
public class PourPresenter extends PourHomeContract.Presenter {

    @Override
    public void validatePourDetails(String price, String couponCode, Callback2<ValidPourBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("price", price);
        if (!couponCode.equals("")) {
            map.put("couponId", couponCode);
        }
        map.put("type", 5);
        RetrofitClient.getApi().checkPourOutBeforeOrder(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        // Success goes only to the callback, and no view method runs, so hiding
                        // any loading indicator is left to the caller. The error path hides
                        // loading and shows the message, and it never calls the callback.
                        onValidPour((ValidPourBean) result, msg);
                    }

                    public void onValidPour(ValidPourBean bean, String msg) {
                        callback.call(bean);
                    }

                    @Override
                    public void showError(Throwable e, String errorMsg) {
                        ((PourHomeContract.View2) view).dismissLoading();
                        ((PourHomeContract.View2) view).showMessage(errorMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void submitPourOrder(int gender, String price, String couponCode, String classify) {
        Map<String, Object> map = new HashMap<>();
        map.put("price", price);
        map.put("gender", gender);
        if (!couponCode.equals("")) {
            map.put("couponId", couponCode);
        } else {
            map.put("classify", classify);
        }
        RetrofitClient.getApi().createPourOutOrder(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        onPourDetails((PublishPourDetailsBean) result, msg);
                    }

                    // Loading is hidden in onFinish. Errors here show a toast rather than a
                    // message.
                    @Override
                    public void onFinish() {
                        ((PourHomeContract.View2) view).dismissLoading();
                    }

                    public void onPourDetails(PublishPourDetailsBean bean, String msg) {
                        ((PourHomeContract.View2) view).showPourDetails(bean);

                    }

                    @Override
                    public void showError(Throwable e, String errorMsg) {
                        ((PourHomeContract.View2) view).showToast(errorMsg);
                    }
                });
    }

    @Override
    public void loadCoupons() {
        Map<String, Object> map = new HashMap<>();
        map.put("thisPage", 1);
        map.put("limit", 100);
        map.put("type", 1);
        map.put("status", 0);
        RetrofitClient.getApi().getUserCouponList(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        onCouponBean((CouponBean) result, msg);
                    }

                    public void onCouponBean(CouponBean bean, String msg) {
                        ((PourHomeContract.View2) view).showUnusedCoupons(bean.getRecords());
                    }

                    @Override
                    public void showError(Throwable e, String errorMsg) {
                        ((PourHomeContract.View2) view).showToast(errorMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void loadStrategies() {
        HashMap<String, Object> params = new HashMap<>();
        RetrofitClient.getApi().getRecommendedPourOutMentors(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<List<PourMentorBannerBean>>() {
                    @Override
                    public void onSuccess(List<PourMentorBannerBean> result, String msg) {
                        onBanners(result, msg);
                    }

                    public void onBanners(List<PourMentorBannerBean> list, String msg) {
                        ((PourHomeContract.View2) view).showMentorBanners(list);
                    }

                    @Override
                    public void showError(Throwable e, String errorMsg) {
                        ((PourHomeContract.View2) view).showMessage(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        ((PourHomeContract.View2) view).dismissLoading();
                    }

                    // This empty override replaces the base observer's own onSubscribe handling
                    // for this request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    public void loadHomeData() {
        RetrofitClient.getApi().getMethodCategories("")
                .compose(new IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        onExpertise((AreasExpertise) result, msg);
                    }

                    public void onExpertise(AreasExpertise result, String msg) {
                        ((PourHomeContract.View2) view).showStrategyList(result.getCategories());
                    }

                    @Override
                    public void showError(Throwable e, String errorMsg) {
                        ((PourHomeContract.View2) view).showMessage(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void loadBanners() {
        if (EmulatorUtil.isEmulator(view.getContext()) || !App.isLogin()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("types", "1,3");
        RetrofitClient.getApi().getCouponInfo(map, App.TOKEN, App.HEAD_TOKEN, App.DEVICE_ID)
                .compose(new IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<List<CouponItem>>(view) {
                    @Override
                    public void onSuccess(List<CouponItem> result, String msg) {
                        onCoupons(result, msg);
                    }

                    @Override
                    public void onFinish() {
                        ((PourHomeContract.View2) view).dismissLoading();
                    }

                    public void onCoupons(List<CouponItem> result, String msg) {
                        ((PourHomeContract.View2) view).showCouponList(result);
                    }

                    @Override
                    public void showError(Throwable e, String errorMsg) {
                        ((PourHomeContract.View2) view).showMessage(errorMsg);
                    }
                });
    }
}
