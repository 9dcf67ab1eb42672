/*
 * Shows the user's assessments in three swipeable tabs, each a fragment from the factory with its
 * own status filter. Callers open it through startSelf, which passes the tab to preselect and
 * plays a slide-in animation. Once the layout from layoutId is set, onContentViewSet wires the
 * adapter, tab strip and starting page.
 */
package com.quanevan.cheese.module.assessment.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseActivity
import com.quanevan.cheese.base.FragmentTabAdapter
import com.quanevan.cheese.module.assessment.fragment.AssessmentFragmentFactory

import kotlinx.android.synthetic.main.activity_mine_assess.*

class MineAssessActivity : BaseActivity() {

  companion object {
    private const val EXTRA_POSITION = "extra_position"

    fun startSelf(context: Activity, extraPosition: Int) {
      context.startActivity(Intent(context, MineAssessActivity::class.java).apply {
        putExtra(EXTRA_POSITION, extraPosition)
      })
      // Called right after startActivity so the custom animation replaces the default transition.
      context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }
  }

  override fun layoutId(): Int = R.layout.activity_mine_assess

  override fun onContentViewSet(savedInstanceState: Bundle?) {
    val titles = arrayOf("全部", "未完成", "已完成")
    // -1: all, 0: not completed, 1: completed
    val fragments = arrayOf<Fragment>(
        AssessmentFragmentFactory.create(-1),
        AssessmentFragmentFactory.create(0),
        AssessmentFragmentFactory.create(1)
    )

    viewpager.adapter = FragmentTabAdapter(supportFragmentManager, titles, fragments)
    // Keeps one neighbouring page on each side alive while swiping.
    viewpager.offscreenPageLimit = 1
    // The same titles array feeds the tab strip, so labels line up with pages.
    tab_layout.setViewPager(viewpager, titles)
    // With no extra the pager opens on index 0, the "all" tab.
    viewpager.currentItem = intent.getIntExtra(EXTRA_POSITION, 0)
  }

}
