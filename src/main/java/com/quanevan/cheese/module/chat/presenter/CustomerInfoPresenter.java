/*
 * Loads the current user's operator list for the customer-finance view, optionally filtered by
 * nickname, and turns the view's loading state on before the request and off in onFinish.
 */
package com.quanevan.cheese.module.chat.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.chat.bean.CustomerAndFinanceBean;
import com.quanevan.cheese.module.chat.contract.CustomerFinanceContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 客户信息Presenter
 *
 */
public class CustomerInfoPresenter extends CustomerFinanceContract.Presenter {


    /**
     * App.TOKEN is always sent, and nickname is added only for a non-empty keyword, so an empty
     * keyword requests the unfiltered list. A null keyword throws NullPointerException at equals.
     */
    @Override
    public void searchCustomer(String keyword) {
        view.setLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        if (!keyword.equals("")){
            params.put("nickname", keyword);
        }
        RetrofitClient.getXinlizhishiApi().getMyOperatorList(params)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<CustomerAndFinanceBean>() {
                    @Override
                    public void onSuccess(CustomerAndFinanceBean bean, String msg) {
                        handleResult(bean, msg);
                    }

                    @Override public void onFinish() {
                        view.setLoading(false);
                    }

                    void handleResult(CustomerAndFinanceBean bean, String msg) {
                        view.showCustomerFinance(bean);
                    }
                });
    }


}
