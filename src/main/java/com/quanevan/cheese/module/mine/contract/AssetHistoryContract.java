/*
 * Defines a paged asset-history screen. The presenter refreshes or loads more, and can narrow the
 * list with selectType and setIndex; the view gets refreshed and appended pages, a separate
 * expense and income summary, and separate error callbacks for each kind of load.
 */
package com.quanevan.cheese.module.mine.contract;

import androidx.annotation.Nullable;

import com.quanevan.cheese.module.mine.bean.MineAssetHistoryBean;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

import java.util.List;

public interface AssetHistoryContract {

  interface View2 extends MvpView {
    /**
     * Both list callbacks accept null, so implementations must handle a null page as well as an
     * empty one.
     */
    void showRefreshed(@Nullable List<MineAssetHistoryBean> histories);

    void showLoadMore(@Nullable List<MineAssetHistoryBean> histories);

    void showSummary(double expense, double income);

    /**
     * Errors are split by load kind and may come with a null Throwable.
     */
    void onRefreshError(@Nullable Throwable e);

    void onLoadMoreError(@Nullable Throwable e);
  }

  abstract class Presenter extends BasePresenter<View2> {

    public abstract void refresh();

    public abstract void loadMore();

    public abstract void selectType(int type);

    public abstract void setIndex(int index);
  }
}
