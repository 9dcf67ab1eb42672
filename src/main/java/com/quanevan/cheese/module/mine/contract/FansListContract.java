/*
 * Defines a fans list whose presenter runs any caller-supplied Observable of strings or searches
 * by name, and whose view shows an empty state, a refreshed page or an appended page.
 */
package com.quanevan.cheese.module.mine.contract;

import androidx.annotation.Nullable;

import com.quanevan.cheese.module.mine.bean.MineFansListBean;

import io.reactivex.Observable;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

import java.util.List;

public interface FansListContract {

  interface View2 extends MvpView {

    void showEmpty();

    /**
     * Both list callbacks accept null; showEmpty is a separate callback for the empty state.
     */
    void showRefreshed(@Nullable List<MineFansListBean.FansInfo> list);

    void showMore(@Nullable List<MineFansListBean.FansInfo> list);
  }

  abstract class Presenter extends BasePresenter<View2> {
    /**
     * Takes a ready-made Observable instead of request parameters, so the caller picks which
     * request runs while the presenter handles what it emits.
     */
    public abstract void sendRequest(Observable<String> observable);

    public abstract void search(String name);
  }
}
