/*
 * Shows the detail page of a course package: a header with cover, title, lesson count, learner
 * count and price, an HTML description in a WebView, a full course list, a free-listen list, and a
 * list of study notes, with tabs that jump between these sections. On creation it wires the lists,
 * fills the header from a passed CourseBean if there is one, and asks the presenter for the
 * details, course list and notes of the page's target id. The presenter answers through the
 * contract's load callbacks, which rebuild the sections. Bus events reload the page after login,
 * payment, a purchase, a comment change or a new play status. Clicks on buy, gift, share, listen
 * and like go to login first when the user is not logged in.
 */
package com.quanevan.cheese.module.course.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.bean.WeChatPayBean
import com.quanevan.cheese.module.course.adapter.CourseCommentStrategy
import com.quanevan.cheese.module.course.adapter.CourseListStrategy
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.module.course.bean.CourseDetailsBean
import com.quanevan.cheese.module.course.bean.CourseInfoBean
import com.quanevan.cheese.module.course.bean.CoursePlayStatus
import com.quanevan.cheese.module.course.bean.StudyNoteItem
import com.quanevan.cheese.module.course.contract.CoursePackageDetailsContact
import com.quanevan.cheese.module.course.dialog.CourseBuyDialog
import com.quanevan.cheese.module.course.dialog.CourseGiveDialog
import com.quanevan.cheese.module.course.dialog.JournalCommentInputDialog
import com.quanevan.cheese.module.course.presenter.CoursePackageDetailsPresenter
import com.quanevan.cheese.module.course.view.RoundedImageView056
import com.quanevan.cheese.module.mine.activity.CourseGiveActivity
import com.quanevan.cheese.module.mine.activity.MineAssetActivity
import com.quanevan.cheese.module.mine.activity.VIPWebViewActivity
import com.quanevan.cheese.module.mine.bean.VIPInfoBean
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.ui.dialog.ShareDialog
import com.quanevan.cheese.utils.ActivityUtils
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.HtmlUtils
import com.quanevan.cheese.utils.ScreenUtils
import com.quanevan.cheese.utils.ShareUtils
import com.quanevan.cheese.utils.SpanBuilder
import com.quanevan.cheese.utils.SystemBarUtils
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.view.DisableRecyclerView
import com.quanevan.cheese.view.MonitorNestedScrollView
import com.quanevan.cheese.view.PFMTextView
import com.quanevan.cheese.view.TitleToolBarWhite
import com.quanevan.cheese.view.holocircularprogressbar.ViewMetrics
import com.quanevan.cheese.view.tui.PFTUITextView
import com.quanevan.cheese.view.tui.TUITextView
import com.quanevan.cheese.view.tui.TUIView
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate

/**
 * 课程套餐详情页
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
@SuppressLint("NonConstantResourceId")
class CoursePackageDetailsActivity :
    MVPActivity<CoursePackageDetailsPresenter>(),
    CourseCommentStrategy.JournalCommentClickListener,
    CourseListStrategy.CourseListPlayOnClickListener,
    CoursePackageDetailsContact.View,
    JournalCommentInputDialog.OnCommentSendListener,
    FasterAdapter.OnItemClickListener {
    /**
     * Set from the launch intent in onContentViewSet and never reassigned; null when the page was
     * started with only a target id, in which case share, gift, buy and "more notes" do nothing.
     */
    private var courseBean: CourseBean? = null
    /** The page's course: the CourseBean's when one was passed, else the target id extra (opened by id). */
    private val pageTargetId: Long
        get() = if (courseBean != null) courseBean!!.targetId else intent.getLongExtra(EXTRA_COURSE_TARGET_ID, -1)
    /**
     * Last VIP info delivered by the presenter through loadVip; only stored here.
     */
    private var vipInfo: VIPInfoBean? = null
    /**
     * Latest package details from the presenter; the share callback reads its shareUrl, so sharing
     * needs a details response to have arrived first.
     */
    private var courseDetails: CourseDetailsBean? = null

    /**
     * Created on the first share tap that has a course and reused on later taps.
     */
    private var shareDialog: ShareDialog? = null

    /**
     * Most recent play status from a "course_play_status" event; onPlayClick compares its isFree
     * with the tapped list to clear the check marks of the other list.
     */
    private var playCourse: CoursePlayStatus? = null
    /**
     * Created lazily by showCommentInputDialog and reused, so its listener and data bean are reset
     * before every show.
     */
    private var commentInputDialog: JournalCommentInputDialog? = null

    //批注
    private var studyRecordStrategy: CourseCommentStrategy? = null
    /**
     * Holds at most five notes, because loadCourseDetailsNote trims to the first five once the
     * list reaches the size the presenter reports.
     */
    private var adapterStudyRecord: FasterAdapter<StudyNoteItem>? = null

    //课程列表
    private var courseListStrategy: CourseListStrategy? = null
    /**
     * Shows the first five courses until the expand arrow is tapped, then the whole of courseList.
     */
    private var adapterCourseList: FasterAdapter<CourseInfoBean>? = null
    /**
     * Strategy and adapter for the free-listen list; the strategy is marked free so that
     * onPlayClick is called with free set to true for these rows.
     */
    private var courseListStrategyFree: CourseListStrategy? = null
    private var adapterCourseListFree: FasterAdapter<CourseInfoBean>? = null
    /**
     * Full course list from the last loadCourseDetailsList call; the listen buttons play its first
     * entry and the expand arrow shows all of it.
     */
    private var courseList: List<CourseInfoBean>? = null

    override fun layoutId(): Int {
        return R.layout.activity_course_details
    }

    /**
     * The order matters: the lists and their adapters must exist before any presenter callback
     * fills them, since those callbacks dereference the adapters with !!, and courseBean must be
     * read before loadPageData, which picks the target id from it.
     */
    override fun onContentViewSet(savedInstanceState: Bundle?) {
        SystemBarUtils.setLightStatusBar(this, true)
        initWeb()
        initList()
        updateTabBar(true, false, false)
        // Holds a value only when the page was opened through the startSelf overload that takes a
        // CourseBean.
        courseBean = intent.getParcelableExtra(EXTRA_COURSE_INFO)
        if (courseBean != null) {
            loadBaseData(courseBean!!)
        }
        presenter.setType(1)
        presenter.getVIPInfo()
        // Sends the three requests for the page; the answers arrive later through
        // loadCoursePackageDetails, loadCourseDetailsList and loadCourseDetailsNote.
        loadPageData()
        initScrollListener()
    }

    /**
     * Asks for the package details, the course list and the notes of one target id: the
     * CourseBean's when one was passed, else the id extra, or -1 when neither is present. It is
     * called again after every purchase, payment or login to rebuild the page.
     */
    fun loadPageData() {
        val targetId = if (courseBean != null) {
            courseBean!!.targetId
        } else {
            intent.getLongExtra(EXTRA_COURSE_TARGET_ID, -1)
        }
        presenter.getCourseDetails(targetId)
        presenter.getCourseDetailsList(targetId)
        presenter.getCourseDetailsNote(targetId)
    }

    /**
     * 监听滚动
     */
    private fun initScrollListener() {
        // Keeps the tab highlight in step with manual scrolling. The three checks run in order on
        // every scroll and each updateTabBar call resets all three tabs, so the last match wins:
        // at the top the details tab is chosen, any visible part of the course list title selects
        // the course tab, and reaching the bottom selects the notes tab.
        findViewById<MonitorNestedScrollView>(R.id.scroll_view).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {

            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                if (scrollY == 0) {
                    updateTabBar(true, false, false)
                }
                // getHitRect fills the rect, but getLocalVisibleRect then overwrites it; only its
                // boolean result, true when any part of the title is on screen, is used.
                val rect = Rect()
                findViewById<PFMTextView>(R.id.pf_course_list).getHitRect(rect)
                if (findViewById<PFMTextView>(R.id.pf_course_list).getLocalVisibleRect(rect)) {
                    updateTabBar(false, true, false)
                }
                // The scroll view's single child is its content, so scrollY equal to content
                // height minus viewport height means the view is scrolled fully to the bottom, for
                // example 2400 - 1800 = 600.
                val child = v.getChildAt(0)
                if (scrollY == child.measuredHeight - v.measuredHeight) {
                    updateTabBar(false, false, true)
                }
            }
        })
    }

    /**
     * 初始化 webView
     */
    private fun initWeb() {
        // Installs a plain WebViewClient, so links tapped in the description load inside this
        // WebView rather than being handed to another app.
        val webView = findViewById<WebView>(R.id.webView)
        webView.setWebViewClient(object : WebViewClient() {})
    }

    /**
     * 加载基础头部数据
     */
    @SuppressLint("SetTextI18n")
    private fun loadBaseData(courseBean: CourseBean) {
        // Fills the header straight from the CourseBean passed in the intent, so the page shows
        // content before the network answer; loadCoursePackageDetails later overwrites the same
        // views with the server's package data.
        findViewById<TitleToolBarWhite>(R.id.titleToolBar).setTitle(courseBean.name)
        Glide.with(this).load(courseBean.cover).into(findViewById<RoundedImageView056>(R.id.img_course_banner))
        findViewById<PFMTextView>(R.id.tv_course_title).text = courseBean.name
        findViewById<TextView>(R.id.tv_course_desc).text = courseBean.des

        // Builds text such as "12 节课时    3w+ 人正在学习", with the two numbers bold and in the dark
        // text color.
        findViewById<TextView>(R.id.tv_course_time).text = SpanBuilder.newBuilder(courseBean.subjectCount.toString())
            .setBold().setForegroundColorRes(R.color.color_v2_282828).append(" 节课时    ")
            .append(exchange(courseBean.playCount)).setBold().setForegroundColorRes(R.color.color_v2_282828)
            .append(" 人正在学习").build()


        // A discount price of exactly 0.0 counts as free: the "限时免费" label replaces the prices and
        // the free-listen button is shown; otherwise the original price is struck through and the
        // discounted price is shown beside it.
        if (courseBean.discountPrice == 0.0) {
            findViewById<PFTUITextView>(R.id.tv_discount_money).text = "限时免费"
            findViewById<TextView>(R.id.tv_money).visibility = View.GONE
            findViewById<PFTUITextView>(R.id.tv_discount_money).isSelected = true
            findViewById<ImageView>(R.id.tv_free_listen_course).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_money).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_money).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView>(R.id.tv_money).text = "￥" + TimeFormatUtils.formatInteger(courseBean.price)
            findViewById<PFTUITextView>(R.id.tv_discount_money).text =
                "￥" + TimeFormatUtils.formatInteger(courseBean.discountPrice)
            findViewById<PFTUITextView>(R.id.tv_discount_money).isSelected = false
            findViewById<ImageView>(R.id.tv_free_listen_course).visibility = View.GONE
        }

        // Wide viewport with overview mode makes the page fit the screen width;
        // HtmlUtils.fitImages wraps the description and the body margin is set to zero so it
        // reaches the edges.
        findViewById<WebView>(R.id.webView).settings.useWideViewPort = true //打开html图片自适应手机屏幕
        findViewById<WebView>(R.id.webView).settings.loadWithOverviewMode = true
        findViewById<WebView>(R.id.webView).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.webView).loadDataWithBaseURL(
            null, "<body style = 'margin:0'>" + HtmlUtils.fitImages(courseBean.detail
            ) + "</body>",
            "text/html", "utf-8", null
        )
    }

    /**
     * Shortens learner counts of 10000 or more to whole ten-thousands with "w+"; because the
     * division is integer, 25000 becomes 25000 / 10000 = 2, then 200 / 100 = 2, giving "2w+", and
     * 9999 stays "9999".
     */
    fun exchange(count: Int): String {
        return if (count >= 10000) {
            (kotlin.math.abs(count / 10000 * 100) / 100).toString() + "w+"
        } else {
            count.toString()
        }
    }

    /**
     * Sets up the three lists. The paid and free course lists share one decoration style, a 0.5dp
     * divider inset 20dp at both ends, while the notes list uses a divider inset 73dp at the
     * start. Each course list gets its own CourseListStrategy so its checked course id is tracked
     * apart from the other's.
     */
    private fun initList() {
        //课程列表
        courseListStrategy = CourseListStrategy()
        courseListStrategyFree = CourseListStrategy()
        // Both strategies report plays back to onPlayClick; the free flag set below is what tells
        // that method which adapter the tapped position belongs to.
        courseListStrategy!!.setCourseListPlayOnClickListener(this)
        courseListStrategyFree!!.setCourseListPlayOnClickListener(this)
        courseListStrategy!!.setCourseFree(false)
        courseListStrategyFree!!.setCourseFree(true)
        findViewById<DisableRecyclerView>(R.id.recycler_course_list).setHasFixedSize(true)
        findViewById<DisableRecyclerView>(R.id.recycler_course_list).setLayoutManager(LinearLayoutManager(this))
        findViewById<DisableRecyclerView>(R.id.recycler_course_list).addItemDecoration(
            LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setBottomInsetStart(DensityUtils.dpToPx(20f))
                .setBottomInsetEnd(DensityUtils.dpToPx(20f))
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .build()
        )
        // The adapters start empty and are filled through RecyclerUtils.setItems together with
        // their strategy.
        adapterCourseList = FasterAdapter.Builder<CourseInfoBean>()
            .build()
        findViewById<DisableRecyclerView>(R.id.recycler_course_list).setAdapter(adapterCourseList)
        findViewById<DisableRecyclerView>(R.id.recycler_course_list_free).setHasFixedSize(true)
        findViewById<DisableRecyclerView>(R.id.recycler_course_list_free).setLayoutManager(LinearLayoutManager(this))
        findViewById<DisableRecyclerView>(R.id.recycler_course_list_free).addItemDecoration(
            LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setBottomInsetStart(DensityUtils.dpToPx(20f))
                .setBottomInsetEnd(DensityUtils.dpToPx(20f))
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .build()
        )
        adapterCourseListFree = FasterAdapter.Builder<CourseInfoBean>()
            .build()

        findViewById<DisableRecyclerView>(R.id.recycler_course_list_free).setAdapter(adapterCourseListFree)

        //学习笔记列表
        studyRecordStrategy = CourseCommentStrategy()
        // Like and comment taps on notes come back to onLikeClick and onCommentClick.
        studyRecordStrategy!!.setJournalCommentClickListener(this)
        findViewById<DisableRecyclerView>(R.id.recycler_study_record).setHasFixedSize(true)

        findViewById<DisableRecyclerView>(R.id.recycler_study_record).addItemDecoration(
            LinearItemDecoration.Builder()
                .setBottomInsetStart(DensityUtils.DP_73)
                .setBottomHeight(DensityUtils.DP_0_5)
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .build()
        )
        val layoutmanager = LinearLayoutManager(this)
        findViewById<DisableRecyclerView>(R.id.recycler_study_record).setLayoutManager(layoutmanager)
        adapterStudyRecord = FasterAdapter.Builder<StudyNoteItem>()
            .build()
        findViewById<DisableRecyclerView>(R.id.recycler_study_record).setAdapter(adapterStudyRecord)
        // Row taps reach onItemClick, which takes no action.
        adapterStudyRecord!!.setOnItemClickListener(this)
    }

    @OnClick(
        R.id.tv_details, R.id.tv_course, R.id.tv_note,
        R.id.tv_free_listen_course, R.id.tv_course_listen_bg_white, R.id.tv_course_listen_bg_yellow,
        R.id.tv_record_more, R.id.tv_more_note, R.id.img_share, R.id.img_course_gift,
        R.id.img_show_all_course, R.id.tv_buy_course, R.id.tv_buy_vip
    )
    /**
     * Handles every bound button. The three tab buttons collapse the app bar and scroll to their
     * section; the listen, share, gift, buy-course and buy-VIP buttons ask for login first when
     * the user is not logged in.
     */
    fun onClicked(view: View) {
        when (view.id) {
            R.id.tv_details -> {
                // The distance to collapse the app bar: the screen width taken to dp by
                // ViewMetrics.pxToDp, plus 178, then back to pixels by DensityUtils.dpToPx. With a
                // 1080px-wide screen at density 3 that gives 360 + 178 = 538dp, about 1614px.
                val bannerHeight = DensityUtils.dpToPx(
                    (ViewMetrics.pxToDp(this, ScreenUtils.getSystemWidth()) + 178).toFloat()
                )
                val layoutParams = findViewById<AppBarLayout>(R.id.abl_head).layoutParams as CoordinatorLayout.LayoutParams
                val behavior = layoutParams.getBehavior()
                // Feeding that distance to the AppBarLayout behavior as a nested pre-scroll pushes
                // the header up so the tab bar stays on top before the inner scroll view jumps to
                // the section.
                if (behavior != null) behavior.onNestedPreScroll(
                    findViewById<CoordinatorLayout>(R.id.coordinatorLayout),
                    findViewById<AppBarLayout>(R.id.abl_head),
                    findViewById<LinearLayout>(R.id.ll_filter),
                    0,
                    bannerHeight,
                    intArrayOf(0, 0),
                    0
                )
                // Scrolls so the details title sits at the top, then selects its tab by hand,
                // because scrollTo alone may not match the rules of the scroll listener.
                findViewById<MonitorNestedScrollView>(R.id.scroll_view).scrollTo(
                    0,
                    findViewById<PFMTextView>(R.id.pf_webView).getTop()
                )
                updateTabBar(true, false, false)
            }
            R.id.tv_course -> {
                val bannerHeight = DensityUtils.dpToPx(
                    (ViewMetrics.pxToDp(this, ScreenUtils.getSystemWidth()) + 178).toFloat()
                )
                val layoutParams = findViewById<AppBarLayout>(R.id.abl_head).layoutParams as CoordinatorLayout.LayoutParams
                val behavior = layoutParams.getBehavior()
                if (behavior != null) behavior.onNestedPreScroll(
                    findViewById<CoordinatorLayout>(R.id.coordinatorLayout),
                    findViewById<AppBarLayout>(R.id.abl_head),
                    findViewById<LinearLayout>(R.id.ll_filter),
                    0,
                    bannerHeight,
                    intArrayOf(0, 0),
                    0
                )
                findViewById<MonitorNestedScrollView>(R.id.scroll_view).scrollTo(
                    0,
                    findViewById<PFMTextView>(R.id.pf_course_list).getTop()
                )
                updateTabBar(false, true, false)
            }
            R.id.tv_note -> {
                val bannerHeight = DensityUtils.dpToPx(
                    (ViewMetrics.pxToDp(this, ScreenUtils.getSystemWidth()) + 178).toFloat()
                )
                val layoutParams = findViewById<AppBarLayout>(R.id.abl_head).layoutParams as CoordinatorLayout.LayoutParams
                val behavior = layoutParams.getBehavior()
                if (behavior != null) behavior.onNestedPreScroll(
                    findViewById<CoordinatorLayout>(R.id.coordinatorLayout),
                    findViewById<AppBarLayout>(R.id.abl_head),
                    findViewById<LinearLayout>(R.id.ll_filter),
                    0,
                    bannerHeight,
                    intArrayOf(0, 0),
                    0
                )
                findViewById<MonitorNestedScrollView>(R.id.scroll_view).scrollTo(
                    0, findViewById<LinearLayout>(R.id.pf_study_record).getTop()
                )
                updateTabBar(false, false, true)
            }
            R.id.tv_free_listen_course, R.id.tv_course_listen_bg_white, R.id.tv_course_listen_bg_yellow -> {
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(this)
                    return
                }
                // Playback starts from the first course of the full list; it needs a logged-in
                // user and a non-empty course list (a page opened by id plays by its target id).
                if (courseList == null || courseList!!.isEmpty()) {
                    showToast("暂无课程可以学习哦~")
                    return
                }
                // pageTargetId is passed with the course so that a page opened by id also plays
                // under the right package.
                CoursePlayActivity.startSelf(this, pageTargetId, courseList!![0], false, 0, false)
            }
            R.id.tv_more_note, R.id.tv_record_more -> {
                // Needs the CourseBean, so a page opened by id alone does nothing here.
                if (courseBean == null) {
                    return
                }
                StudyNoteListActivity.startSelf(this, courseBean!!.targetId.toString(), 2)
            }
            R.id.img_share -> {
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(this)
                    return
                }
                // The dialog is built once; the share callback reads courseDetails when a channel
                // is chosen, and the chosen channel code is passed on to ShareUtils.shareWeb.
                if (courseBean != null && shareDialog == null) {
                    shareDialog = ShareDialog(getContext())
                    shareDialog!!.setOnShareSelectListener(Callback2 { integer: Int -> ShareUtils.shareWeb(this, courseDetails!!.shareUrl, courseBean!!.name, courseBean!!.cover, courseBean!!.des, integer, ShareUtils.ShareType.COURSE, null) })
                }
                shareDialog?.show()
            }
            R.id.img_course_gift -> {
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(this)
                    return
                }
                if (courseBean != null) {
                    // The gift flow: the dialog returns a copy count as a string, the current
                    // balance is fetched, and the gift is bought from the balance only when it
                    // covers the total price; otherwise the user is sent to the asset page.
                    val courseGiveDialog = CourseGiveDialog(this, courseBean!!)
                    courseGiveDialog.setCourseBuyOnClickListener(object : CourseGiveDialog.CourseGiveOnClickListener {
                        override fun onCourseBuyClick(courseInfo: CourseBean, buyCount: String) {
                            presenter.getBalanceInfo(object : Callback2<Double> {
                                override fun call(balance: Double) {
                                    // The total is discountPrice times the count; for example 99.0
                                    // × 2 needs a balance of at least 198.0. buyCount.toInt()
                                    // throws when the string is not a whole number.
                                    if (balance >= courseBean!!.discountPrice * buyCount.toInt().toDouble()) {
                                        showLoading("")
                                        presenter.giveCourseBuy(
                                            courseBean!!.discountPrice
                                                .toString(), 4, courseBean!!.targetId.toString(), buyCount.toInt(),
                                            object : Callback2<Boolean> {
                                                override fun call(success: Boolean) {
                                                    if (success) {
                                                        showToast("购买成功")
                                                        ActivityUtils.startActivity2(
                                                            this@CoursePackageDetailsActivity,
                                                            CourseGiveActivity::class.java, true
                                                        )
                                                    }
                                                }
                                            }
                                        )
                                    } else {
                                        ActivityUtils.startActivity2(
                                            this@CoursePackageDetailsActivity, MineAssetActivity::class.java, true
                                        )
                                    }
                                }
                            })
                            // Runs right after the balance request is sent, so the dialog closes
                            // before the balance answer arrives.
                            courseGiveDialog.dismiss()
                        }
                    })
                    courseGiveDialog.show()
                }
            }
            // Expands the course list from its first five entries to the whole list and hides the
            // expand arrow.
            R.id.img_show_all_course -> {
                findViewById<ImageView>(R.id.img_show_all_course).visibility = View.GONE
                RecyclerUtils.setItems(courseList, courseListStrategy!!, adapterCourseList!!)
            }
            R.id.tv_buy_course -> {
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(this)
                    return
                }
                if (courseBean != null) {
                    // The balance is fetched first so the buy dialog can show it. The dialog
                    // returns the pay type and whether to pay from the balance; the order is
                    // created for one copy at the discount price, and the result comes back
                    // through buyCourseSuccess or a payment event.
                    presenter.getBalanceInfo(Callback2<Double> { balance ->
                        val dialog = CourseBuyDialog(this@CoursePackageDetailsActivity, courseBean!!, balance)
                        dialog.setCourseBuyOnClickListener { courseInfo, payType, isBalance ->
                            presenter.createPayInfo(
                                courseBean!!.discountPrice.toString(), payType, courseBean!!.targetId.toString(), 1,
                                isBalance
                            )
                        }
                        dialog.show()
                    })
                }
            }

            R.id.tv_buy_vip -> {
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(this)
                    return
                }
                // Opening the VIP page does not need a CourseBean, unlike the other buy actions.
                ActivityUtils.startActivity2(this, VIPWebViewActivity::class.java, true)
            }
        }
    }

    /**
     * 跳转试听
     */
    override fun onPlayClick(data: CourseInfoBean, position: Int, free: Boolean) {
        // Called by both course lists. A course of type 3 cannot be played until it is bought.
        // Otherwise the tapped row is checked and the player is opened, so a course list never
        // keeps the check mark of a course that is no longer playing.
        if (!App.isLogin()) {
            LoginActivity.launchLogin(this)
            return
        }
        if (data.type == 3 && !data.isBuy) {
            showToast("购买后才可以收听")
            return
        }
        // When the last play status came from the other list, that list's checks are cleared and
        // its strategy's course id is reset to 0, so only one list shows a playing row.
        if (playCourse != null && free != playCourse!!.isFree) {
            if (free) {
                for (courseInfo in adapterCourseList!!.list) {
                    courseInfo.isCheck = false
                }
                courseListStrategy!!.setCourseId(0)
                adapterCourseList!!.notifyDataSetChanged()
            } else {
                for (courseInfo in adapterCourseListFree!!.list) {
                    courseInfo.isCheck = false
                }
                courseListStrategyFree!!.setCourseId(0)
                adapterCourseListFree!!.notifyDataSetChanged()
            }
        }

        // position is an index into the adapter that raised the tap, so the free flag must pick
        // the same adapter here.
        if (free) {
            adapterCourseListFree!!.getListItem(position).isCheck = true
            adapterCourseListFree!!.notifyItemChanged(position)
        } else {
            adapterCourseList!!.getListItem(position).isCheck = true
            adapterCourseList!!.notifyItemChanged(position)
        }
        CoursePlayActivity.startSelf(this, pageTargetId, data, false, 0, free)
    }

    /**
     * After a purchase the loading indicator is shown and all three page requests are resent so
     * prices and buttons reflect the new ownership.
     */
    override fun buyCourseSuccess() {
        showToast("课程购买成功")
        showLoading("")
        loadPageData()
    }

    override fun buyVIPSuccess() {
        showToast("VIP购买成功")
        showLoading("")
        loadPageData()
    }

    /**
     * The stored value is not read anywhere in this class.
     */
    override fun loadVip(data: VIPInfoBean) {
        vipInfo = data
    }

    /**
     * 点赞
     *
     * @param data  数据
     * @param position 位置
     */
    override fun onLikeClick(data: StudyNoteItem, position: Int) {
        // Toggles a like on a note. Operation 2 is sent when the note is not yet liked and 1 when
        // it is; on success the row's flag is flipped and its count is taken from the server's
        // response.
        if (!App.isLogin()) {
            LoginActivity.launchLogin(this)
            return
        }
        val operate = if (data.hasAdmire == 0) {
            2
        } else {
            1
        }
        presenter.admireNote(data.id, operate, Callback2<StudyNoteItem> { callBack ->
            val dataBean = adapterStudyRecord!!.getListItem(position)
            // Reads the flag from the note passed to this method, which is the state before the
            // request, so the flip is decided from the value the user tapped on.
            dataBean.hasAdmire = if (data.hasAdmire == 0) 1 else 0
            dataBean.count = callBack.count
            adapterStudyRecord!!.notifyItemChanged(position)
        })
    }

    /**
     * After a reply only the notes are fetched again; the other sections stay as they are.
     */
    override fun replyNoteSuccess() {
        showToast("回复成功!")
        presenter.getCourseDetailsNote(pageTargetId)
    }

    /**
     * 评论
     *
     * @param data 笔记数据
     */
    override fun onCommentClick(data: StudyNoteItem) {
        showCommentInputDialog(data)
    }

    /**
     * 显示评论输入框
     */
    private fun showCommentInputDialog(item: StudyNoteItem) {
        // The dialog is reused, so the listener and the note being answered are set again before
        // each show.
        if (!App.isLogin()) {
            LoginActivity.launchLogin(this)
            return
        }
        if (commentInputDialog == null) {
            commentInputDialog = JournalCommentInputDialog(this)
        }
        commentInputDialog!!.setOnCommentSendListener(this)
        commentInputDialog!!.setDataBean(item)
        commentInputDialog!!.show()
    }

    /**
     * 评论发送监听
     */
    override fun onCommentSend(comment: String, quoteCommentId: Long) {
        // The quoted comment id comes from the input dialog; the result is reported through
        // replyNoteSuccess.
        showLoading("")
        presenter.addCommented(comment, quoteCommentId)
    }

    override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
    }

    /**
     * Keeps the whole list for playback and expansion but first shows at most five: 3 courses show
     * all 3, while 8 courses show 5 and reveal the expand arrow.
     */
    override fun loadCourseDetailsList(courseList: List<CourseInfoBean>) {
        this.courseList = courseList
        if (courseList.size < 5) {
            RecyclerUtils.setItems(
                courseList, courseListStrategy!!,
                adapterCourseList!!
            )
        } else {
            (findViewById<View>(R.id.img_show_all_course) as ImageView).visibility = View.VISIBLE
            RecyclerUtils.setItems(
                courseList.subList(0, 5), courseListStrategy!!,
                adapterCourseList!!
            )
        }
    }

    /**
     * An empty list shows the empty text and hides the list and the "more" link. When the list has
     * at least size items only its first five are shown; a shorter list is shown in full.
     */
    override fun loadCourseDetailsNote(noteList: List<StudyNoteItem>, size: Int) {
        findViewById<TextView>(R.id.tv_study_record_empty).visibility = if (noteList.isEmpty()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_more_note).visibility = if (noteList.isEmpty()) View.GONE else View.VISIBLE
        findViewById<DisableRecyclerView>(R.id.recycler_study_record).visibility =
            if (noteList.isEmpty()) View.GONE else View.VISIBLE
        if (noteList.size >= size) {
            RecyclerUtils.setItems(
                noteList.subList(0, 5), studyRecordStrategy!!,
                adapterStudyRecord!!
            )
        } else {
            RecyclerUtils.setItems(
                noteList, studyRecordStrategy!!,
                adapterStudyRecord!!
            )
        }
    }

    /**
     * Fills the page from the server's package data. The HTML description is loaded only when the
     * CourseBean lacks one, and loaded again whenever the page was opened by target id. The
     * header, prices and free list are always replaced, and the listen and buy buttons are set
     * from the ownership and membership flags.
     */
    @SuppressLint("SetTextI18n")
    override fun loadCoursePackageDetails(courseDetails: CourseDetailsBean) {
        this.courseDetails = courseDetails
        val courseDetailData = courseDetails.data
        // The header from the CourseBean already loaded a description when it had one, so the
        // server's description is used only when that one is missing or empty.
        if (courseBean == null || courseBean!!.detail == null || "" == courseBean!!.detail) {
            findViewById<WebView>(R.id.webView).settings.useWideViewPort = true //打开html图片自适应手机屏幕
            findViewById<WebView>(R.id.webView).settings.loadWithOverviewMode = true
            findViewById<WebView>(R.id.webView).settings.setSupportZoom(true)
            findViewById<WebView>(R.id.webView).loadDataWithBaseURL(
                null, "<body style = 'margin:0'>" + HtmlUtils.fitImages(
                    courseDetailData.detail
                ) + "</body>",
                "text/html", "utf-8", null
            )
        }

        findViewById<TitleToolBarWhite>(R.id.titleToolBar).setTitle(courseDetailData.packageName)
        Glide.with(this).load(courseDetailData.cover).into(findViewById<RoundedImageView056>(R.id.img_course_banner))
        findViewById<PFMTextView>(R.id.tv_course_title).text = courseDetailData.packageName
        findViewById<TextView>(R.id.tv_course_desc).text = courseDetailData.des

        findViewById<TextView>(R.id.tv_course_time).text =
            SpanBuilder.newBuilder(courseDetailData.subjectCount.toString()).setBold()
                .setForegroundColorRes(R.color.color_v2_282828).append(" 节课时    ")
                .append(exchange(courseDetailData.playCount)).setBold()
                .setForegroundColorRes(R.color.color_v2_282828).append(" 人正在学习").build()

        // Same free rule as loadBaseData; here the buy bar is also hidden for a free package and
        // shown otherwise, and the buy button text holds the price, for example 99 becomes
        // "99元购买".
        if (courseDetailData.discountPrice == 0.0) {
            findViewById<PFTUITextView>(R.id.tv_discount_money).text = "限时免费"
            findViewById<TextView>(R.id.tv_money).visibility = View.GONE
            findViewById<PFTUITextView>(R.id.tv_discount_money).isSelected = true
            findViewById<ImageView>(R.id.tv_free_listen_course).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_buy).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_money).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_money).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView>(R.id.tv_money).text =
                "￥" + TimeFormatUtils.formatInteger(
                    courseDetailData.price
                )
            findViewById<PFTUITextView>(R.id.tv_discount_money).text =
                "￥" + TimeFormatUtils.formatInteger(
                    courseDetailData.discountPrice
                )
            findViewById<PFTUITextView>(R.id.tv_discount_money).isSelected = false
            findViewById<ImageView>(R.id.tv_free_listen_course).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_buy).visibility = View.VISIBLE
            findViewById<TUITextView>(R.id.tv_buy_course).text =
                TimeFormatUtils.formatInteger(courseDetailData.discountPrice) + "元购买"
        }


        // The free-listen section is shown only when the server sends a non-empty list and is
        // hidden otherwise.
        if (courseDetails.freeListenList != null && !courseDetails.freeListenList.isEmpty()) {
            findViewById<LinearLayout>(R.id.ll_free_container).visibility = View.VISIBLE
            RecyclerUtils.setItems(
                courseDetails.freeListenList, courseListStrategyFree!!,
                adapterCourseListFree!!
            )
        } else {
            findViewById<LinearLayout>(R.id.ll_free_container).visibility = View.GONE
        }

        // The four blocks cover ownership combined with an isMember value of 1 or 0. A member,
        // bought or not, gets the yellow listen button and no buy buttons; a buyer who is not a
        // member gets the yellow button plus the VIP offer; a non-buyer who is not a member gets
        // both buy buttons and no listen button. Any other isMember value leaves these views
        // unchanged.
        if (courseDetails.isBuy && courseDetails.isMember == 1) {
            findViewById<RelativeLayout>(R.id.tv_course_listen_bg_white).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.tv_course_listen_bg_yellow).visibility = View.VISIBLE
            findViewById<TUITextView>(R.id.tv_buy_vip).visibility = View.GONE
            findViewById<TUITextView>(R.id.tv_buy_course).visibility = View.GONE

        }
        if (!courseDetails.isBuy && courseDetails.isMember == 1) {
            findViewById<RelativeLayout>(R.id.tv_course_listen_bg_white).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.tv_course_listen_bg_yellow).visibility = View.VISIBLE
            findViewById<TUITextView>(R.id.tv_buy_vip).visibility = View.GONE
            findViewById<TUITextView>(R.id.tv_buy_course).visibility = View.GONE

        }
        if (courseDetails.isBuy && courseDetails.isMember == 0) {
            findViewById<RelativeLayout>(R.id.tv_course_listen_bg_white).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.tv_course_listen_bg_yellow).visibility = View.VISIBLE
            findViewById<TUITextView>(R.id.tv_buy_vip).visibility = View.VISIBLE
            findViewById<TUITextView>(R.id.tv_buy_course).visibility = View.GONE

        }
        if (!courseDetails.isBuy && courseDetails.isMember == 0) {
            findViewById<RelativeLayout>(R.id.tv_course_listen_bg_white).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.tv_course_listen_bg_yellow).visibility = View.GONE
            findViewById<TUITextView>(R.id.tv_buy_vip).visibility = View.VISIBLE
            findViewById<TUITextView>(R.id.tv_buy_course).visibility = View.VISIBLE
        }

        // A page opened by id has no CourseBean, so this load adds to the one above, which has
        // already run in that case.
        if (intent.getLongExtra(EXTRA_COURSE_TARGET_ID, -1L) != -1L) {
            findViewById<WebView>(R.id.webView).settings.useWideViewPort = true //打开html图片自适应手机屏幕
            findViewById<WebView>(R.id.webView).settings.loadWithOverviewMode = true
            findViewById<WebView>(R.id.webView).settings.setSupportZoom(true)
            findViewById<WebView>(R.id.webView).loadDataWithBaseURL(
                null, "<body style = 'margin:0'>" + HtmlUtils.fitImages(
                    courseDetailData.detail
                ) + "</body>",
                "text/html", "utf-8", null
            )
        }
    }

    /**
     * Reacts to app-wide events. The event must not be null. Payment results reload VIP info and
     * the page only on success, a play status moves the check mark in the matching list, a login
     * fetches a token before reloading, and a purchase reloads the page.
     */
    override fun onEventReceived(event: Event<*>?) {
        when (event!!.tag) {
            "course_comment_refresh" -> presenter.getCourseDetailsNote(
                if (courseBean != null) courseBean!!.targetId else intent
                    .getLongExtra(
                        EXTRA_COURSE_TARGET_ID, -1
                    )
            )
            "wechat_pay_result", "refresh_mine_asset" -> {
                // Both "wechat_pay_result" and "refresh_mine_asset" are expected to carry a
                // WeChatPayBean; a body of any other type makes the cast throw.
                val result = event.body as WeChatPayBean
                if (result.isSuccess) {
                    presenter.getVIPInfo()
                    loadPageData()
                }
            }
            "course_play_status" -> {
                // Routed to the private overload of loadPageData, which updates check marks only
                // and makes no request.
                val status = event
                    .body as CoursePlayStatus
                loadPageData(status)
            }

            "login_in" -> {
                // The value returned by courseStatus is stored as a Bearer token before the
                // reload, so the new requests carry the logged-in user's token.
                presenter.courseStatus(object : Callback2<String> {
                    override fun call(courseUserInfo: String) {
                        App.user.setToken("Bearer $courseUserInfo")
                        presenter.getVIPInfo()
                        loadPageData()
                    }
                })
            }
            "course_buy_success" -> {
                // The loading indicator is shown before the reload of the page's three sections.
                showLoading("")
                loadPageData()
            }
            else -> {
            }
        }
    }

    /**
     * 加载界面数据
     */
    private fun loadPageData(playStatus: CoursePlayStatus) {
        // Marks the course that is playing. Only the list named by the status's isFree is touched:
        // every row is unchecked, then the row whose id matches is checked only when playStatus is
        // 1, and the strategy remembers the id. For example, status id 42 with playStatus 0 leaves
        // every row in that list unchecked.
        playCourse = playStatus
        if (playStatus.isFree) {
            courseListStrategyFree!!.setCourseId(playStatus.id)
            for (courseInfo in adapterCourseListFree!!.list) {
                courseInfo.isCheck = false
                if (courseInfo.id.toLong() == playStatus.id) {
                    courseInfo.isCheck = playStatus.playStatus == 1
                }
            }
            adapterCourseListFree!!.notifyDataSetChanged()
        } else {
            courseListStrategy!!.setCourseId(playStatus.id)
            for (courseInfo in adapterCourseList!!.list) {
                courseInfo.isCheck = false
                if (courseInfo.id.toLong() == playStatus.id) {
                    courseInfo.isCheck = playStatus.playStatus == 1
                }
            }
            adapterCourseList!!.notifyDataSetChanged()
        }
    }

    /**
     * 更新tab
     */
    private fun updateTabBar(isCatalogue: Boolean, isComment: Boolean, note: Boolean) {
        // Selects one tab; the first true flag wins and all false changes nothing. The selected
        // tab is enlarged to 16sp with its underline shown, and the others drop to 14sp with their
        // underline hidden. The course and note tabs also turn bold when selected, while the
        // details tab keeps the default typeface.
        if (isCatalogue) {
            findViewById<TUITextView>(R.id.tv_details).isSelected = true
            findViewById<TUITextView>(R.id.tv_course).isSelected = false
            findViewById<TUITextView>(R.id.tv_note).isSelected = false
            findViewById<TUIView>(R.id.view_flag_details).visibility = View.VISIBLE
            findViewById<TUIView>(R.id.view_flag_course).visibility = View.GONE
            findViewById<TUIView>(R.id.view_flag_note).visibility = View.GONE
            findViewById<TUITextView>(R.id.tv_details).textSize = 16f
            findViewById<TUITextView>(R.id.tv_details).typeface = Typeface.DEFAULT
            findViewById<TUITextView>(R.id.tv_course).textSize = 14f
            findViewById<TUITextView>(R.id.tv_course).typeface = Typeface.DEFAULT
            findViewById<TUITextView>(R.id.tv_note).textSize = 14f
            findViewById<TUITextView>(R.id.tv_note).typeface = Typeface.DEFAULT
        } else if (isComment) {
            findViewById<TUITextView>(R.id.tv_details).isSelected = false
            findViewById<TUITextView>(R.id.tv_course).isSelected = true
            findViewById<TUITextView>(R.id.tv_note).isSelected = false
            findViewById<TUIView>(R.id.view_flag_details).visibility = View.GONE
            findViewById<TUIView>(R.id.view_flag_course).visibility = View.VISIBLE
            findViewById<TUIView>(R.id.view_flag_note).visibility = View.GONE
            findViewById<TUITextView>(R.id.tv_details).textSize = 14f
            findViewById<TUITextView>(R.id.tv_details).typeface = Typeface.DEFAULT
            findViewById<TUITextView>(R.id.tv_course).textSize = 16f
            findViewById<TUITextView>(R.id.tv_course).typeface = Typeface.DEFAULT_BOLD
            findViewById<TUITextView>(R.id.tv_note).textSize = 14f
            findViewById<TUITextView>(R.id.tv_note).typeface = Typeface.DEFAULT
        } else if (note) {
            findViewById<TUITextView>(R.id.tv_details).isSelected = false
            findViewById<TUITextView>(R.id.tv_course).isSelected = false
            findViewById<TUITextView>(R.id.tv_note).isSelected = true
            findViewById<TUIView>(R.id.view_flag_details).visibility = View.GONE
            findViewById<TUIView>(R.id.view_flag_course).visibility = View.GONE
            findViewById<TUIView>(R.id.view_flag_note).visibility = View.VISIBLE
            findViewById<TUITextView>(R.id.tv_details).textSize = 14f
            findViewById<TUITextView>(R.id.tv_details).typeface = Typeface.DEFAULT
            findViewById<TUITextView>(R.id.tv_course).textSize = 14f
            findViewById<TUITextView>(R.id.tv_course).typeface = Typeface.DEFAULT
            findViewById<TUITextView>(R.id.tv_note).textSize = 16f
            findViewById<TUITextView>(R.id.tv_note).typeface = Typeface.DEFAULT_BOLD
        }
    }


    /**
     * The two extras are the only inputs the page reads from its intent; a page started by either
     * overload gets only one of them.
     */
    companion object {

        private const val EXTRA_COURSE_INFO = "extra_course_info"
        private const val EXTRA_COURSE_TARGET_ID = "extra_course_target_id"

        /**
         * Passes the whole CourseBean, so the header can be filled before any network answer and
         * the share, gift and buy actions work.
         */
        @JvmStatic
        fun startSelf(activity: Activity, bean: CourseBean) {
            activity.startActivity(
                Intent(activity, CoursePackageDetailsActivity().javaClass)
                    .putExtra(EXTRA_COURSE_INFO, bean)
            )
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }

        /**
         * Passes only the target id; the page waits for the server and the actions that need a
         * CourseBean stay inactive.
         */
        fun startSelf(activity: Activity, targetId: Long) {
            activity.startActivity(
                Intent(activity, CoursePackageDetailsActivity().javaClass)
                    .putExtra(EXTRA_COURSE_TARGET_ID, targetId)
            )
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
