/*
 * Shows coupon lists in three swipeable tabs, each a CouponFragment built with its own status
 * argument. The screen opens on the tab whose index the caller passes to startSelf.
 */
package com.quanevan.cheese.module.pour.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseActivity
import com.quanevan.cheese.base.FragmentTabAdapter
import kotlinx.android.synthetic.main.activity_coupon.*

class CouponActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_coupon
    }

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        val titles = arrayOf<String>("全部", "即时倾诉", "心窝倾诉")
        // Tab i pairs with fragment i by array position; the third tab passes status 3 to
        // getInstance, not 2.
        val fragments =
            arrayOf<Fragment>(CouponFragment.getInstance(0), CouponFragment.getInstance(1), CouponFragment.getInstance(3))
        viewpager.adapter = FragmentTabAdapter(supportFragmentManager, titles, fragments)
        // Keeps the two tabs next to the visible one alive, so with three tabs none is destroyed
        // while swiping.
        viewpager.offscreenPageLimit = 2
        tab_layout.setViewPager(viewpager)
        // If the extra is missing, the pager falls back to the first tab; indexes 0 to 2 each
        // select a tab.
        viewpager.currentItem = intent.getIntExtra(EXTRA_POSITION, 0)
    }

    companion object {
        private const val EXTRA_POSITION = "extra_position"
        /**
         * Takes an Activity rather than a Context because it also sets the slide transition, which
         * has to follow startActivity.
         */
        fun startSelf(context: Activity, position: Int) {
            val intent = Intent(context, CouponActivity::class.java)
            intent.putExtra(EXTRA_POSITION, position)
            context.startActivity(intent)
            context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
