/*
 * Shows a paged list of study notes for one id and type, lets the user like or reply to each note,
 * and opens a note's details on tap. Pull-to-refresh and pull-up gestures on the
 * SmartRefreshLayout call the presenter for the first or next page. The presenter answers through
 * the View callbacks, which fill the adapter and end the layout's refresh or load state. Like and
 * comment taps arrive from CourseCommentStrategy; replies go through JournalCommentInputDialog to
 * the presenter. presenter.setBaseInfo must run before any page is requested.
 */
package com.quanevan.cheese.module.course.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.course.adapter.CourseCommentStrategy
import com.quanevan.cheese.module.course.bean.StudyNoteItem
import com.quanevan.cheese.module.course.contract.StudyNoteListContact
import com.quanevan.cheese.module.course.dialog.JournalCommentInputDialog
import com.quanevan.cheese.module.course.presenter.StudyNoteListPresenter
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.SystemBarUtils
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

@SuppressLint("NonConstantResourceId")
class StudyNoteListActivity : MVPActivity<StudyNoteListPresenter>(),
    CourseCommentStrategy.JournalCommentClickListener, StudyNoteListContact.View,
    JournalCommentInputDialog.OnCommentSendListener,
    FasterAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {


    /**
     * Read from the intent in onContentViewSet; it is -1 if the extra is missing.
     */
    private var extraType: Int = 0
    private var extraId: String? = null
    private var commentInputDialog: JournalCommentInputDialog? = null
    private lateinit var adapter: FasterAdapter<StudyNoteItem>
    private lateinit var strategy: CourseCommentStrategy

    companion object {
        private const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_EXTRA_ID = "extra_extra_id"

        /**
         * If no user is logged in, this opens the login screen and does not start the list at all.
         */
        fun startSelf(activity: Activity, id: String, extraType: Int) {
            if (!App.isLogin()) {
                LoginActivity.launchLogin(activity)
                return
            }
            activity.startActivity(
                Intent(activity, StudyNoteListActivity().javaClass)
                    .putExtra(EXTRA_EXTRA_ID, id)
                    .putExtra(EXTRA_TYPE, extraType)
            )
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    override fun layoutId()=R.layout.activity_study_record_list

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        extraType = intent.getIntExtra(EXTRA_TYPE, -1)
        extraId = intent.getStringExtra(EXTRA_EXTRA_ID)
        // The id extra must be present here, and startSelf always adds it; the presenter needs
        // this id and type before autoRefresh below asks it for the first page.
        presenter.setBaseInfo(extraId!!, extraType)
        SystemBarUtils.setLightStatusBar(this, true)

        findViewById<SmartRefreshLayout>(R.id.swipe_layout).setBackgroundColor(
            ContextCompat.getColor(this, R.color.dark_f8f8f8)
        )

        // Both listeners must be set before autoRefresh, because autoRefresh fires onRefresh,
        // which makes the first request.
        findViewById<SmartRefreshLayout>(R.id.swipe_layout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.swipe_layout).setOnLoadMoreListener(this)

        findViewById<RecyclerView>(R.id.recycler_content).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_content).layoutManager =
            LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.recycler_content).addItemDecoration(
            LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setBottomInsetStart(DensityUtils.dpToPx(73f))
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_eeeeee
                    )
                ).build()
        )

        strategy = CourseCommentStrategy()
        strategy.setJournalCommentClickListener(this@StudyNoteListActivity)
        // The adapter's own load-more is turned off because SmartRefreshLayout drives paging
        // through onLoadMore.
        adapter = FasterAdapter.Builder<StudyNoteItem>()
            .setLoadMoreEnabled(false)
            .setEmptyView(
                ImageTextLayout(context)
                    .setContentRes(R.string.note_null)
                    .setImageRes(R.drawable.icon_course_list_page_empty)
            )
            .setErrorView(context?.let { ImageTextLayout.createNetError(it) })
            .setOnItemClickListener(this)
            .build()

        findViewById<RecyclerView>(R.id.recycler_content).adapter = adapter


        // This is the first load: it shows the refresh header and calls onRefresh, which calls
        // presenter.loadFirstPage.
        findViewById<SmartRefreshLayout>(R.id.swipe_layout).autoRefresh()
        // With auto load-more off, the next page loads only when the user pulls up; it stays
        // enabled on short lists so a list that does not fill the screen can still be pulled.
        findViewById<SmartRefreshLayout>(R.id.swipe_layout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.swipe_layout).setEnableLoadMoreWhenContentNotFull(true)
    }

    /**
     * The first page is reloaded so the replied note shows its new comments.
     */
    override fun replyNoteSuccess() {
        showToast("回复成功")
        presenter.loadFirstPage()
    }

    override fun startRefresh() {

    }

    /**
     * finishRefresh(false) ends the header animation as failed, and the adapter switches to the
     * network error view.
     */
    override fun onRefreshFailure(throwable: Throwable?) {
        adapter.setEmptyViewEnabled(true)
        findViewById<SmartRefreshLayout>(R.id.swipe_layout).finishRefresh(false)
        adapter.setErrorEnabled(true)
    }

    override fun onRefreshSuccess(data: MutableList<StudyNoteItem>?) {
        adapter.setEmptyViewEnabled(true)
        findViewById<SmartRefreshLayout>(R.id.swipe_layout).finishRefresh()
        // The page is handed to RecyclerUtils, with the strategy as the item delegate that binds
        // each StudyNoteItem.
        RecyclerUtils.setItems(
            data,
            strategy as ItemViewDelegate<StudyNoteItem>,
            adapter
        )
    }

    override fun onLoadFailure(throwable: Throwable?) {
        findViewById<SmartRefreshLayout>(R.id.swipe_layout).finishLoadMore(false)
        adapter.showLoadMoreError()
    }

    override fun onLoadSuccess(data: MutableList<StudyNoteItem>?) {
        RecyclerUtils.updateItems(
            data,
            strategy as ItemViewDelegate<StudyNoteItem>,
            adapter
        )
        // A null or empty page ends paging: the footer shows no-more-data, and further pull-ups
        // are not offered.
        if (data == null || data.isEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.swipe_layout).finishLoadMoreWithNoMoreData()
        } else {
            findViewById<SmartRefreshLayout>(R.id.swipe_layout).finishLoadMore()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadFirstPage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadNextPage()
    }

    /**
     * The lookup goes through this.adapter because the adapter parameter shadows the field.
     */
    override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        StudyNoteDetailsActivity.startSelf(this, this.adapter.getListItem(listPosition))
    }


    @OnClick(R.id.btn_add_journal)
    fun onClicked() {
        // The extra id may be null if the intent lacked it, so the edit screen opens only when an
        // id exists.
        if (extraId != null) {
            EditStudyRecordActivity.startSelf(this, extraType, extraId!!)
        }
    }

    override fun onEventReceived(event: Event<*>?) {
        // Only these two tags reload the list; any other event is ignored.
        when (event!!.tag) {
            "add_note_success", "course_comment_refresh" -> presenter.loadFirstPage()
        }
    }


    override fun onLikeClick(data: StudyNoteItem, position: Int) {
        // hasAdmire 0 means not yet liked, so the request type is 2, a like; any other value sends
        // 1. For example, hasAdmire 0 sends 2, and on success the item becomes 1.
        val admireType = if (data.hasAdmire == 0) 2 else 1
        presenter.admireNote(
            data.id, admireType,
            object : Callback2<StudyNoteItem> {
                override fun call(result: StudyNoteItem?) {
                    onAdmireResult(result as StudyNoteItem)
                }

                // 点赞状态取反，并以返回结果更新点赞数
                private fun onAdmireResult(callBack: StudyNoteItem) {
                    // The item is fetched again by the position captured at click time. The toggle
                    // uses the clicked data's old hasAdmire, and the count comes from the server's
                    // reply.
                    val item = adapter.getListItem(position)
                    item.hasAdmire = if (data.hasAdmire == 0) 1 else 0
                    item.count = callBack.count
                    adapter.notifyItemChanged(position)
                }
            }
        )

    }


    override fun onCommentClick(data: StudyNoteItem) {
        showCommentInputDialog(data)
    }

    private fun showCommentInputDialog(data: StudyNoteItem) {
        // One dialog is created lazily and reused. The listener and the data bean are set again on
        // every show, so a reply always targets the note last tapped.
        if (commentInputDialog == null) {
            commentInputDialog = JournalCommentInputDialog(this)
        }
        commentInputDialog!!.setOnCommentSendListener(this)
        commentInputDialog!!.setDataBean(data)
        commentInputDialog!!.show()
    }


    override fun onCommentSend(comment: String, quoteCommentId: Long) {
        // Only the text and the quoted comment id go to the presenter. On success,
        // replyNoteSuccess shows a toast and reloads the first page.
        showLoading("")
        presenter.addCommented(comment, quoteCommentId)
    }

}
