/*
 * Shows a paged list of evaluations for the id passed in the launch intent, using
 * SmartRefreshLayout and AssessmentEvaPresenter. startSelf sends logged-out users to login;
 * otherwise onContentViewSet gives the id to the presenter, builds the list and calls autoRefresh,
 * which goes to onRefresh and then presenter.refresh. Results for a refresh come back through
 * onLoadSuccess/onLoadFailure. Results for load-more come back through
 * onRefreshSuccess/onRefreshFailure. Like toggles go through the presenter, and a callback patches
 * the affected row in place.
 */
package com.quanevan.cheese.module.assessment.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.base.ResultCallback
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.assessment.adapter.AssessmentEvaStrategy
import com.quanevan.cheese.module.assessment.bean.AssessmentEvaBean
import com.quanevan.cheese.module.assessment.contact.AssessmentEvaContact
import com.quanevan.cheese.module.assessment.presenter.AssessmentEvaPresenter
import com.quanevan.cheese.module.course.activity.EditStudyRecordActivity
import com.quanevan.cheese.module.course.dialog.JournalCommentInputDialog
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.SystemBarUtils
import com.quanevan.cheese.view.TitleToolBarWhite
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

@SuppressLint("NonConstantResourceId")
class AssessmentEvaActivity : MVPActivity<AssessmentEvaPresenter>(),
  AssessmentEvaStrategy.JournalCommentClickListener,
  AssessmentEvaContact.AssessmentEvaView,
  FasterAdapter.OnItemClickListener,
  JournalCommentInputDialog.OnCommentSendListener,
  OnRefreshListener,
  OnLoadMoreListener {

  private lateinit var adapter: FasterAdapter<AssessmentEvaBean>
  private lateinit var strategy: AssessmentEvaStrategy


  private var extraType = 0
  /**
   * Read from the intent in onContentViewSet and used by the edit button and the presenter.
   */
  private var extraId: String? = null

  override fun startRefresh() {
  }


  companion object {

    private const val EXTRA_ID = "extra_extra_id"


    /**
     * 跳转
     */
    fun startSelf(
      activity: Activity,
      id: String
    ) {
      // When not logged in, only the login screen opens and this activity is not launched.
      if (!App.isLogin()) {
        LoginActivity.startLoginFrom(activity)
        return
      }
      activity.startActivity(
        Intent(activity, AssessmentEvaActivity().javaClass)
          .putExtra(EXTRA_ID, id)
      )
      // Applied right after startActivity so the new screen slides in from the right.
      activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }
  }

  override fun onContentViewSet(savedInstanceState: Bundle?) {
    extraId = intent.getStringExtra(EXTRA_ID)
    // The presenter must have the id before the autoRefresh at the end of this method triggers
    // presenter.refresh. A missing extra throws here.
    presenter.setExtraId(extraId!!)
    (getCachedView(R.id.titleToolBar) as TitleToolBarWhite).setTitle("评价列表")

    SystemBarUtils.setLightStatusBar(this, true)

    (getCachedView(R.id.swipe_layout) as SmartRefreshLayout).setBackgroundColor(
      ContextCompat.getColor(
        this,
        R.color.dark_f8f8f8
      )
    )
    (getCachedView(R.id.swipe_layout) as SmartRefreshLayout).setOnRefreshListener(this)
    (getCachedView(R.id.swipe_layout) as SmartRefreshLayout).setOnLoadMoreListener(this)


    (getCachedView(R.id.recycler_content) as RecyclerView).setHasFixedSize(true)
    (getCachedView(R.id.recycler_content) as RecyclerView).layoutManager = LinearLayoutManager(this)
    (getCachedView(R.id.recycler_content) as RecyclerView).addItemDecoration(
      LinearItemDecoration.Builder()
        .setBottomHeight(DensityUtils.DP_0_5)
        .setBottomInsetStart(DensityUtils.dpToPx(73f))
        .setBackgroundColor(-1)
        .setDividerColor(ContextCompat.getColor(context, R.color.color_eeeeee))
        .build()
    )

    strategy = AssessmentEvaStrategy()
    // Set before any data arrives; the strategy is passed to RecyclerUtils with every list update,
    // so like clicks reach onLikeClick.
    strategy.setJournalCommentClickListener(this)
    // The empty view starts disabled so it does not flash before the first response; both load
    // callbacks enable it.
    adapter = FasterAdapter.Builder<AssessmentEvaBean>()
      .emptyEnabled(false)
      .emptyView(
        ImageTextLayout(context).setContentRes(R.string.note_null).setImageRes(
          R.drawable.icon_course_list_page_empty
        )
      )
      .errorView(context?.let { ImageTextLayout.createNetError(it) })
      .itemClickListener(this)
      .build()
    (getCachedView(R.id.recycler_content) as RecyclerView).adapter = adapter

    (getCachedView(R.id.swipe_layout) as SmartRefreshLayout).autoRefresh()
    (getCachedView(R.id.swipe_layout) as SmartRefreshLayout).setEnableAutoLoadMore(false)
    (getCachedView(R.id.swipe_layout) as SmartRefreshLayout).setEnableLoadMoreWhenContentNotFull(true)
  }


  /**
   * Ends the refresh as failed and lets the adapter show its empty and error views.
   */
  override fun onLoadFailure(e: Throwable?) {
    adapter.setEmptyEnabled(true)
    (getCachedView(R.id.swipe_layout) as SmartRefreshLayout).finishRefresh(false)
    adapter.setErrorEnabled(true)
  }


  /**
   * Ends the refresh and replaces the list contents through setItems.
   */
  override fun onLoadSuccess(list: List<AssessmentEvaBean>?) {
    adapter.setEmptyEnabled(true)
    (getCachedView(R.id.swipe_layout) as SmartRefreshLayout).finishRefresh()
    RecyclerUtils.setItems(list, strategy, adapter)
  }

  /**
   * Ends the load-more as failed and marks the adapter's load-more state as failed, leaving the
   * current rows in place.
   */
  override fun onRefreshFailure(e: Throwable?) {
    (getCachedView(R.id.swipe_layout) as SmartRefreshLayout).finishLoadMore(false)
    adapter.loadMoreFailed()
  }

  override fun onRefreshSuccess(list: List<AssessmentEvaBean>?) {
    RecyclerUtils.updateItems(list, strategy, adapter)
    // A null or empty page ends paging: for example, 0 items calls finishLoadMoreWithNoMoreData,
    // so no further load-more is offered.
    if (!list.isNullOrEmpty()) {
      (getCachedView(R.id.swipe_layout) as SmartRefreshLayout).finishLoadMore()
    } else {
      (getCachedView(R.id.swipe_layout) as SmartRefreshLayout).finishLoadMoreWithNoMoreData()
    }
  }


  /**
   * Pull-down and the initial autoRefresh both arrive here.
   */
  override fun onRefresh(refreshLayout: RefreshLayout) {
    presenter.refresh()
  }

  /**
   * Reached only when the user pulls up, since auto load-more is disabled in onContentViewSet.
   */
  override fun onLoadMore(refreshLayout: RefreshLayout) {
    presenter.loadMore()
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_study_record_list
  }

  override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
  }


  @OnClick(R.id.fl_edit_study_record)
  fun onClicked() {
    // Without an id the edit screen is not opened.
    if (extraId == null) return
    EditStudyRecordActivity.startSelf(this, extraType, extraId!!);
  }


  override fun onEventReceived(event: Event<*>?) {
    // Both tags reload the list from the first page; other tags are ignored, and a null event
    // throws.
    when (event!!.tag) {
      "add_note_success", "course_comment_refresh" -> presenter.refresh()
    }
  }

  /**
   * hasAdmire 0 sends 1 (like); any other value sends 2 (cancel), as the inline note says.
   */
  override fun onLikeClick(
    data: AssessmentEvaBean,
    position: Int
  ) {    val hasAuth = if (data.hasAdmire == 0) 1 else 2 // 1点赞，2取消赞
    presenter.toggleLike(data.evalauteId, hasAuth, object : ResultCallback<AssessmentEvaBean> {
      override fun call(bean: AssessmentEvaBean) {
        //更新最新的item bean
        val item = adapter.getItem(position) as AssessmentEvaBean
        // The new flag is derived from the value the clicked bean had before the request. For
        // example, 0 becomes 1 and 1 becomes 0. The count is taken from the response, and only
        // that row is redrawn.
        item.hasAdmire = if (data.hasAdmire == 0) 1 else 0
        item.goodNum = bean.goodNum
        adapter.notifyItemChanged(position)
      }
    })
  }

  override fun onCommentSend(
    content: String,
    quoteJournalId: Long
  ) {}


  // <editor-fold desc="view cache">
  private var viewCache: HashMap<Int, View?>? = null

  fun clearViewCache() {
    viewCache?.clear()
  }

  /**
   * Same lazy id-to-view cache as the other activity; every view access in this class goes through
   * it.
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
}
