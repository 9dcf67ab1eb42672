/*
 * Shows a topic list above a paged, pull-to-refresh feed of posts, both fed by
 * PsychicsCirclePresenter through the PsychicsCircleContact.View callbacks. onViewCreated wires
 * two FasterAdapters and swipe_layout, then calls autoRefresh, which reaches onRefresh and asks
 * for posts and topics together. Results return through showTopics and onRefreshSuccess or
 * onRefreshFailure, and pull-up paging returns through onLoadSuccess or onLoadFailure. Taps from
 * both lists share onItemClick and are told apart by adapter reference. The post strategy routes
 * label, chat and warm taps to the MineDynamicOnClickListener methods, and warm toggles edit the
 * post bean in place.
 */
package com.quanevan.cheese.module.index.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.MVPFragment
import com.quanevan.cheese.chat.ChatHelper
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity
import com.quanevan.cheese.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.cheese.module.dynamic.activity.TopicListActivity
import com.quanevan.cheese.module.dynamic.adapter.DynamicStrategyV2
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean
import com.quanevan.cheese.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.cheese.module.dynamic.bean.TopicBean
import com.quanevan.cheese.module.dynamic.contract.MineDynamicOnClickListener
import com.quanevan.cheese.module.index.activity.AllTopicActivity
import com.quanevan.cheese.module.index.adapter.PsyTopicStrategy
import com.quanevan.cheese.module.index.contract.PsychicsCircleContact
import com.quanevan.cheese.module.index.presenter.PsychicsCirclePresenter
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.utils.ActivityUtils
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_mental_circle.*

/**
 * 心理圈: the second tab of the home page. Three topics on top (all topics behind "更多"), then the
 * counsellors' posts, which can be warmed.
 */
class MentalCircleFragment : MVPFragment<PsychicsCirclePresenter>(), PsychicsCircleContact.View,
        MineDynamicOnClickListener, FasterAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    // Adapter for rv_topic; onItemClick compares the clicked adapter against this reference to
    // tell a topic tap from a post tap.
    private lateinit var topicAdapter: FasterAdapter<TopicBean>
    // Row strategy handed to RecyclerUtils.setItems with each topic list.
    private lateinit var topicStrategy: PsyTopicStrategy
    // Post adapter; the positions passed to the click callbacks index into its list, and warm
    // toggles mutate its items directly.
    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    // Post row strategy; setClickListener(this) in onViewCreated sends its label, chat and warm
    // taps to this fragment.
    private lateinit var strategy: DynamicStrategyV2

    override fun layoutId(): Int = R.layout.fragment_mental_circle

    // context!! throws if the fragment is detached; autoRefresh comes last, so the first onRefresh
    // finds both adapters and both listeners already set.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_topic.layoutManager = LinearLayoutManager(context!!)
        topicStrategy = PsyTopicStrategy()
        topicAdapter = FasterAdapter.Builder<TopicBean>().setOnItemClickListener(this).build()
        rv_topic.adapter = topicAdapter
        tv_topic_more.setOnClickListener { ActivityUtils.startActivity2(activity, AllTopicActivity::class.java, true) }

        swipe_layout.setOnRefreshListener(this)
        swipe_layout.setOnLoadMoreListener(this)
        recycler_content.layoutManager = LinearLayoutManager(context!!)
        // Adds a one-dp bottom divider under each row, in the light divider colour on a white
        // background.
        recycler_content.addItemDecoration(LinearItemDecoration.Builder().setBottomHeight(DensityUtils.DP_1)
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(ContextCompat.getColor(context!!, R.color.color_v2_f7fafc)).build())
        strategy = DynamicStrategyV2()
        strategy.setClickListener(this)
        // The empty view shows the no-posts text and image; the error view is the network-error
        // layout, built only when context is non-null.
        adapter = FasterAdapter.Builder<DynamicItemBean>()
                .setEmptyView(ImageTextLayout(context).setContentRes(R.string.dynamic_mine_null).setImageRes(R.drawable.icon_dynamic_null))
                .setErrorView(context?.let { ImageTextLayout.createNetError(it) })
                .setOnItemClickListener(this)
                .build()
        recycler_content.adapter = adapter
        swipe_layout.autoRefresh()
    }

    // Both requests go out together; posts answer through onRefreshSuccess or onRefreshFailure,
    // and topics answer through showTopics.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // pullToRefresh resets the page to 1 before getTopic reads it, so the topics are always
        // the first three.
        presenter.pullToRefresh()
        presenter.getTopic()
    }

    // Asks for the next page; the answer arrives in onLoadSuccess or onLoadFailure.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.pullToLoad()
    }

    override fun showTopics(topics: List<TopicBean>?) {
        RecyclerUtils.setItems(topics, topicStrategy, topicAdapter)
    }

    // No-op here; progress shows through swipe_layout, which onRefreshSuccess and onRefreshFailure
    // close.
    override fun startRefresh() {
    }

    // Closes the refresh header first, then hands the list to RecyclerUtils.setItems, unlike later
    // pages, which go through updateItems.
    override fun onRefreshSuccess(data: List<DynamicItemBean?>?) {
        swipe_layout.finishRefresh()
        RecyclerUtils.setItems(data, strategy, adapter)
    }

    // finishRefresh(false) ends the header in its failed state; the adapter then switches to the
    // network-error view set in onViewCreated.
    override fun onRefreshFailure(throwable: Throwable?) {
        swipe_layout.finishRefresh(false)
        adapter.setErrorEnabled(true)
    }

    // The page's rows are handed on first in either case; a null or empty page then ends paging
    // with finishLoadMoreWithNoMoreData, while a page with rows leaves load-more open.
    override fun onLoadSuccess(data: List<DynamicItemBean>?) {
        RecyclerUtils.updateItems(data, strategy, adapter)
        if (data == null || data.isEmpty()) {
            swipe_layout.finishLoadMoreWithNoMoreData()
        } else {
            swipe_layout.finishLoadMore()
        }
    }

    // Ends the footer as failed and lets the adapter show its own load-more error.
    override fun onLoadFailure(throwable: Throwable?) {
        swipe_layout.finishLoadMore(false)
        adapter.showLoadMoreError()
    }

    // A topic tap opens that topic's post list; a tap from any other adapter is treated as a post
    // tap and opens the post detail, with 2 as the last argument.
    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        if (adapters == topicAdapter) {
            TopicListActivity.startSelf(activity, topicAdapter.getListItem(listPosition))
        } else {
            DynamicDetailActivity.startSelf(activity!!, adapter.getListItem(listPosition), 2)
        }
    }

    // Opens the topic list with the post bean read back from the adapter at position, rather than
    // with data.
    override fun onLabelClick(data: DynamicItemBean, position: Int) {
        TopicListActivity.startSelf(activity, adapter.getListItem(position))
    }

    // The chat target id is ChatHelper.md5Id of the post author's userId.
    override fun onDelClick(data: DynamicItemBean, position: Int) {
        // The chat button of a counsellor's post.
        FaceMentorChatActivity.start(context, ChatHelper.md5Id(data.userId))
    }

    // A guest is sent to login and nothing changes; otherwise the presenter gets the post id and
    // its current warm flag.
    override fun onWarningClick(data: DynamicItemBean, position: Int) {
        if (!App.isLogin()) {
            LoginActivity.launchLogin(activity)
            return
        }
        // The callback gets the new warm state; the row is patched in place.
        presenter.switchWarm(data.id, data.isHasWarm, Callback<Boolean> {
            // The bean is looked up by position when the callback fires, not taken from data.
            val bean: DynamicItemBean = adapter.getListItem(position)
            // Example: warmNum 5 with isHasWarm false becomes 6, and the user's avatar and
            // nickname go to the front of warms; un-warming takes 5 to 4 and drops the first entry
            // if there is one.
            if (it) {
                bean.warmNum = bean.warmNum + 1
                bean.warms.add(0, DynamicWarmItemBean(App.user.avatar, App.user.nickname))
            } else {
                bean.warmNum = bean.warmNum - 1
                if (bean.warms.isNotEmpty()) bean.warms.removeAt(0)
            }
            bean.isHasWarm = it
            // Redraws only this row.
            adapter.notifyItemChanged(position)
        })
    }
}
