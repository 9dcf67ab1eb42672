/*
 * Course home screen. On creation it sets up a vertical list backed by a FasterAdapter, shows a
 * loading state and asks the presenter for the index data. When loadCourseIndex arrives, it shows
 * the first banner if there is one and hands the index positions to CourseIndexStrategy. That
 * strategy calls back here for "more" taps and course taps.
 */
package com.quanevan.cheese.module.course.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.course.adapter.CourseIndexStrategy
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.module.course.bean.CourseIndexBean
import com.quanevan.cheese.module.course.bean.CourseIndexListBean
import com.quanevan.cheese.module.course.contract.CourseMainContact
import com.quanevan.cheese.module.course.presenter.CourseMainPresenter
import com.quanevan.cheese.module.index.activity.NewUserUsedDescActivity
import com.quanevan.cheese.ui.activity.WebActivity
import com.quanevan.cheese.utils.ActivityUtils
import com.quanevan.cheese.utils.SystemBarUtils
import com.quanevan.cheese.widget.image.ImageLoader
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import kotlinx.android.synthetic.main.activity_course_main.*

/**
 * 课堂首页: the banner and one row per index position (free, quality and new courses), each with its
 * "more" link to the quality-course list and its courses opening their package.
 */
@SuppressLint("NonConstantResourceId")
class CourseMainActivity : MVPActivity<CourseMainPresenter>(), CourseMainContact.View,
    CourseIndexStrategy.CourseIndexClickListener {

    // Built with the activity and used for two things: binding rows in RecyclerUtils.setItems and
    // forwarding row clicks to this activity.
    private val strategy = CourseIndexStrategy()
    private lateinit var adapter: FasterAdapter<CourseIndexListBean>

    override fun layoutId(): Int = R.layout.activity_course_main

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        SystemBarUtils.setLightStatusBar(this, true)
        // The listener is set before any rows exist, so clicks from the first bound row already
        // reach onMoreClick and onItemClick.
        strategy.setCourseIndexClickListener(this)
        adapter = FasterAdapter.Builder<CourseIndexListBean>().build()
        recycler_content.layoutManager = LinearLayoutManager(this)
        recycler_content.adapter = adapter
        showLoading("")
        presenter.getCourseIndex()
    }

    override fun loadCourseIndex(bean: CourseIndexBean) {
        // Only the first banner is used; a null or empty list gives null here and hides the image.
        val banner = bean.banners?.firstOrNull()
        img_banner.visibility = if (banner == null) View.GONE else View.VISIBLE
        if (banner != null) {
            ImageLoader.with(this).load(banner.imgSource).into(img_banner)
            // The title passed is empty; the tap goes to banner.jumpUrl.
            img_banner.setOnClickListener { WebActivity.openRoute(this, "", banner.jumpUrl) }
        }
        RecyclerUtils.setItems(bean.indexPositions, strategy, adapter)
    }

    override fun onMoreClick(listPosition: Int) {
        // listPosition indexes the adapter's list, so it must come from the same adapter the rows
        // were set into. The id is sent as a String, e.g. id 3 becomes "3".
        val position = adapter.getListItem(listPosition).indexPosition
        HighQualityCourseActivity.startSelf(this, position.id.toString(), position.showName)
    }

    override fun onItemClick(courseBean: CourseBean) {
        CoursePackageDetailsActivity.startSelf(this, courseBean)
    }

    fun onClicked() {
        ActivityUtils.startActivity2(this, NewUserUsedDescActivity::class.java, true)
    }
}
