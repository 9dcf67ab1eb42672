package com.quanevan.cheese.module.heart.contact

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Contract
import com.quanevan.cheese.module.heart.bean.HeartLiveBean
import com.quanevan.cheese.module.heart.bean.HeartPourBean

/**
 * FileName: HeartPourEndContact
 */
interface HeartPourEndContact {

    abstract class Presenter : BasePresenter<View>() {

        /** The pours to recommend after one on the seat ended. */
        abstract fun loadPourRecords()

        /** The live rooms to recommend after listening. */
        abstract fun loadLiveRecords()
    }

    interface View : Contract.IView {

        fun loadIndexPour(listPour: List<HeartPourBean>)

        fun loadIndexLive(listLive: List<HeartLiveBean>)
    }

}
