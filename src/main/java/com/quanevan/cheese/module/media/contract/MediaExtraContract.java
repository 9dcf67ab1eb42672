/*
 * Pairs a view that shows MediaExtraJsonBean items and a load-more flag with a presenter whose
 * only action is loadData; BasePresenter ties the presenter to this View type.
 */
package com.quanevan.cheese.module.media.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;

import java.util.List;

public interface MediaExtraContract {

    interface View extends MvpContract.MvpView {

        void showItems(List<MediaExtraJsonBean> items);

        void showLoadMore(boolean canLoad);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void loadData();

    }

}
