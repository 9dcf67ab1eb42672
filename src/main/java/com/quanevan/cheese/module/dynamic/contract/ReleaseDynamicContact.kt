/*
 * Pairs a view that receives a QCloudCredentialBean through setTencentSign with a presenter whose
 * getTencentSign returns nothing, and whose completeTopic takes a topic id, content, anonymity
 * flag and string list.
 */
package com.quanevan.cheese.module.dynamic.contract

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Contract
import com.quanevan.cheese.module.bean.QCloudCredentialBean

interface ReleaseDynamicContact {
    interface View:Contract.IView{
        fun setTencentSign(data: QCloudCredentialBean)
    }

    abstract class Presenter : BasePresenter<View>(){
        abstract fun getTencentSign()
        abstract fun completeTopic(topicId: Long, content: String, isAnonymity: Boolean, list: List<String>)
    }
}
