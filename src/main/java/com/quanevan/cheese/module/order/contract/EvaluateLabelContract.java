/*
 * Declares the view and presenter pair for submitting an evaluation. The presenter, typed to
 * EvaluateLabelView through BasePresenter, takes submitEvaluate, and the view offers
 * onEvaluateSuccess and showEvaluateLabels for it to call.
 */
package com.quanevan.cheese.module.order.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.bean.EvaluateLabelBean;

import java.util.List;

public interface EvaluateLabelContract {
    interface EvaluateLabelView extends MvpContract.MvpView {

        void onEvaluateSuccess();

        void showEvaluateLabels(List<EvaluateLabelBean> labels);
    }

    abstract class EvaluateLabelPresenter extends BasePresenter<EvaluateLabelView> {

        /**
         * The chosen labels travel as one String, not as a list, alongside a numeric level and
         * free-text content.
         */
        public abstract void submitEvaluate(long consultationId, int level, String labels, String content);
    }
}
