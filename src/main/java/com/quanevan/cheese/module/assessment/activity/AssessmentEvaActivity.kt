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
import com.quanevan.cheese.ViewIds
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.base.ResultCallback
import com.quanevan.cheese.event.AppEvent
import com.quanevan.cheese.module.assessment.adapter.AssessmentEvaStrategy
import com.quanevan.cheese.module.assessment.bean.AssessmentEvaBean
import com.quanevan.cheese.module.assessment.contact.AssessmentEvaContact
import com.quanevan.cheese.module.assessment.presenter.AssessmentEvaPresenter
import com.quanevan.cheese.module.course.activity.EditStudyRecordActivity
import com.quanevan.cheese.module.course.dialog.JournalCommentInputDialog
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.utils.DisplayUtil
import com.quanevan.cheese.utils.StatusBarUtil
import com.quanevan.cheese.view.TitleToolBarWhite
import com.quanevan.cheese.widget.recycler.AdapterBinder
import com.quanevan.cheese.widget.recycler.RecyclerDividerDecoration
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
      // A signed-out user is sent to login instead, and the evaluation list is not opened.
      if (!App.isLogin()) {
        LoginActivity.startSelf(activity)
        return
      }
      activity.startActivity(
        Intent(activity, AssessmentEvaActivity().javaClass)
          .putExtra(EXTRA_ID, id)
      )
      activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }
  }

  override fun onContentViewSet(savedInstanceState: Bundle?) {
    // EXTRA_ID must be present: the !! below throws without it. The presenter gets the id before
    // any refresh or load-more can run.
    extraId = intent.getStringExtra(EXTRA_ID)
    presenter.setExtraId(extraId!!)
    (getCachedView(ViewIds.Id.titleToolBar) as TitleToolBarWhite).setTitle("评价列表")

    StatusBarUtil.setLightStatusBar(this, true)

    (getCachedView(ViewIds.Id.swipe_layout) as SmartRefreshLayout).setBackgroundColor(
      ContextCompat.getColor(
        this,
        R.color.dark_f8f8f8
      )
    )
    (getCachedView(ViewIds.Id.swipe_layout) as SmartRefreshLayout).a(this as OnRefreshListener)
    (getCachedView(ViewIds.Id.swipe_layout) as SmartRefreshLayout).a(this as OnLoadMoreListener)


    (getCachedView(ViewIds.Id.recycler_content) as RecyclerView).setHasFixedSize(true)
    (getCachedView(ViewIds.Id.recycler_content) as RecyclerView).layoutManager = LinearLayoutManager(this)
    (getCachedView(ViewIds.Id.recycler_content) as RecyclerView).addItemDecoration(
      RecyclerDividerDecoration.Builder()
        .setHeight(DisplayUtil.dividerHeight)
        .setMarginLeft(DisplayUtil.dp2px(73f))
        .setBackgroundColor(-1)
        .setColor(ContextCompat.getColor(context, R.color.color_eeeeee))
        .build()
    )

    // The like-click listener is set on the strategy before it is handed to AdapterBinder along
    // with the adapter.
    strategy = AssessmentEvaStrategy()
    strategy.setJournalCommentClickListener(this)
    // The empty view starts disabled and is only enabled once the first load answers. That keeps
    // the empty image from showing before any data has arrived.
    adapter = FasterAdapter.Builder<AssessmentEvaBean>()
      .emptyEnabled(false)
      .emptyView(
        ImageTextLayout(context).setTextRes(R.string.note_null).setImageRes(
          R.drawable.icon_course_list_page_empty
        )
      )
      .errorView(context?.let { ImageTextLayout.errorLayout(it) })
      .onItemClickListener(this)
      .build()
    (getCachedView(ViewIds.Id.recycler_content) as RecyclerView).adapter = adapter

    (getCachedView(ViewIds.Id.swipe_layout) as SmartRefreshLayout).aep()
    (getCachedView(ViewIds.Id.swipe_layout) as SmartRefreshLayout).eC(false)
    (getCachedView(ViewIds.Id.swipe_layout) as SmartRefreshLayout).ev(true)
  }


  override fun onLoadFailure(e: Throwable?) {
    adapter.setEmptyEnabled(true)
    (getCachedView(ViewIds.Id.swipe_layout) as SmartRefreshLayout).eM(false)
    adapter.setErrorEnabled(true)
  }


  override fun onLoadSuccess(list: List<AssessmentEvaBean>?) {
    adapter.setEmptyEnabled(true)
    (getCachedView(ViewIds.Id.swipe_layout) as SmartRefreshLayout).aek()
    // Replaces the adapter's contents with this list. A null list is passed through to
    // AdapterBinder as is.
    AdapterBinder.setData(list, strategy, adapter)
  }

  override fun onRefreshFailure(e: Throwable?) {
    (getCachedView(ViewIds.Id.swipe_layout) as SmartRefreshLayout).eN(false)
    adapter.setLoadFailed()
  }

  /**
   * Appends this page to the existing items. A null or empty page takes the second branch on the
   * refresh layout.
   */
  override fun onRefreshSuccess(list: List<AssessmentEvaBean>?) {
    AdapterBinder.addData(list, strategy, adapter)
    if (!list.isNullOrEmpty()) {
      (getCachedView(ViewIds.Id.swipe_layout) as SmartRefreshLayout).ael()
    } else {
      (getCachedView(ViewIds.Id.swipe_layout) as SmartRefreshLayout).aen()
    }
  }


  override fun onRefresh(refreshLayout: RefreshLayout) {
    presenter.refresh()
  }

  override fun onLoadMore(refreshLayout: RefreshLayout) {
    presenter.loadMore()
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_study_record_list
  }

  override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
  }


  @OnClick(R.id.add_assessment_evaluate)
  fun onClicked() {
    // Opens the editor only when an id was received.
    if (extraId == null) return
    EditStudyRecordActivity.startSelf(this, extraType, extraId!!);
  }


  override fun onEventReceived(event: AppEvent<*>?) {
    // Throws on a null event. Only the two tags below trigger a refresh; every other tag is
    // ignored.
    when (event!!.tag) {
      "add_note_success", "course_comment_refresh" -> presenter.refresh()
    }
  }

  override fun onLikeClick(
    data: AssessmentEvaBean,
    position: Int
  ) {    val hasAuth = if (data.hasAdmire == 0) 1 else 2 // 1点赞，2取消赞
    // hasAdmire 0 means not yet liked, so it sends 1 (like); any other value sends 2 (cancel). On
    // success, 0 becomes 1 and anything else becomes 0. The count is taken from the returned bean.
    presenter.toggleLike(data.evalauteId, hasAuth, object : ResultCallback<AssessmentEvaBean> {
      override fun call(bean: AssessmentEvaBean) {
        //更新最新的item bean
        val bean1 = adapter.getItem(position) as AssessmentEvaBean
        bean1.hasAdmire = if (data.hasAdmire == 0) 1 else 0
        bean1.goodNum = bean.goodNum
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
   * Each id is looked up once and then served from the map. A null lookup is stored but reads back
   * as null, so it is searched again.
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
