/*
 * Pairs a profile-editing view with a presenter that submits basic user fields or a single
 * photo-list string, while the view receives a QCloudCredentialBean through setTencentSign.
 */
package com.quanevan.cheese.module.mine.contract

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Contract
import com.quanevan.cheese.module.bean.QCloudCredentialBean

interface EditUserInfoContact {

    abstract class Presenter : BasePresenter<View>() {
        abstract fun modifyUserInfo(
            name: String, sex: String, height: String, location: String, emotion: String, head: String
        )

        abstract fun modifyPhoto(photoList: String)
    }

    interface View : Contract.IView {
        fun setTencentSign(data: QCloudCredentialBean)
    }
}
