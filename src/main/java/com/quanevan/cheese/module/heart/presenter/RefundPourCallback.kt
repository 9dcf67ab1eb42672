/*
 * Discards every outcome of a status report: the success, finish and failure handlers do nothing.
 */
package com.quanevan.cheese.module.heart.presenter

import com.quanevan.cheese.http.HttpCallbackCompat

class RefundPourCallback(
) : HttpCallbackCompat<Any>() {
    override fun onSuccess(data: Any?, msg: String) {
    }

    override fun onFinish() {
    }

    override fun onFailure(throwable: Throwable, msg: String) {
    }
}
