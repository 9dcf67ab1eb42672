package com.quanevan.cheese.module.mine.contract;

import androidx.annotation.ai;

import com.quanevan.cheese.module.mine.bean.MineFansListBean;

import io.a.ab;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

import java.util.List;

public interface FansListContract {

  interface View2 extends MvpView {

    /**
     * Kept apart from showRefreshed so an empty result gets its own display.
     */
    void showEmpty();

    void showRefreshed(@ai List<MineFansListBean.FansInfo> list);

    void showMore(@ai List<MineFansListBean.FansInfo> list);
  }

  abstract class Presenter extends BasePresenter<View2> {
    /**
     * Takes a prepared request instead of query parameters.
     */
    public abstract void sendRequest(ab<String> observable);

    public abstract void search(String name);
  }
}
