/*
 * Hosts five dynamic-feed tabs in a ViewPager with custom tab views, plus two release buttons of
 * which only one is shown, depending on the selected page. Both buttons ask the presenter whether
 * the user is muted before opening ReleaseTopicActivity. startSelf posts tag events, and
 * onEventReceived reacts to those tags by moving the pager or hooking the Mine tab.
 */
package com.quanevan.cheese.module.dynamic.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseMvpFragment
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.FragmentTabAdapter
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.dynamic.activity.ReleaseTopicActivity
import com.quanevan.cheese.module.dynamic.contract.DynamicMessage
import com.quanevan.cheese.module.dynamic.presenter.DynamicMessagePresenter
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.utils.ActivityUtils
import kotlinx.android.synthetic.main.fragment_dynamic_message.*

class DynamicMessageFragment : BaseMvpFragment<DynamicMessagePresenter>(), DynamicMessage.View {

    // Set in onViewCreated; the !! in onEventReceived needs the view to be created before a
    // refresh event arrives.
    private var pagerAdapter: FragmentTabAdapter? = null

    companion object {

        @JvmStatic
        fun getInstance() : DynamicMessageFragment {
            val bundle = Bundle()
            val fragment = DynamicMessageFragment()
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun startSelf(activity: Activity, type: Int) {
            // Guests go to login, and none of the page events are posted.
            if (!App.isLogin()) {
                LoginActivity.startLoginFrom(activity)
                return
            }
            // Two posts with body values go out first, then a tag that onEventReceived maps to tab
            // 0 for type 1 and tab 2 for any other type, e.g. type 0 selects the Hot tab.
            EventPoster.postWithBody("main_pager", 3)
            EventPoster.postWithBody("message_pager", 1)
            if (type == 1) {
                EventPoster.post("qa_dynamic_pager")
            } else {
                EventPoster.post("hot_dynamic_pager")
            }
        }

    }

    override fun isLazyLoadEnabled(): Boolean {
        return true
    }

    override fun getLayoutId2(): Int {
        return R.layout.fragment_dynamic_message
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Titles and fragments pair by index, so QA is 0, Hot is 2 and Mine is 4, the indices
        // onEventReceived uses; reordering either array breaks those jumps.
        pagerAdapter = FragmentTabAdapter(childFragmentManager, arrayOf(
                "问答", "最新", "热门", "关注", "我的"),
                arrayOf(QADynamicFragment(), NewestDynamicFragment(), HotDynamicFragment(),
                        FollowDynamicFragment(), MineDynamicFragment())
        )

        viewpager.adapter = pagerAdapter
        // Each tab inflates item_index_dynamic_child and shows the adapter's title for its
        // position.
        tab_layout.setCustomTabView { container, position, adapter ->
            val tab = LayoutInflater.from(container.context).inflate(R.layout.item_index_dynamic_child, container, false)
            val item = tab.findViewById<TextView>(R.id.item)
            item.text = adapter.getPageTitle(position)
            tab
        }
        tab_layout.setViewPager(viewpager)
        // Keeps one page on each side of the current page alive.
        viewpager.offscreenPageLimit = 1
        // The page listener is added after this, so no visibility switch runs for page 0 at start;
        // the initial button states come from the layout.
        viewpager.currentItem = 0

        btn_release.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The presenter reports the muted state through the callback; the activity opens
                // only when the result is false.
                presenter.userForbid(object : Callback2<Boolean> {
                    override fun call(forbidden: Boolean?) {
                        // A null result from the callback throws here; true means the user is muted.
                        if (!forbidden!!) {
                            ActivityUtils.startActivity2(activity, ReleaseTopicActivity::class.java, true)
                        } else {
                            showToast("您处于禁言模式，暂时不能发布动态")
                        }
                    }
                })
            }
        })

        // Same muted check and target as btn_release; the two buttons differ only in which page
        // shows them.
        btn_qa.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.userForbid(object : Callback2<Boolean> {
                    override fun call(forbidden: Boolean?) {
                        if (!forbidden!!) {
                            ActivityUtils.startActivity2(activity, ReleaseTopicActivity::class.java, true)
                        } else {
                            showToast("您处于禁言模式，暂时不能发布动态")
                        }
                    }
                })
            }
        })

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

            override fun onPageSelected(position: Int) {
                // Page 0 shows btn_qa, and every other page (e.g. position 3) shows btn_release,
                // so exactly one button is visible after any selection.
                if (position == 0) {
                    btn_qa.visibility= View.VISIBLE
                    btn_release.visibility = View.GONE
                } else {
                    btn_release.visibility= View.VISIBLE
                    btn_qa.visibility = View.GONE
                }
            }
        })
    }

    override fun onEventReceived(event: Event<*>) {
        // Any tag not listed here is ignored.
        when(event.tag) {
            "qa_dynamic_pager" -> viewpager.currentItem = 0
            "hot_dynamic_pager" -> viewpager.currentItem = 2
            "refresh_mine_dynamic" -> {
                // Hooks the Mine tab, index 4 in the tab order, whichever page is current. A page
                // that is not a BaseDynamicFragment has no hook and is skipped.
                val item = pagerAdapter!!.getItem(4)
                (item as? BaseDynamicFragment<*>)?.onExtraHook()
            }
        }
    }

}
