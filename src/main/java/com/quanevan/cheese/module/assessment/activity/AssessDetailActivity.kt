/*
 * Shows one assessment's detail page and keeps it in step with purchase and membership state. A
 * bean passed in the intent fills the header at once, and loadPageData asks the presenter for the
 * full detail. loadAssessDetails then stores it in assessmentDetail and redraws prices, buttons,
 * the description WebView and three lists. Click handlers read assessmentDetail to choose between
 * login, the buy dialog, the VIP page and starting the exam, and return early while it is still
 * null. A purchase, a successful WeChat payment or a buy-success event reloads the page through
 * loadPageData, and the tab bar follows both scrolling and tab taps.
 */
package com.quanevan.cheese.module.assessment.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.base.ResultCallback
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.assessment.adapter.AssessmentEvaStrategy
import com.quanevan.cheese.module.assessment.adapter.AssessmentAllStrategy
import com.quanevan.cheese.module.assessment.bean.AssessDetailBean
import com.quanevan.cheese.module.assessment.bean.AssessmentBean
import com.quanevan.cheese.module.assessment.bean.AssessmentEvaBean
import com.quanevan.cheese.module.assessment.dialog.AssessBuyDialog
import com.quanevan.cheese.module.assessment.dialog.AssessCommonDialog
import com.quanevan.cheese.module.assessment.presenter.AssessDetailPresenter
import com.quanevan.cheese.module.assessment.contact.AssessDetailContact
import com.quanevan.cheese.module.bean.WeChatPayBean
import com.quanevan.cheese.module.chat.bean.CustomerBean
import com.quanevan.cheese.module.course.activity.CoursePackageDetailsActivity
import com.quanevan.cheese.module.course.adapter.NewCourseRecommendStrategy
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.module.mine.activity.ExchangeCenterActivity
import com.quanevan.cheese.module.mine.activity.VIPWebViewActivity
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.ui.dialog.ShareDialog
import com.quanevan.cheese.utils.ActivityUtils
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.HtmlUtils
import com.quanevan.cheese.utils.ShareUtils
import com.quanevan.cheese.utils.SpanBuilder
import com.quanevan.cheese.utils.SystemBarUtils
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.view.holocircularprogressbar.ViewMetrics
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import kotlinx.android.synthetic.main.activity_assess_details.*
import kotlin.math.roundToInt

@SuppressLint("NonConstantResourceId", "SetTextI18n")
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class AssessDetailActivity : MVPActivity<AssessDetailPresenter>(), AssessmentEvaStrategy.JournalCommentClickListener, AssessDetailContact.View,
	FasterAdapter.OnItemClickListener {

	/**
	 * Evaluation list. loadAssessDetails fills it with at most five items, and onLikeClick edits
	 * its items in place by position.
	 */
	private lateinit var adapterStudyRecord: FasterAdapter<AssessmentEvaBean>
	private lateinit var studyRecordStrategy: AssessmentEvaStrategy

	/**
	 * Recommended course grid. A tap may fetch a course token before opening the course package
	 * page.
	 */
	private lateinit var courseListStrategy: NewCourseRecommendStrategy
	private lateinit var adapterCourseList: FasterAdapter<CourseBean>

	/**
	 * Other-assessment list. A tap opens another AssessDetailActivity for that item's appraisalId.
	 */
	private lateinit var uLike: AssessmentAllStrategy
	private lateinit var adapterULike: FasterAdapter<AssessmentBean>

	/**
	 * Set from EXTRA_COURSE_INFO. It stays null when the screen is opened by id, and then the
	 * header stays blank until the first detail load.
	 */
	private var assessmentBean: AssessmentBean? = null

	/**
	 * initWeb and initList must run before any detail arrives, because loadAssessDetails writes to
	 * the lateinit adapters and the WebView they set up.
	 */
	override fun onContentViewSet(savedInstanceState: Bundle?) {
		SystemBarUtils.setLightStatusBar(this, true)
		initWeb()
		initList()
		//tab 高亮
		updateTabBar(true, false, false)
		assessmentBean = intent.getParcelableExtra<AssessmentBean>(EXTRA_COURSE_INFO)
		assessmentBean?.let { loadBaseData(it) }
		loadPageData()
		initScrollListener()

	}

	/**
	 * Called again after purchases and payment events, so the id is resolved anew each time. The
	 * bean's id wins, then the id extra, then -1 when neither is present. Example:
	 * startSelf(activity, 42L) leaves assessmentBean null, so setType(1, "42") is sent.
	 */
	fun loadPageData() {
		assessmentId = assessmentBean?.id ?: intent.getLongExtra(EXTRA_COURSE_TARGET_ID, -1)
		showLoading("")
		presenter.apply {
			setType(1, assessmentId.toString())
			loadAssessDetail()
		}
	}

	/**
	 * Stays 0 until loadPageData runs. Every presenter call and navigation that needs the
	 * assessment passes this value as a string.
	 */
	private var assessmentId = 0L
	private fun initScrollListener() {
		// The three checks run in order, so a later match wins. Scroll position 0 selects details,
		// a visible course list selects course, and reaching the bottom selects note. Example:
		// with a 3000px child and an 1800px viewport, the bottom is reached at scrollY 1200.
		scroll_view.setOnScrollChangeListener { view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
			if (scrollY == 0) {
				updateTabBar(true, false, false)
			}
			val rect = Rect()
			// getLocalVisibleRect overwrites rect and returns true when any part of the course
			// list is on screen.
			pf_course_list.getHitRect(rect)
			if (pf_course_list.getLocalVisibleRect(rect)) {
				updateTabBar(false, true, false)
			}
			val childAt = view.getChildAt(0)
			val measuredHeight = childAt.measuredHeight
			if (scrollY == measuredHeight - view.measuredHeight) {
				updateTabBar(false, false, true)
			}
		}

		// Placeholder counts, shown until loadAssessDetails writes the real question, tester and
		// report-page numbers.
		tv_desc1.text = SpanBuilder.from("0").setForegroundColor(R.color.color_v2_282828).append("道题").create()
		tv_desc2.text = SpanBuilder.from("0").setForegroundColor(R.color.color_v2_282828).append("人已测").create()
		tv_desc3.text = SpanBuilder.from("0").setForegroundColor(R.color.color_v2_282828).append("页专业报告").create()
	}

	private fun initWeb() {
		// Setting any WebViewClient makes link taps load inside this WebView instead of being
		// handed to another app.
		webView.webViewClient = object : WebViewClient() {}
	}

	/**
	 * Draws the header from the intent bean, so title, banner, price and description appear before
	 * the network reply. The free branch is chosen only when the price is exactly 0.0.
	 */
	private fun loadBaseData(assessmentBean: AssessmentBean) {
		titleToolBar.setTitle(assessmentBean.appraisalName)
		Glide.with(this).load(assessmentBean.imageUrl).into(img_course_banner)
		tv_course_title.text = assessmentBean.appraisalName

		if (assessmentBean.appraisalPrice == 0.0) {
			tv_top_tag.text = "免费"
			tv_top_tag.isSelected = true

			tv_money.text = "限时免费"
			tv_money.isSelected = true
			tv_discount_money.visibility = View.GONE
			tv_free_listen_course.visibility = View.VISIBLE

			tv_price_tag.text = "免"
		} else {

			tv_top_tag.text = "VIP全场免费"
			tv_top_tag.isSelected = false

			tv_price_tag.text = "惠"
			tv_money.visibility = View.VISIBLE
			// The price is shown with two decimals, and the cost price below it is struck through
			// as the original price.
			tv_money.text = "￥" + TimeFormatUtils.formatTwoDecimal(assessmentBean.appraisalPrice)
			tv_discount_money.text = "￥" + TimeFormatUtils.formatTwoDecimal(assessmentBean.appraisalCostPrice)
			tv_discount_money.isSelected = false
			tv_discount_money.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
			tv_free_listen_course.visibility = View.GONE
		}

		with(webView.settings) {
			useWideViewPort = true
			loadWithOverviewMode = true
			setSupportZoom(true)
		}
		// A null base URL makes the page load as about:blank. The zero body margin and fitImages
		// keep the description flush and scaled to the view width.
		webView.loadDataWithBaseURL(
			null, "<body style = 'margin:0'>" + HtmlUtils.fitImages(assessmentBean.description) + "</body>",
			"text/html", "utf-8", null
		)
	}

	//格式化
	fun exchange(count: Int): String {

		// Integer division happens before the float conversion, so the remainder is dropped.
		// Example: 25000 gives 25000/10000 = 2, then 200, then 200/100 = 2, so "2w+". 15000 gives
		// "1w+", and 9999 gives "9999".
		return if (count >= 10000)
			"${(count / 10000 * 100).toFloat().roundToInt() / 100}w+"
		else "$count"
	}


	private fun initList() {

		//专题精品
		courseListStrategy = NewCourseRecommendStrategy()
		recycler_course_list.run {
			setHasFixedSize(true)
			// Two-column grid for the recommended courses.
			layoutManager = GridLayoutManager(this@AssessDetailActivity, 2)
			adapterCourseList = FasterAdapter.Builder<CourseBean>()
				.setOnItemClickListener(this@AssessDetailActivity)
				.build()
			adapter = adapterCourseList
		}
		//猜你喜欢的测评
		uLike = AssessmentAllStrategy()
		recycler_guess_u_like.run {
			setHasFixedSize(true)
			layoutManager = LinearLayoutManager(this@AssessDetailActivity)
			// Hairline divider on a white background, inset 20dp from both edges.
			addItemDecoration(
				LinearItemDecoration.Builder()
					.setBottomHeight(DensityUtils.DP_0_5)
					.setBottomInsetStart(DensityUtils.dpToPx(20f))
					.setBottomInsetEnd(DensityUtils.dpToPx(20f))
					.setBackgroundColor(Color.WHITE)
					.setDividerColor(
						ContextCompat.getColor(
							this@AssessDetailActivity.context,
							R.color.color_eeeeee
						)
					)
					.build()
			)
			adapterULike = FasterAdapter.Builder<AssessmentBean>()
				.setOnItemClickListener(this@AssessDetailActivity)
				.build()
			adapter = adapterULike
		}
		//学习记录
		studyRecordStrategy = AssessmentEvaStrategy()
		studyRecordStrategy.setJournalCommentClickListener(this)
		recycler_study_record.run {
			setHasFixedSize(true)
			addItemDecoration(
				LinearItemDecoration.Builder()
					.setBottomInsetStart(DensityUtils.DP_16)
					.setBottomHeight(DensityUtils.DP_0_5)
					.setBackgroundColor(Color.WHITE)
					.setDividerColor(
						ContextCompat.getColor(
							this@AssessDetailActivity.context,
							R.color.color_eeeeee
						)
					)
					.build()
			)
			layoutManager = LinearLayoutManager(this@AssessDetailActivity)
			adapterStudyRecord = FasterAdapter.Builder<AssessmentEvaBean>()
				.build()
			adapter = adapterStudyRecord
		}
		// The listener is attached after the adapter is built. onItemClick ignores this adapter,
		// so row taps here do nothing; likes come through onLikeClick instead.
		adapterStudyRecord.setOnItemClickListener(this)
	}

	@OnClick(
		R.id.img_contact_service,
		R.id.img_buy,
		R.id.img_share,

		R.id.tv_details,
		R.id.tv_course,
		R.id.tv_note,
		R.id.tv_buy_vip,

		R.id.tv_free_all,
		R.id.tv_free_listen_course,

		R.id.tv_more_note,
		R.id.tv_eva,
		R.id.tv_buy_course,
		R.id.tv_start_exam,
		R.id.tv_buy_vip1,
		R.id.tv_top_tag
	)
	fun onClicked(view: View) {
		when (view.id) {
			R.id.img_contact_service -> ActivityUtils.startActivity(this, ExchangeCenterActivity::class.java, true)
			R.id.img_share -> {
				if (!App.isLogin()) {
					LoginActivity.startLoginFrom(this)
					return
				}

				if (assessmentDetail == null) return
				// The dialog is built once and then reused. Its callback reads assessmentDetail at
				// share time, so a later reload still shares the current name, image and link.
				if (shareDialog == null) {
					shareDialog = ShareDialog(context)
					shareDialog?.setOnShareSelectListener(object : ResultCallback<Int> {
						override fun call(result: Int) {
							// result is the share channel the user chose in the dialog, and it is
							// passed through unchanged.
							ShareUtils.shareWeb(this@AssessDetailActivity, assessmentDetail!!.shareUrl, assessmentDetail!!.name, assessmentDetail!!.imageUrl, assessmentDetail!!.introduce, result, ShareUtils.ShareType.ASSESS, null)
						}
					})
				}
				shareDialog?.show()


			}

			R.id.img_buy -> {
				if (!App.isLogin()) {
					LoginActivity.startLoginFrom(this)
					return
				}
				if (assessmentDetail == null) return
				// 非会员、未购买且收费时先购买
				if (assessmentDetail?.isMember != 1 && assessmentDetail?.isBuy != 1 && assessmentDetail?.appraisalPrice != 0.0) {
					if (assessmentDetail != null) {
						// The balance is fetched first, because the dialog is built with it.
						// Confirming in the dialog sends the price as a string, the payment type
						// and the balance-use flag. buyCourseSuccess reloads the page once a
						// purchase is reported.
						presenter.getBalance(object : ResultCallback<Double> {
							override fun call(result: Double) {
								val dialog = AssessBuyDialog(this@AssessDetailActivity, assessmentDetail!!, result)
								dialog.setAssessBuyOnClickListener(object : AssessBuyDialog.AssessBuyOnClickListener {
									override fun onCourseBuyClick(courseInfo: AssessDetailBean, type: Int, isUseNWB: Boolean) {
										showLoading("")
										presenter.buyAssessment(assessmentDetail!!.appraisalPrice.toString(), type, assessmentId.toString(), isUseNWB)
									}
								})
								dialog.show()
							}
						})
					}
					return
				}
				showLoading("")
				// The string from prepareExam is passed straight to AssessPageActivity together
				// with the assessment id and name.
				presenter.prepareExam(object : ResultCallback<String> {
					override fun call(result: String) {
						AssessPageActivity.startSelf(this@AssessDetailActivity, assessmentId.toString(), result, 2, assessmentDetail?.name)
					}
				})
			}

			// These buttons start the exam directly, with no login or purchase check in this
			// handler.
			R.id.tv_free_all, R.id.tv_free_listen_course, R.id.tv_start_exam -> {
				showLoading("")
				presenter.prepareExam(object : ResultCallback<String> {
					override fun call(result: String) {
						AssessPageActivity.startSelf(this@AssessDetailActivity, assessmentId.toString(), result, 2, assessmentDetail?.name)
					}
				})
			}

			R.id.tv_details -> {
				// 178dp plus the status bar height converted to dp, then converted back to px.
				// Example: a 72px status bar on a density-3 screen is 24dp, giving 202dp, which is
				// 606px.
				val offset = DensityUtils.dpToPx((178 + (ViewMetrics.pxToDp(this, SystemBarUtils.getStatusBarHeight()))).toFloat())
				val navigateBehavior = (abl_head.layoutParams as CoordinatorLayout.LayoutParams).behavior
				// Asks the app bar's behavior to take an upward pre-scroll of that size, as if it
				// came from ll_filter, before the NestedScrollView jumps to the section.
				navigateBehavior?.onNestedPreScroll(coordinatorLayout, abl_head, ll_filter, 0, offset, intArrayOf(0, 0), 0)
				scroll_view.scrollTo(0, pf_webView.top)
				// View.scrollTo calls the scroll listener synchronously, so this call comes
				// afterwards to make the tapped tab win.
				updateTabBar(true, false, false)
			}
			R.id.tv_course -> {
				val offset = DensityUtils.dpToPx((178 + (ViewMetrics.pxToDp(this, SystemBarUtils.getStatusBarHeight()))).toFloat())
				val navigateBehavior = (abl_head.layoutParams as CoordinatorLayout.LayoutParams).behavior
				navigateBehavior?.onNestedPreScroll(coordinatorLayout, abl_head, ll_filter, 0, offset, intArrayOf(0, 0), 0)
				// The course tab scrolls to the evaluation section, pf_study_record, and not to
				// the course list.
				scroll_view.scrollTo(0, pf_study_record.top)
				updateTabBar(false, true, false)
			}
			R.id.tv_note -> {
				val offset = DensityUtils.dpToPx((178 + (ViewMetrics.pxToDp(this, SystemBarUtils.getStatusBarHeight()))).toFloat())
				val navigateBehavior = (abl_head.layoutParams as CoordinatorLayout.LayoutParams).behavior
				navigateBehavior?.onNestedPreScroll(coordinatorLayout, abl_head, ll_filter, 0, offset, intArrayOf(0, 0), 0)
				scroll_view.scrollTo(0, pf_u_like.top)
				updateTabBar(false, false, true)
			}

			R.id.tv_more_note -> AssessmentEvaActivity.startSelf(this, assessmentId.toString())
			R.id.tv_eva -> {
				// There is nothing to describe in the dialog until the detail has loaded. The
				// dialog closes right after the submit request is sent, without waiting for its
				// result.
				val pageBean = assessmentDetail ?: return
				val dialog = AssessCommonDialog(this, pageBean.imageUrl, pageBean.appraisalName, pageBean.introduce)
				dialog.setAssessSaveOnClickListener(object : AssessCommonDialog.AssessSaveOnClickListener {
					override fun onSave(content: String) {
						showLoading("")
						presenter.submitEvaluate(content, assessmentId.toString(), "")
						dialog.dismiss()
					}
				})
				dialog.show()

			}
			R.id.tv_buy_course -> {
				if (!App.isLogin()) {
					LoginActivity.startLoginFrom(this)
					return
				}
				// Unlike img_buy, this always opens the buy dialog once the detail is loaded,
				// whatever the membership and purchase flags say.
				if (assessmentDetail != null) {
					presenter.getBalance(object : ResultCallback<Double> {
						override fun call(result: Double) {
							val dialog = AssessBuyDialog(this@AssessDetailActivity, assessmentDetail!!, result)
							dialog.setAssessBuyOnClickListener(object : AssessBuyDialog.AssessBuyOnClickListener {
								override fun onCourseBuyClick(courseInfo: AssessDetailBean, type: Int, isUseNWB: Boolean) {
									showLoading("")
									presenter.buyAssessment(assessmentDetail!!.appraisalPrice.toString(), type, assessmentId.toString(), isUseNWB)
								}
							})
							dialog.show()
						}
					})
				}
			}
			R.id.tv_buy_vip, R.id.tv_buy_vip1 -> {
				if (!App.isLogin()) {
					LoginActivity.startLoginFrom(this)
					return
				}
				ActivityUtils.startActivity(this, VIPWebViewActivity::class.java, true)
			}
			R.id.tv_top_tag -> {
				if (!App.isLogin()) {
					LoginActivity.startLoginFrom(this)
					return
				}

				// Opens the VIP page only for a paid assessment. On a free one the tag does
				// nothing once the user is logged in.
				if (assessmentDetail != null && assessmentDetail?.appraisalPrice != 0.0) {
					ActivityUtils.startActivity(this, VIPWebViewActivity::class.java, true)
				}
			}
		}
	}

	/**
	 * Refreshes the page so the membership and purchase flags drive the buttons again.
	 */
	override fun buyCourseSuccess() {
		showToast("测评购买成功")
		showLoading("")
		loadPageData()
	}

	private var customerBean: CustomerBean? = null
	override fun startCustomService(data: CustomerBean) {
		this.customerBean = data
	}

	private var shareDialog: ShareDialog? = null

	/**
	 * Null until the first loadAssessDetails. The share, buy and evaluate paths check it or return
	 * while it is null.
	 */
	private var assessmentDetail: AssessDetailBean? = null
	override fun onEventReceived(event: Event<*>?) {
		when (event!!.tag) {
			"wechat_pay_result", "refresh_mine_asset" -> {
				// Both tags require the body to be a WeChatPayBean, and the page reloads only when
				// the payment succeeded.
				val payBean = event.body as WeChatPayBean
				if (payBean.isSuccess) {
					loadPageData()
				}
			}
			"course_buy_success"->{
				showLoading("")
				loadPageData()
			}

		}
	}

	override fun layoutId(): Int = R.layout.activity_assess_details


	/**
	 * Logged-out users, and users who already hold authorization, go straight to the course. A
	 * logged-in user without authorization first gets a course token, stored as "Bearer <token>",
	 * and then the course opens.
	 */
	override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
		if (adapter == adapterCourseList) {
			if (App.isLogin()) {
				val user = App.user
				val courseUserInfo = user.getAuthorization()
				if (courseUserInfo == null || courseUserInfo == "") {
					presenter.requestCourseToken(object : ResultCallback<String> {
						override fun call(courseUserInfo: String) {
							App.user.setCourseToken("Bearer $courseUserInfo")
							CoursePackageDetailsActivity.startSelf(this@AssessDetailActivity, adapterCourseList.getListItem(listPosition).id)

						}

					})
					return
				}

			}
			CoursePackageDetailsActivity.startSelf(this, adapterCourseList.getListItem(listPosition).id)
		}

		if (adapter == adapterULike) {
			// Opens a new instance of this screen on top of the current one, keyed by id.
			AssessDetailActivity.startSelf(this, adapterULike.getListItem(listPosition).appraisalId.toLong())
		}
	}


	//导航栏点击事件
	private fun updateTabBar(isDetail: Boolean, isCourse: Boolean, isNote: Boolean) {
		when {
			isDetail -> {
				tv_details.isSelected = true
				tv_course.isSelected = false
				tv_note.isSelected = false
				view_flag_details.visibility = View.VISIBLE
				view_flag_course.visibility = View.GONE
				view_flag_note.visibility = View.GONE
				tv_details.textSize = 16f
				tv_course.textSize = 14f
				tv_note.textSize = 14f
			}
			isCourse -> {
				tv_details.isSelected = false
				tv_course.isSelected = true
				tv_note.isSelected = false
				view_flag_details.visibility = View.GONE
				view_flag_course.visibility = View.VISIBLE
				view_flag_note.visibility = View.GONE
				tv_details.textSize = 14f
				tv_course.textSize = 16f
				tv_note.textSize = 14f
			}
			isNote -> {
				tv_details.isSelected = false
				tv_course.isSelected = false
				tv_note.isSelected = true
				view_flag_details.visibility = View.GONE
				view_flag_course.visibility = View.GONE
				view_flag_note.visibility = View.VISIBLE
				tv_details.textSize = 14f
				tv_course.textSize = 14f
				tv_note.textSize = 16f
			}
		}
	}

	/**
	 * The visibility blocks below run in order, so a later block overrides an earlier one.
	 * Example: price 0.0, isMember 0, isBuy 0 first shows ll_not_buy and the need-buy icon. The
	 * free block at the end then hides it and shows tv_free_all with the free icon.
	 */
	override fun loadAssessDetails(detail: AssessDetailBean) {
		assessmentDetail = detail
		// When opened with a bean, loadBaseData has already loaded the description. It is loaded
		// here only when introduce is empty, and again below when the screen was opened by id.
		if (assessmentDetail?.introduce==null||assessmentDetail?.introduce=="") {
			with(webView.settings) {
				useWideViewPort = true
				loadWithOverviewMode = true
				setSupportZoom(true)
			}
			webView.loadDataWithBaseURL(
				null, "<body style = 'margin:0'>" + HtmlUtils.fitImages(detail.description) + "</body>",
				"text/html", "utf-8", null
			)
		}
		titleToolBar.setTitle(detail.name)
		Glide.with(this).load(detail.imageUrl).into(img_course_banner)
		tv_course_title.text = detail.name

		tv_desc1.text = SpanBuilder.from(detail.queNum.toString()).setForegroundColor(R.color.color_v2_282828).append("道题").create()
		tv_desc2.text = SpanBuilder.from(detail.browse.toString()).setForegroundColor(R.color.color_v2_282828).append("人已测").create()
		tv_desc3.text = SpanBuilder.from(detail.reportPage.toString()).setForegroundColor(R.color.color_v2_282828).append("页专业报告").create()


		if (detail.appraisalPrice == 0.0) {
			tv_top_tag.text = "免费"
			tv_top_tag.isSelected = true

			tv_money.text = "限时免费"
			tv_money.isSelected = true
			tv_discount_money.visibility = View.GONE
			tv_free_listen_course.visibility = View.VISIBLE
			ll_buy.visibility = View.GONE

			tv_price_tag.text = "免"
		} else {
			tv_top_tag.text = "VIP全场免费"
			tv_top_tag.isSelected = false

			tv_price_tag.text = "惠"
			tv_money.visibility = View.VISIBLE
			tv_money.text = "￥" + TimeFormatUtils.formatTwoDecimal(detail.appraisalPrice)
			tv_discount_money.text = "￥" + TimeFormatUtils.formatTwoDecimal(detail.appraisalCostPrice)
			tv_discount_money.isSelected = false
			tv_discount_money.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
			tv_free_listen_course.visibility = View.GONE
			ll_buy.visibility = View.VISIBLE

			tv_buy_course.text = TimeFormatUtils.formatTwoDecimal(detail.appraisalPrice) + "元购买"
		}

		// Members get the exam-start icon and no purchase panels whether or not they bought. A
		// non-member who bought still sees ll_buy. Flag values other than 0 and 1 skip these four
		// blocks.
		if (detail.isBuy == 1 && detail.isMember == 1) {
			tv_free_all.visibility = View.GONE
			tv_free_listen_course.visibility = View.VISIBLE
			ll_not_buy.visibility = View.GONE
			ll_buy.visibility = View.GONE
			img_buy.setImageResource(R.drawable.icon_assess_exam_start)
		}
		if (detail.isBuy != 1 && detail.isMember == 1) {
			tv_free_all.visibility = View.GONE
			tv_free_listen_course.visibility = View.VISIBLE
			ll_not_buy.visibility = View.GONE
			ll_buy.visibility = View.GONE
			img_buy.setImageResource(R.drawable.icon_assess_exam_start)
		}
		if (detail.isBuy == 1 && detail.isMember == 0) {
			tv_free_all.visibility = View.GONE
			tv_free_listen_course.visibility = View.GONE
			ll_not_buy.visibility = View.GONE
			ll_buy.visibility = View.VISIBLE
			img_buy.setImageResource(R.drawable.icon_assess_exam_start)
		}
		if (detail.isBuy != 1 && detail.isMember == 0) {
			tv_free_all.visibility = View.GONE
			tv_free_listen_course.visibility = View.GONE
			ll_not_buy.visibility = View.VISIBLE
			ll_buy.visibility = View.GONE
			img_buy.setImageResource(R.drawable.icon_assess_need_buy)
		}

		if (detail.appraisalPrice == 0.0) {
			tv_free_all.visibility = View.VISIBLE
			tv_free_listen_course.visibility = View.GONE
			ll_not_buy.visibility = View.GONE
			ll_buy.visibility = View.GONE
			img_buy.setImageResource(R.drawable.icon_assess_free_start)
		}

		if (detail.isEvaluated) {
			tv_eva.visibility = View.VISIBLE
		} else {
			tv_eva.visibility = View.GONE
		}

		// The id extra is set only when the screen was opened by id. In that case loadBaseData
		// never ran, so the description comes from this reply.
		if (intent.getLongExtra(EXTRA_COURSE_TARGET_ID, -1) != -1L) {
			with(webView.settings) {
				useWideViewPort = true
				loadWithOverviewMode = true
				setSupportZoom(true)
			}
			webView.loadDataWithBaseURL(
				null, "<body style = 'margin:0'>" + HtmlUtils.fitImages(detail.description) + "</body>",
				"text/html", "utf-8", null
			)
		}

		var evaluates: List<AssessmentEvaBean> = detail.evaluates
		// With five or more evaluations the "more" link appears, and only the first five are
		// listed. Example: seven evaluations show the link and five rows.
		tv_more_note.visibility = if (!evaluates.isNullOrEmpty() && evaluates.size >= 5) View.VISIBLE else View.GONE
		empty_comment_view.visibility = if (evaluates.isNullOrEmpty()) View.VISIBLE else View.GONE
		recycler_study_record.visibility = if (evaluates.isNullOrEmpty()) View.GONE else View.VISIBLE
		evaluates = if (evaluates.size >= 5) evaluates.subList(0, 5) else evaluates
		RecyclerUtils.setItems(evaluates, studyRecordStrategy, adapterStudyRecord)
		RecyclerUtils.setItems(detail.subjects, courseListStrategy, adapterCourseList)
		// The course section is hidden when there are no subjects.
		ll_course_container.visibility = if (detail.subjects == null || detail.subjects.isNullOrEmpty()) View.GONE else View.VISIBLE
		RecyclerUtils.setItems(detail.appraisalList, uLike, adapterULike)


	}


	/**
	 * There are two entry points, one with a full bean and one with only an id. loadPageData
	 * accepts either.
	 */
	companion object {

		private const val EXTRA_COURSE_INFO = "extra_course_info"
		private const val EXTRA_COURSE_TARGET_ID = "extra_course_target_id"

		@JvmStatic
		fun startSelf(activity: Activity, bean: AssessmentBean) {
			activity.run {
				startActivity(
					Intent(this, AssessDetailActivity().javaClass)
						.putExtra(EXTRA_COURSE_INFO, bean)
				)
				// Slide-in-from-right transition, applied right after the launch.
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
			}
		}

		@JvmStatic
		fun startSelf(activity: Activity, targetId: Long) {
			activity.run {
				startActivity(
					Intent(this, AssessDetailActivity().javaClass)
						.putExtra(EXTRA_COURSE_TARGET_ID, targetId)
				)
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
			}
		}
	}

	/**
	 * Sends type 1 to like when hasAdmire is 0, and type 2 otherwise. On success the row at
	 * position flips hasAdmire based on the tapped item's earlier value and takes goodNum from the
	 * reply. Example: hasAdmire 0 sends type 1, and the row then shows 1.
	 */
	override fun onLikeClick(data: AssessmentEvaBean, position: Int) {
		if (!App.isLogin()) {
			LoginActivity.startLoginFrom(this)
			return
		}
		val type = if (data.hasAdmire == 0) 1 else 2
		val evalauteId = data.evalauteId
		presenter.admireEvaluate(evalauteId, type, object : ResultCallback<AssessmentEvaBean> {
			override fun call(assessmentJournalBean: AssessmentEvaBean) {
				val journalBean = adapterStudyRecord.getListItem(position)
				journalBean.hasAdmire = if (data.hasAdmire == 0) 1 else 0
				journalBean.goodNum = assessmentJournalBean.goodNum
				adapterStudyRecord.notifyItemChanged(position)
			}
		})

	}
}
