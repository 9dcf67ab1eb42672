/*
 * Hosts course playback. It reads the launch extras, shows one CourseRadioFragment in a pager, and
 * asks the presenter for the course list, the chosen course's details and a read mark. The
 * presenter callbacks loadCourseDetailsList and loadCourseDetails fill courseList and courseBean.
 * The share, article and list actions read those fields, so they do nothing until that data has
 * arrived. Picking a course in the list dialog changes courseId, fetches new details and tells the
 * fragment to switch. EventPoster events close the screen, cache the latest play status or report
 * a finished play, and startSelf posts the close event before it launches a new screen.
 */
package com.quanevan.cheese.module.course.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.FragmentTabAdapter
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.course.bean.CourseDetailsBean
import com.quanevan.cheese.module.course.bean.CourseInfoBean
import com.quanevan.cheese.module.course.bean.CoursePlayStatus
import com.quanevan.cheese.module.course.contract.CoursePlayContact
import com.quanevan.cheese.module.course.dialog.CourseListDialog
import com.quanevan.cheese.module.course.fragment.CourseRadioFragment
import com.quanevan.cheese.module.course.presenter.CoursePlayPresenter
import com.quanevan.cheese.ui.dialog.ShareDialog
import com.quanevan.cheese.utils.ShareUtils
import com.quanevan.cheese.utils.SystemBarUtils
import kotlinx.android.synthetic.main.activity_course_play.*

class CoursePlayActivity : MVPActivity<CoursePlayPresenter>(), CoursePlayContact.CoursePlayView {

    // The course currently shown. It is set from the launch extra, from loaded details or by
    // updateCourseInfo, and stays null until one of these runs.
    private var courseBean: CourseInfoBean? = null
    // -1 means no course has been chosen yet, in which case loadCourseDetailsList falls back to
    // the first course in the list.
    private var courseId: Long = -1
    private var packageId: Long = -1
    private var courseExtra: CourseInfoBean? = null
    // Null until the presenter delivers the list, so taps on the list button are ignored before
    // then.
    private var courseList: List<CourseInfoBean>? = null
    private var freeStatus = false
    // The latest play status, either received from a course_play_status event or built the first
    // time the list dialog opens.
    private var coursePlayStatus: CoursePlayStatus? = null

    // This single fragment instance is the pager's only page and also receives extraShowData,
    // switchRecord and pauseRadio calls from this screen.
    private var courseRadioFragment: CourseRadioFragment = CourseRadioFragment().getInstance()

    override fun initData2(savedInstanceState: Bundle?) {
        // 设置状态栏颜色
        SystemBarUtils.setLightStatusBar(this, true)
        // 保持屏幕高亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        selectTab(true)
        initViewPager()
        initPageData()
        // The final tab follows the launch flag: true selects the radio tab and pager item 1,
        // false selects the video tab and item 0, replacing the selectTab(true) made above.
        val currentRadio = intent.getBooleanExtra(EXTRA_CURRENT_RADIO, false)
        val type = if (currentRadio) 1 else 0
        selectTab(!currentRadio)
        vp_show_container.currentItem = type
    }

    private fun initViewPager() {
        // One title and one fragment, which the adapter pairs by index.
        val titles = listOf<String>("")
        val fragments = ArrayList<Fragment>()
        fragments.add(courseRadioFragment)
        val adapter = FragmentTabAdapter(supportFragmentManager, titles, fragments)
        vp_show_container.adapter = adapter
    }


    private fun initPageData() {
        showLoading("")
        packageId = intent.getLongExtra(EXTRA_PACKAGE_ID, -1)
        courseExtra = intent.getParcelableExtra(EXTRA_COURSE_DATA)
        freeStatus = intent.getBooleanExtra(EXTRA_FREE_STATUS, false)
        // With a course in the extras, its id becomes courseId and updateCourseInfo makes it the
        // current course before any network data arrives.
        if (courseExtra != null) {
            courseId = courseExtra!!.id
            updateCourseInfo(courseExtra!!)
        }
        //获取课程列表
        presenter.getCourseList(packageId, freeStatus)
        // Without a course extra, courseId is still -1 here, so details wait until
        // loadCourseDetailsList picks the first course.
        if (courseId != -1L) {
            //获取详细页数据
            presenter.getCourseInfo(courseId, packageId)
        }

        if (courseId != -1L) {
            //标记课程已读
            presenter.updateCourseRead(courseId.toString(), packageId.toString())
        }
    }

    @OnClick(
        R.id.img_close,
        R.id.img_share,
        R.id.tv_radio,
        R.id.tv_video,
        R.id.tv_course_list,
        R.id.tv_course_article,
        R.id.ll_note
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.img_close -> {
                finish()
            }
            R.id.img_share -> {
                ShareDialog(context).apply {
                    // The null check runs when a share target is chosen, so nothing is shared if
                    // details never loaded; which is passed on as the chosen target.
                    setOnShareSelectListener { which ->
                        if (courseBean == null) return@setOnShareSelectListener
                        ShareUtils.shareWeb(
                            this@CoursePlayActivity,
                            courseBean!!.shareUrl,
                            courseBean!!.name,
                            courseBean!!.cover,
                            courseBean!!.des,
                            which,
                            ShareUtils.ShareType.COURSE, null
                        )
                    }
                }.show()
            }
            R.id.tv_radio -> {
                selectTab(false)
            }
            R.id.tv_video -> {
                selectTab(true)
            }
            R.id.ll_note -> {
                if (courseId != -1L) {
                    //进入笔记列表页
                    StudyNoteListActivity.startSelf(this, courseId.toString(), 1)
                }
            }
            R.id.tv_course_list -> {
                //课程列表弹窗
                courseList?.let {
                    // Before any status event has arrived, the status is built from the
                    // EXTRA_DEFAULT_PLAY position (0 if absent) and the current courseId, and it
                    // is kept for later openings.
                    if (coursePlayStatus == null) {
                        val currentPlayPos = intent.getIntExtra(EXTRA_DEFAULT_PLAY, 0)
                        coursePlayStatus = CoursePlayStatus(1, currentPlayPos, courseId, freeStatus)
                    }
                    CourseListDialog(this, courseList!!, coursePlayStatus!!, freeStatus).apply {
                        this.setCourseListDialogOnClickListener(object :
                            CourseListDialog.CourseListDialogOnClickListener {
                            override fun onItemClick(courseInfoBean: CourseInfoBean) {
                                courseInfoBean?.let {
                                    // A type 3 course that has not been bought is refused with a
                                    // toast, and the click goes no further.
                                    if (it.type == 3 && !it.isBuy) {
                                        showToast("购买后才可以收听")
                                        return
                                    }
                                    courseId = it.id
                                    // A different course, or any course when none is loaded yet
                                    // (null differs from every id), triggers a details fetch, a
                                    // fragment switch and a status event; tapping the course
                                    // already shown pauses the radio instead.
                                    if (courseBean?.id != it.id) {
                                        presenter.getCourseInfo(it.id, packageId)
                                        courseRadioFragment.switchRecord(it.id)
                                        EventPoster.postWithBody(
                                            "course_play_status",
                                            CoursePlayStatus(1, 1, it.id, freeStatus)
                                        )
                                    } else {
                                        courseRadioFragment.pauseRadio()
                                    }
                                }
                            }
                        })
                    }.show()
                }
            }
            R.id.tv_course_article -> {
                if (courseBean != null) {
                    //进入课程文章页
                    CourseWithBaseDataActivity.startSelf(this, courseBean!!)
                }
            }
            else -> {
            }
        }
    }

    // Restyles the two tab labels (20sp bold for the selected one, 16sp plain for the other),
    // toggles their indicator views and moves the pager. loadCourseDetails later reads
    // view_radio's visibility to tell which tab is active.
    private fun selectTab(isVideo: Boolean) {
        if (isVideo) {
            tv_radio.textSize = 16F
            tv_radio.typeface = Typeface.DEFAULT
            tv_video.textSize = 20F
            tv_video.typeface = Typeface.DEFAULT_BOLD
            view_radio.visibility = View.GONE
            view_video.visibility = View.VISIBLE
            vp_show_container.currentItem = 0
        } else {
            tv_radio.textSize = 20F
            tv_radio.typeface = Typeface.DEFAULT_BOLD
            tv_video.textSize = 16F
            tv_video.typeface = Typeface.DEFAULT
            view_radio.visibility = View.VISIBLE
            view_video.visibility = View.GONE
            vp_show_container.currentItem = 1
        }
    }


    override fun loadCourseDetails(data: CourseDetailsBean) {
        courseBean = data.data
        // The response wrapper carries the share URL and note count separately. They are copied
        // onto the inner bean so that sharing, the article page and the fragment all work from one
        // object.
        courseBean!!.shareUrl = data.shareUrl
        courseBean!!.packageId = packageId
        courseBean!!.noteCount = data.noteCount
        tv_note_number.text = courseBean!!.noteCount.toString()
        // The selected tab tells the fragment which mode to show.
        courseRadioFragment.extraShowData(courseBean!!, if (view_radio.visibility == View.VISIBLE) 1 else 0, freeStatus)
        // Marks the course read through the presenter and makes it the current course.
        updateCourseInfo(courseBean!!)

    }

    override fun loadCourseDetailsList(courseList: List<CourseInfoBean>) {
        this.courseList = courseList
        // Only when no course came with the launch does the first list entry become current; this
        // requires the list to hold at least one entry.
        if (courseId == -1L) {
            courseId = courseList[0].id
            presenter.getCourseInfo(courseId, packageId)
        }
    }

    override fun onEventReceived(event: Event<*>?) {
        // The event must not be null, and tags not listed here are ignored.
        when (event!!.tag) {
            "close_media_play" -> {
                finish()
            }
            "course_play_status" -> {
                // Cached so that the next list dialog uses this status instead of building one
                // from the extras.
                coursePlayStatus = event.body as CoursePlayStatus
            }
            "course_notify_play_finish" -> {
                // The body must be a String, and it is handed unchanged to the presenter.
                presenter.updatePlayCount(event.body as String)
            }
        }
    }

    // Called from initPageData with the launch course and from loadCourseDetails with fetched
    // details.
    fun updateCourseInfo(courseInfo: CourseInfoBean) {
        //更新已读
        presenter.updateCourseRead(courseInfo.id.toString(), packageId.toString())
        this.courseBean = courseInfo
    }

    override fun finish() {
        // Every close path, including the close button and the close_media_play event, ends here,
        // so the screen always leaves with the keep/out_to_bottom transition.
        finishWithoutAnimation()
        overridePendingTransition(R.anim.keep_activity, R.anim.out_to_bottom)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_play
    }

    companion object {
        /**
         * These keys are private, so startSelf is the only writer of the extras this screen reads.
         */
        private const val EXTRA_PACKAGE_ID = "extra_package_id"
        private const val EXTRA_COURSE_DATA = "extra_course_data"
        private const val EXTRA_CURRENT_RADIO = "extra_current_radio"
        private const val EXTRA_DEFAULT_PLAY = "extra_default_play"

        private const val EXTRA_FREE_STATUS = "extra_free_status"

        /**
         * 直接进入
         */
        @JvmStatic
        fun startSelf(
            activity: Activity,
            packageId: Long,
            courseExtra: CourseInfoBean?,
            currentRadio: Boolean,
            defaultPlay: Int,
            free: Boolean
        ) {
            // Posted before the new screen starts, so an already open instance receives
            // close_media_play and finishes.
            EventPoster.post("close_media_play")
            val intent = Intent(activity, CoursePlayActivity::class.java)
                .putExtra(EXTRA_PACKAGE_ID, packageId)
                .putExtra(EXTRA_COURSE_DATA, courseExtra)
                .putExtra(EXTRA_CURRENT_RADIO, currentRadio)
                .putExtra(EXTRA_DEFAULT_PLAY, defaultPlay)
                .putExtra(EXTRA_FREE_STATUS, free)
            activity.startActivity(intent)
            // 设置转场动画
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

}
