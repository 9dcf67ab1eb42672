/*
 * Fetches one journal article by its id and shows it in the view. The request carries only
 * articleId and no token. It runs through IoToMainTransformer and bindToDestroy, and the loading
 * indicator is dismissed in onFinish.
 */
package com.quanevan.cheese.module.index.presenter;

import com.quanevan.cheese.module.index.bean.JournalDetailsBean;
import com.quanevan.cheese.module.index.contract.JournalDetailContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class JournalDetailsPresenter extends JournalDetailContract.JournalDetailPresenter {
    @Override
    public void loadJournalDetail(int articleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        RetrofitClient.getXinlizhishiApi().getJournalDetail(params)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        // The untyped response data is cast to JournalDetailsBean and passed to
                        // the view without a null check.
                        handleDetail((JournalDetailsBean) data, message);
                    }

                    public void handleDetail(JournalDetailsBean data, String message) {
                        view.showJournalDetail(data);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }
                });
    }
}
