/*
 * Sends the cancellation of a pour order, with or without a reason, and reports the outcome to the
 * view. requestPour builds one parameter map holding the order id and adds the reason when one is
 * given. It then picks one of two API calls that share that map. Both requests run off the main
 * thread, deliver on it, are bound to the presenter's lifecycle, and end by dismissing the view's
 * loading indicator.
 */
package com.quanevan.cheese.module.pour.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.pour.contract.PourOrderContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class PourOutReasonPresenter extends PourOrderContract.Presenter {
    @Override
    public void requestPour(String pourOutId, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("pouroutId", pourOutId);
        // content must not be null: this equals test would throw a NullPointerException before any
        // request is made.
        if (!content.equals("")) {
            params.put("reason", content);
        }
        // This is the same test as above: a non-empty reason is recorded on the cancelled pour
        // through getPourOutCancelReasons and an empty one cancels through cancelPourOutOrder. Both
        // report back to the view the same way.
        if (!content.equals("")) {
            RetrofitClient.getApi().getPourOutCancelReasons(
                    params, App.TOKEN, App.HEAD_TOKEN)
                    .compose(new IoToMainTransformer<>())
                    .compose(bindToDestroy())
                    .subscribe(new CompatResponseObserver<Object>() {
                        @Override
                        public void onFinish() {
                            view.dismissLoading();
                        }

                        @Override
                        public void showError(Throwable e, String message) {
                            // A failure only shows the server message; onPourSuccess runs only on
                            // success.
                            view.showMessage(message);
                        }

                        @Override
                        public void onSuccess(Object response, String message) {
                            view.onPourSuccess();
                        }
                    });
        } else {
            // Here params holds only pouroutId, because the reason key is added only for non-empty
            // content.
            RetrofitClient.getApi().cancelPourOutOrder(
                    params, App.TOKEN, App.HEAD_TOKEN)
                    .compose(new IoToMainTransformer<>())
                    .compose(bindToDestroy())
                    .subscribe(new CompatResponseObserver<Object>() {
                        @Override
                        public void onFinish() {
                            view.dismissLoading();
                        }

                        @Override
                        public void onSuccess(Object response, String message) {
                            view.onPourSuccess();
                        }

                        @Override
                        public void showError(Throwable e, String message) {
                            view.showMessage(message);
                        }
                    });
        }
    }
}
