/*
 * The answering screen's only callback, which AssessPagePresenter.loadAssessQue fills with the
 * instruction and questions.
 */
package com.quanevan.cheese.module.assessment.contact

import com.quanevan.cheese.base.MvpContract
import com.quanevan.cheese.module.assessment.bean.AssessQueBean

interface AssessPageContact {
    interface View : MvpContract.MvpView {
        fun loadAssessQueList(data: AssessQueBean)
    }
}
