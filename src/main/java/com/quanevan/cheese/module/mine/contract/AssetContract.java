/*
 * Pairs the asset screen's presenter with its view: the presenter exposes loadAsset, and the view
 * receives a MineAssetBean through showAsset.
 */
package com.quanevan.cheese.module.mine.contract;

import com.quanevan.cheese.module.mine.bean.MineAssetBean;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

public interface AssetContract {

  interface View2 extends MvpView {
    /**
     * Takes the whole asset bean, and the view decides which of its values to display.
     */
    void showAsset(MineAssetBean asset);
  }

  abstract class Presenter extends BasePresenter<View2> {
    public abstract void loadAsset();
  }
}
