/*
 * Shows one course's title and its HTML detail in an embedded web view, taking both from a
 * CourseInfoBean passed in the launching Intent. startSelf puts the course under a private key and
 * onContentViewSet reads it back. The course-play view callbacks are left empty, so nothing the
 * presenter delivers changes this screen.
 */
package com.quanevan.cheese.module.course.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.course.bean.CourseDetailsBean
import com.quanevan.cheese.module.course.bean.CourseInfoBean
import com.quanevan.cheese.module.course.contract.CoursePlayContact
import com.quanevan.cheese.module.course.presenter.CoursePlayPresenter
import com.quanevan.cheese.utils.HtmlUtils
import com.quanevan.cheese.view.PFMTextView
import com.quanevan.cheese.widget.web.CommonH5Layout

class CourseWithBaseDataActivity : MVPActivity<CoursePlayPresenter>(), CoursePlayContact.View {

    private var courseInfo : CourseInfoBean? = null

    override fun layoutId(): Int = R.layout.activity_course_with_base_data

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        // If the extra is missing, courseInfo stays null and the !! on the next lines throws a
        // NullPointerException.
        courseInfo = intent.getParcelableExtra(EXTRA_COURSE_INFO)
        findViewById<PFMTextView>(R.id.tv_article_title).text = courseInfo!!.name
        val webSettings = findViewById<CommonH5Layout>(R.id.h5_layout).webview.settings
        // A wide viewport together with overview mode opens the page zoomed out to fit the screen
        // width, and zoom support lets the user zoom back in.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        // The detail HTML is first passed through HtmlUtils.fitImages. The null base URL gives
        // relative links in the HTML nothing real to resolve against.
        findViewById<CommonH5Layout>(R.id.h5_layout).webview.loadDataWithBaseURL(null, HtmlUtils.fitImages(courseInfo!!.detail), "text/html",
                "utf-8", null)
    }

    /**
     * This and the next method are kept empty only to satisfy CoursePlayContact.View.
     */
    override fun loadCourseDetailsList(courseList: List<CourseInfoBean>) {}

    override fun loadCourseDetails(data: CourseDetailsBean) {}

    companion object {
        private const val EXTRA_COURSE_INFO = "extra_course_info"

        @JvmStatic
        fun startSelf(activity: Activity, courseExtra: CourseInfoBean) {
            activity.startActivity(
                    Intent(activity, CourseWithBaseDataActivity().javaClass).putExtra(EXTRA_COURSE_INFO, courseExtra))
            // Called right after startActivity so the new screen slides in from the right.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
