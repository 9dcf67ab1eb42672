/*
 * Callbacks for the detail screen: AssessDetailPresenter calls loadAssessDetails with each detail
 * response and calls buyCourseSuccess when a purchase settles by balance or by Alipay.
 */
package com.quanevan.cheese.module.assessment.contact

import com.quanevan.cheese.base.MvpContract
import com.quanevan.cheese.module.assessment.bean.AssessDetailBean
import com.quanevan.cheese.module.chat.bean.CustomerBean

interface AssessDetailContact {
    interface View : MvpContract.MvpView {
        fun buyCourseSuccess()

        fun startCustomService(data: CustomerBean)

        fun loadAssessDetails(detail: AssessDetailBean)
    }
}
