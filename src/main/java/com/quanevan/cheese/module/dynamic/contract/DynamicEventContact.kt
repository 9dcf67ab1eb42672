/*
 * Holds string keys, one per dynamic feed category (QA, new, hot, follow, mine, topic), as
 * compile-time constants on the companion object.
 */
package com.quanevan.cheese.module.dynamic.contract

class DynamicEventContact{
    companion object {
        const val DYNAMIC_QA = "dynamic_qa"
        const val DYNAMIC_NEW = "dynamic_new"
        const val DYNAMIC_HOT = "dynamic_hot"
        const val DYNAMIC_FOLLOW = "dynamic_follow"
        const val DYNAMIC_MINE = "dynamic_mine"
        const val DYNAMIC_TOPIC = "dynamic_topic"
    }

}
