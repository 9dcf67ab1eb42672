/*
 * Pairs a pull-to-refresh presenter with a list view of HeartLiveBean items, adding no members to
 * either base.
 */
package com.quanevan.cheese.module.heart.contact

import com.quanevan.cheese.base.BasePullPresenter
import com.quanevan.cheese.base.IListView
import com.quanevan.cheese.module.heart.bean.HeartLiveBean

/**
 * FileName: HeartLiveListContact
 */
interface HeartLiveListContact {

    abstract class Presenter : BasePullPresenter<View>()

    interface View : IListView<HeartLiveBean>

}
