/*
 * Ties a list view of CustomerSayBean items to a pull-style presenter that must accept an integer
 * status through setStatus.
 */
package com.quanevan.cheese.module.consult.contract

import com.quanevan.cheese.base.BasePullPresenter
import com.quanevan.cheese.base.IListView
import com.quanevan.cheese.module.index.bean.CustomerSayBean

interface CustomerSayContact {

    interface View : IListView<CustomerSayBean>{
        
    }

    abstract class Presenter : BasePullPresenter<View>() {
        abstract fun setStatus(status:Int)
    }
}
