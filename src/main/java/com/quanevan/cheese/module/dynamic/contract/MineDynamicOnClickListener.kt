package com.quanevan.cheese.module.dynamic.contract

import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean

/**
 * Taps inside one post row of DynamicStrategyV2: the delete (own posts) or chat button, the topic
 * label, and the warm button.
 */
interface MineDynamicOnClickListener {
    fun onDelClick(data: DynamicItemBean, position: Int)

    fun onLabelClick(data: DynamicItemBean, position: Int)

    fun onWarningClick(data: DynamicItemBean, position: Int)
}
