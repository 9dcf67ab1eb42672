/*
 * Declares the meditation MVP pair: presenters implement getPlayData, and views receive a list
 * plus an optional recommended item through loadPlayData, which the view must handle when null.
 */
package com.quanevan.cheese.module.meditation.contact

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Contract
import com.quanevan.cheese.module.meditation.bean.MeditationBase
import com.quanevan.cheese.module.meditation.bean.MeditationItem

class MeditationContract {
    interface View : Contract.IView {
        fun loadPlayData(dataList: List<MeditationBase>, recommendData: MeditationItem?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getPlayData()
    }
}
