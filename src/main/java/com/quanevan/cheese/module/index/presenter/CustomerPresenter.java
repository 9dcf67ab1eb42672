/*
 * Fetches the default customer-service record for a logged-in user and passes the first one to the
 * view. The request runs through IoToMainSchedulerTransformer, is tied to the presenter lifecycle
 * by bindToDestroy, and reports back through CompatResponseObserver callbacks. showError and
 * onFinish have empty bodies, so a failure leads to no view update.
 */
package com.quanevan.cheese.module.index.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.chat.bean.CustomerBean;
import com.quanevan.cheese.module.index.contract.CustomerContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;

import java.util.List;

public class CustomerPresenter extends CustomerContract.CustomerPresenter {
    public void loadCustomer() {
        // App.TOKEN and App.HEAD_TOKEN are sent below, so the request only goes out when
        // App.isLogin() is true.
        if (!App.isLogin()) return;
        RetrofitClient.getXinlizhishiApi().getDefaultServer(App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void showError(Throwable e, String message) {

                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // The observer hands over an untyped Object, and this unchecked cast
                        // expects it to be a List of CustomerBean.
                        handleCustomers(((List<CustomerBean>) data), message);
                    }

                    public void handleCustomers(List<CustomerBean> records, String message) {
                        // A null or empty list leaves the view untouched rather than showing a
                        // blank customer.
                        if (records == null || records.isEmpty()) {
                            return;
                        }
                        // Only the first record is used: if three records come back,
                        // records.get(0) is shown and the other two are ignored.
                        view.showCustomer(records.get(0));
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
