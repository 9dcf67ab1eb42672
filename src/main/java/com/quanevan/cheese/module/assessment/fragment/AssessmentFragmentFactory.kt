/*
 * Builds an AssessmentAllFragment for a status and sets EXTRA_MINE to true in its arguments;
 * requireArguments throws if getInstance left the fragment without an arguments Bundle.
 */
package com.quanevan.cheese.module.assessment.fragment

import androidx.fragment.app.Fragment

/**
 * "我的测评"各页：测评列表按完成状态（-1 全部，0 未完成，1 已完成）列出本人的测评。
 */
object AssessmentFragmentFactory {
    const val EXTRA_MINE = "extra_mine"

    @JvmStatic
    fun create(status: Int): Fragment {
        val fragment = AssessmentAllFragment.getInstance(status)
        fragment.requireArguments().putBoolean(EXTRA_MINE, true)
        return fragment
    }
}
