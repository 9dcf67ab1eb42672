/*
 * Shows assessment categories as swipeable tabs. When the content view is set, it turns on the
 * light status bar and asks the API for the category list. On success it builds one
 * AssessmentAllFragment per category, plus a leading tab with id -1, and wires them into the
 * ViewPager and SlidingTabLayout. Request errors are shown as a toast. View lookups go through a
 * lazily created id-to-view map that both setup steps share.
 */
package com.quanevan.cheese.module.assessment.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.base.FragmentTabAdapter
import com.quanevan.cheese.net.ApiSubscriber
import com.quanevan.cheese.net.ApiClient
import com.quanevan.cheese.rx.ResponseTransformer
import com.quanevan.cheese.module.assessment.bean.AssessmentTypeBean
import com.quanevan.cheese.module.assessment.presenter.AssessmentAllPresenter
import com.quanevan.cheese.module.assessment.fragment.AssessmentAllFragment
import com.quanevan.cheese.utils.SystemBarUtils

class AssessmentAllActivity : MVPActivity<AssessmentAllPresenter>() {

  override fun getLayoutId(): Int {
    return R.layout.activity_assessment_all
  }

  override fun onContentViewSet(savedInstanceState: Bundle?) {
    SystemBarUtils.setLightStatusBar(this, true)
    requestTypeList()
  }

  // <editor-fold desc="view cache">
  private var viewCache: HashMap<Int, View?>? = null

  fun clearViewCache() {
    viewCache?.clear()
  }

  /**
   * The map is created on first use. A miss falls back to findViewById and stores the result, so
   * later calls with the same id skip the lookup.
   */
  fun getCachedView(id: Int): View? {
    if (viewCache == null) viewCache = HashMap()
    var view = viewCache!![id]
    if (view == null) {
      view = findViewById<View>(id)
      viewCache!![id] = view
    }
    return view
  }

  // </editor-fold>

  private fun requestTypeList() {
    showLoading("")
    // The map is left empty, so the type request carries no parameters.
    val map = HashMap<String, Any>()
    ApiClient.getApi()
      .getAssessmentTypes(map)
      .compose(ResponseTransformer<List<AssessmentTypeBean>>())
      .compose(bindToDestroy())
      .subscribe(object : ApiSubscriber<List<AssessmentTypeBean>>() {
        override fun handleData(data: List<AssessmentTypeBean>, msg: String) {
          loadTypeList(data)
        }

        override fun handleError(throwable: Throwable, msg: String) {
          showToast(msg)
        }

        // Hides the loading indicator that requestTypeList shows before subscribing.
        override fun onFinish() {
          dismissLoading()
        }
      })
  }


  /**
   * Titles and fragments are appended in step, so title i always belongs to fragment i. For
   * example, two types give three tabs: the fixed first one (id -1), then the two types in server
   * order. A type with a null name throws here.
   */
  fun loadTypeList(listType: List<AssessmentTypeBean>) {
    val list = ArrayList<String>()
    val fragmentList = ArrayList<Fragment>()
    list.add("全部")
    fragmentList.add(AssessmentAllFragment.getInstance(-1)) // 全部
    for (typeBean in listType) {
      list.add(typeBean.name!!)
      fragmentList.add(AssessmentAllFragment.getInstance(typeBean.id.toInt()))
    }

    (getCachedView(R.id.viewpager) as ViewPager).adapter = FragmentTabAdapter(
      supportFragmentManager,
      list,
      fragmentList
    )
    (getCachedView(R.id.viewpager) as ViewPager).offscreenPageLimit = 2
    (getCachedView(R.id.tab_layout) as SlidingTabLayout).setViewPager(getCachedView(R.id.viewpager) as ViewPager)
  }

}
