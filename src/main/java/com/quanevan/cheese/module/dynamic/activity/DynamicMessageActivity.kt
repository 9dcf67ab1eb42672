/*
 * Hosts a five-tab pager of fragments with a floating post button that changes with the page. The
 * fragments and their titles go into a FragmentTabAdapter on the ViewPager, and SmartTabLayout
 * draws each tab through TabViewCreator. btn_release and btn_qa run the same check: a logged-out
 * user is sent to login; otherwise the presenter's userForbid callback either opens
 * ReleaseTopicActivity or shows a toast. A page listener shows btn_qa only on the first page and
 * btn_release on every other page.
 */
package com.quanevan.cheese.module.dynamic.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.FragmentTabAdapter
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.dynamic.contract.DynamicMessage
import com.quanevan.cheese.module.dynamic.fragment.FollowDynamicFragment
import com.quanevan.cheese.module.dynamic.fragment.HotDynamicFragment
import com.quanevan.cheese.module.dynamic.fragment.MineDynamicFragment
import com.quanevan.cheese.module.dynamic.fragment.NewestDynamicFragment
import com.quanevan.cheese.module.dynamic.fragment.QADynamicFragment
import com.quanevan.cheese.module.dynamic.presenter.DynamicMessagePresenter
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.utils.ActivityUtils
import com.quanevan.cheese.view.tablayout.SmartTabLayout

/**
 *
 * 动态
 */
class DynamicMessageActivity : MVPActivity<DynamicMessagePresenter>(), DynamicMessage.View {

    /**
     * Stays null until onContentViewSet assigns it, and is kept so the pager's adapter has a named
     * owner.
     */
    private var pagerAdapter: FragmentTabAdapter? = null


    override fun layoutId(): Int {
        return R.layout.activity_dynamic_message_activity
    }

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        // Titles and fragments are paired by index, so both arrays must keep the same length and
        // order. Index 0 is the page the listener below treats as the question page.
        pagerAdapter = FragmentTabAdapter(supportFragmentManager, arrayOf("问答", "最新", "热门", "关注", "我的"),
            arrayOf(QADynamicFragment(), NewestDynamicFragment(), HotDynamicFragment(), FollowDynamicFragment(), MineDynamicFragment())
        )
        findViewById<ViewPager>(R.id.viewpager).adapter = pagerAdapter
        findViewById<SmartTabLayout>(R.id.tab_layout).setCustomTabView(TabViewCreator)
        findViewById<SmartTabLayout>(R.id.tab_layout).setViewPager(findViewById<ViewPager>(R.id.viewpager))
        // Keeps one page on each side of the current one alive. For example, on page 2, pages 1
        // and 3 stay built while pages 0 and 4 may be torn down.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 1
        findViewById<AppCompatImageView>(R.id.btn_release).setOnClickListener {
            if (!App.isLogin()) {
                LoginActivity.launchLogin(this)
            } else {
                // Whether to launch is decided only inside this callback, after the presenter
                // reports the mute state, not at click time.
                presenter.userForbid(object : Callback2<Boolean> {
                    override fun call(forbidden: Boolean?) {
                        // The callback must pass a non-null Boolean; true means the user is muted.
                        val isNormal = !(forbidden as Boolean)
                        if (isNormal) {
                            ActivityUtils.startActivity2(this@DynamicMessageActivity, ReleaseTopicActivity::class.java, true)
                        } else {
                            showToast("您处于禁言模式，暂时不能发布动态")
                        }
                    }

                })
            }
        }
        // Runs the same login check and mute check as btn_release, and opens the same
        // ReleaseTopicActivity.
        findViewById<AppCompatImageView>(R.id.btn_qa).setOnClickListener {
            if (!App.isLogin()) {
                LoginActivity.launchLogin(this)
            } else {
                presenter.userForbid(object : Callback2<Boolean> {
                    override fun call(forbidden: Boolean?) {
                        // The same non-null requirement applies here: a null answer makes this
                        // cast throw.
                        val isNormal = !(forbidden as Boolean)
                        if (isNormal) {
                            ActivityUtils.startActivity2(this@DynamicMessageActivity, ReleaseTopicActivity::class.java, true)
                        } else {
                            showToast("您处于禁言模式，暂时不能发布动态")
                        }
                    }

                })
            }
        }
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // ViewPager does not call this for the starting page, so the buttons' first visibility
            // comes from the layout rather than from this branch.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    findViewById<AppCompatImageView>(R.id.btn_qa).visibility = View.VISIBLE
                    findViewById<AppCompatImageView>(R.id.btn_release).visibility = View.GONE
                } else {
                    findViewById<AppCompatImageView>(R.id.btn_release).visibility = View.VISIBLE
                    findViewById<AppCompatImageView>(R.id.btn_qa).visibility = View.GONE
                }

            }

        })
    }

    object TabViewCreator : SmartTabLayout.TabProvider {

        /**
         * Inflates with attachToRoot false, so the tab layout adds the returned view itself. The
         * text shown is the adapter's title for that position.
         */
        override fun createTabView(container: ViewGroup, position: Int, adapter: PagerAdapter): View {
            val layoutInflater = LayoutInflater.from(container.context)
            val view = layoutInflater.inflate(R.layout.item_index_dynamic_child, container, false)
            view.findViewById<TextView>(R.id.item).text = adapter.getPageTitle(position)
            return view
        }
    }

}
