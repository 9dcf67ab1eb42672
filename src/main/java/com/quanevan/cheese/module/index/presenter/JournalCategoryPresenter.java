/*
 * Loads the first page of journal categories and hands them to the view, showing a loading
 * indicator while the request runs. The token is added only for logged-in users, and the call is
 * bound to the presenter lifecycle. An empty result is passed to the view as null.
 */
package com.quanevan.cheese.module.index.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.index.bean.JournalCategoryBean;
import com.quanevan.cheese.module.index.contract.JournalCategoryContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JournalCategoryPresenter extends JournalCategoryContract.JournalCategoryPresenter {
    @Override
    public void prepare() {
        // Loading is shown before the request is built and dismissed in onFinish.
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("thisPage", 1);
        // thisPage is fixed at 1; this presenter has no method for later pages.
        if (App.isLogin())
            params.put("token", App.TOKEN);
        RetrofitClient.getXinlizhishiApi().getJournalCategories(params)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        handleCategories((List<JournalCategoryBean>) data, message);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    public void handleCategories(List<JournalCategoryBean> records, String message) {
                        // EmptyUtils.isCollectionEmpty decides what counts as empty, and in that
                        // case the view gets null rather than an empty list, so showCategories has
                        // to handle null.
                        if (EmptyUtils.isCollectionEmpty(records)) {
                            view.showCategories(null);
                            return;
                        }
                        new HashMap<>();
                        new ArrayList<>();
                        view.showCategories(records);
                    }
                });
    }
}
