/*
 * Loads the user's coupon list from the API and hands its records to the view. selectCoupon builds
 * the query map and runs the request on an IO thread with results on the main thread. The request
 * is tied to the presenter's lifecycle, and the view's loading indicator is dismissed when it
 * finishes.
 */
package com.quanevan.cheese.module.pour.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.pour.bean.CouponBean;
import com.quanevan.cheese.module.pour.contract.CouponListContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 优惠券列表
 */
public class CouponPresenter extends CouponListContract.Presenter {
    @Override
    public void selectCoupon(boolean showUnused, int couponType) {
        Map<String, Object> params = new HashMap<>();
        // The query always asks for page 1 with a limit of 100, so only that first page of records
        // reaches the view.
        params.put("thisPage", 1);
        params.put("limit", 100);
        // A couponType of 0 leaves out the type key, so no type filter is sent.
        if (couponType != 0) {
            params.put("type", couponType);

        }
        // When showUnused is false no status key is sent; when it is true, status 0 is added.
        if (showUnused) {
            params.put("status", 0);
        }
        RetrofitClient.getApi().getUserCouponList
                (params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<CouponBean>() {
                    @Override
                    public void onSuccess(CouponBean data, String message) {
                        handleCoupons(data,message);
                    }
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    void handleCoupons(CouponBean data, String message) {
                        view.showCouponList(data.getRecords());
                    }
                });
    }
}
