/*
 * Fetches recommended topics and searches topics by text, and hands each result list to the view.
 * Both calls run their request through IoToMainTransformer and bindToDestroy, dismiss the view's
 * loading indicator when finished, and show the exception message on error. Neither call keeps
 * state, so they can be repeated or run in any order.
 */
package com.quanevan.cheese.module.dynamic.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.module.dynamic.bean.TopicBaseBean
import com.quanevan.cheese.module.dynamic.bean.TopicBean
import com.quanevan.cheese.module.dynamic.contract.TopicSearchContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainTransformer

class TopicSearchPresenter : TopicSearchContact.Presenter() {

    override fun recommendTopic() {
        // The map stays empty, so the recommendation request carries only the two tokens.
        val map = hashMapOf<String, Any>()
        RetrofitClient.getXinLiZhiShiApi()
            .getRecommendedTopics(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<List<TopicBean>>(view) {
                override fun onSuccess(data: List<TopicBean>, message: String) = handleTopics(data, message)

                override fun onFinish() {
                    view.dismissLoading()
                }

                private fun handleTopics(data: List<TopicBean>, message: String) {
                    view.loadRecommendTopic(data)
                }

                override fun onError(e: Throwable) {
                    view.showMessage(e.message)
                }
            })
    }

    /**
     * Always asks for the first page with up to 100 topics and keeps no page counter, so matches
     * past the hundredth are never fetched.
     */
    override fun searchTopic(content: String) {
        val map = hashMapOf<String, Any>()
        map.put("topic", content)
        map.put("thisPage", 1)
        map.put("limit", 100)
        RetrofitClient.getXinLiZhiShiApi()
                .findTopics(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<TopicBaseBean>(view) {
                    override fun onSuccess(data: TopicBaseBean, message: String) = handleResult(data, message)

                    override fun onFinish() {
                        view.dismissLoading()
                    }

                    // Unlike recommendTopic, this list arrives wrapped in a TopicBaseBean, and
                    // only its records reach the view.
                    private fun handleResult(data: TopicBaseBean, message: String) {
                        view.loadSearchTopic(data.records)
                    }

                    override fun onError(e: Throwable) {
                        view.showMessage(e.message)
                    }
                })
    }
}
