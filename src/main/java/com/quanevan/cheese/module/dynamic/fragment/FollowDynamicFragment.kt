/*
 * Shows a paged feed of dynamic posts with pull-to-refresh and load-more, plus a
 * recommended-mentor list with per-item and one-tap bulk follow. onViewCreated wires two
 * RecyclerViews, each with its own FasterAdapter and strategy, then calls loadPageData to start
 * the first refresh. Refresh and load-more gestures forward to the presenter, which answers
 * through the contract callbacks that fill or extend the adapters. Follow, warm and bulk-follow
 * clicks check login first, call the presenter with a Callback2, and patch the affected item in
 * place. The "dynamic_follow" event restarts the refresh.
 */
package com.quanevan.cheese.module.dynamic.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.MVPFragment
import com.quanevan.cheese.chat.ChatHelper
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.bean.RecommendMentorBean
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity
import com.quanevan.cheese.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.cheese.module.dynamic.activity.TopicListActivity
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean
import com.quanevan.cheese.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.cheese.module.dynamic.contract.FollowDynamicContact
import com.quanevan.cheese.module.dynamic.contract.MineDynamicOnClickListener
import com.quanevan.cheese.module.dynamic.presenter.FollowDynamicPresenterImpl
import com.quanevan.cheese.module.dynamic.adapter.DynamicStrategyV2
import com.quanevan.cheese.module.dynamic.adapter.FollowMentorDynamicStrategy
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.EndlessScrollListener
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_follow_dynamic.*

class FollowDynamicFragment : MVPFragment<FollowDynamicPresenterImpl>(), FollowDynamicContact.View, OnRefreshListener, OnLoadMoreListener, FasterAdapter.OnItemClickListener,
        FollowMentorDynamicStrategy.OnFollowClickListener, MineDynamicOnClickListener {
    override fun layoutId(): Int = R.layout.activity_follow_dynamic
    private lateinit var strategy : DynamicStrategyV2
    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    // Backs the recommended-mentor list; it stays null until onViewCreated builds it and is
    // reached with !! in every later use.
    private var followAdapter :FasterAdapter<RecommendMentorBean>? = null
    private var followStrategy: FollowMentorDynamicStrategy? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        followRecycleContent.setHasFixedSize(true)
        followRecycleContent.layoutManager = LinearLayoutManager(context!!)
        followRecycleContent.addItemDecoration(LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setBottomInsetStart(DensityUtils.dpToPx(16f))
                .setBottomInsetEnd(DensityUtils.dpToPx(16f))
                .setBackgroundColor(Color.WHITE)
                .build())
        followRecycleContent.adapter = followAdapter
        followStrategy = FollowMentorDynamicStrategy()
        followStrategy!!.setOnFollowClickListener(this)
        // This instance, attached on the next line, is the one that loadRecommendMentorList fills
        // and the follow handlers read.
        followAdapter = FasterAdapter.Builder<RecommendMentorBean>().build()
        followRecycleContent.adapter = followAdapter
        swipe_layout.setBackgroundColor(ContextCompat.getColor(context!!,R.color.color_v2_f4f6fa))
        swipe_layout.setOnRefreshListener(this)
        swipe_layout.setOnLoadMoreListener(this)
        recycler_content.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context!!)
        recycler_content.layoutManager = layoutManager;
        recycler_content.addItemDecoration(LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setBottomInsetStart(DensityUtils.dpToPx(20f))
                .setBottomInsetEnd(DensityUtils.dpToPx(20f))
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(ContextCompat.getColor(context!!, R.color.color_eeeeee))
                .build())
        strategy = DynamicStrategyV2()
        strategy.setClickListener(this)
        // The empty view stays hidden until a refresh result arrives; the refresh callbacks then
        // switch it and the net-error view on.
        adapter = FasterAdapter.Builder<DynamicItemBean>()
                .setEmptyEnabled(false)
                .setEmptyView(ImageTextLayout(context)
                        .setContentRes(R.string.mine_follow_empty)
                        .setImageRes(R.drawable.icon_follow_null))
                .setNetErrorView(context?.let { ImageTextLayout.createNetError(it) })
                .setOnItemClickListener(this)
                .build()
        recycler_content.adapter = adapter
        adapter.setOnItemClickListener(this)
        // Runs before loadPageData, so the presenter's label is set before autoRefresh fires
        // onRefresh and pullToRefresh.
        presenter.setLabel(2, false)
        // A second load-more path beside the swipe layout's footer; both end in
        // presenter.pullToLoad and report back through onLoadSuccess or onLoadFailure.
        recycler_content.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int) {
                presenter.pullToLoad()
            }
        })
        loadPageData()
    }

    // autoRefresh shows the header and fires onRefresh, so the feed data arrives through the
    // presenter callbacks. Auto load-more is turned off, so the footer loads only on a pull, and
    // it may do so even when the list does not fill the screen.
    private fun loadPageData() {
        swipe_layout.autoRefresh()
        swipe_layout.setEnableAutoLoadMore(false)
        swipe_layout.setEnableLoadMoreWhenContentNotFull(true)
    }
    // Ends the refresh, reveals the mentor container and its label, and replaces the mentor items
    // rendered by followStrategy.
    override fun loadRecommendMentorList(mentorList: List<RecommendMentorBean>) {
        swipe_layout.finishRefresh()
        fl_container.visibility = View.VISIBLE
        tv_empty.visibility = View.VISIBLE
        RecyclerUtils.setItems(mentorList, followStrategy, followAdapter!!)
    }

    // finishRefresh(false) marks the refresh as failed; the feed adapter then shows its net-error
    // view.
    override fun onRefreshFailure(throwable: Throwable?) {
        adapter.setEmptyVisible(true)
        swipe_layout.finishRefresh(false)
        adapter.setNetErrorVisible(true)
    }

    override fun onLoadFailure(throwable: Throwable?) {
        swipe_layout.finishLoadMore(false)
        adapter.showLoadMoreError()
    }
    // Hides the mentor section again before replacing the feed items, so only one of the two lists
    // is visible after a refresh.
    override fun onRefreshSuccess(data: MutableList<DynamicItemBean?>?) {
        fl_container.visibility = View.GONE
        tv_empty.visibility = View.GONE
        adapter.setEmptyVisible(true)
        swipe_layout.finishRefresh()
        RecyclerUtils.setItems(data, strategy, adapter)
    }

    // Appends the page first; a null or empty page means the end of the feed, so the footer is
    // locked until the next refresh resets it.
    override fun onLoadSuccess(data: MutableList<DynamicItemBean?>?) {
        RecyclerUtils.updateItems(data, strategy, adapter)
        if (data == null || data.isEmpty()) {
            swipe_layout.finishLoadMoreWithNoMoreData()
        } else {
            swipe_layout.finishLoadMore()
        }
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.pullToRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.pullToLoad()
    }
    // The fragment is also the click listener for the feed adapter; the identity check limits the
    // detail screen to feed items.
    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        if (adapter == adapters) {
            DynamicDetailActivity.startSelf(activity!!, adapter.getListItem(listPosition), 4)
        }
    }
    // Follows every recommended mentor in one request, then reloads the feed.
    @OnClick(R.id.one_click_follow)
    fun onclick(){
        if(!App.isLogin()){
            LoginActivity.launchLogin(activity)
            return
        }
        // Joins every mentor number with a trailing comma, so mentors "a" and "b" give "a,b,". An
        // empty mentor list leaves the string empty and only shows the toast.
        var sb = StringBuilder()
        followAdapter!!.getList().forEach {
            sb.append(it.qingshuoNo)
            sb.append(",")
        }
        if(sb.toString() == ""){
            showToast("当前没有可关注的咨询师~")
        }else{
            showLoading("")
            val url = sb.toString()
            // On success it calls pullToRefresh, which reloads the feed and, through the
            // callbacks, may hide the mentor section.
            presenter.followMentor(url, object : Callback2<String> {
                override fun call(data: String?) {
                    presenter.pullToRefresh()
                }
            })
        }
    }
    // Toggles follow on one mentor. The position is captured at click time, and the callback flips
    // isFollowed on that row and redraws it, but only after the server call returns.
    override fun followOnClick(data: RecommendMentorBean, position: Int) {
        if(!App.isLogin()){
            LoginActivity.launchLogin(activity)
            return
        }
        showLoading("")
        if(data.isFollowed){
            presenter.unFollowMentor(data.qingshuoNo, object : Callback2<String> {
                override fun call(s: String?) {
                    followAdapter!!.getListItem(position).isFollowed = false
                    followAdapter!!.notifyItemChanged(position)
                }
            })
        }else{
            presenter.followMentor(data.qingshuoNo, object : Callback2<String> {
                override fun call(s: String?) {
                    followAdapter!!.getListItem(position).isFollowed = true
                    followAdapter!!.notifyItemChanged(position)
                }
            })
        }
    }
    override fun mentorDetailsOnClick(data: Long) {
        MentorDetailActivity.start(activity,null,data.toString())
    }
    // Despite the name, this opens a chat with the post's author, keyed by the md5Id of its
    // userId.
    override fun onDelClick(data: DynamicItemBean, position: Int) {
        FaceMentorChatActivity.start(context, ChatHelper.md5Id(data.userId))
    }
    override fun startRefresh() {
    }
    // The topic list opens with the feed item looked up at that position, not with the data
    // argument.
    override fun onLabelClick(data: DynamicItemBean, position: Int) {
        TopicListActivity.startSelf(activity,adapter.getListItem(position))
    }
    // Sends the current isHasWarm and gets back the new state. For example, with warmNum 3 and
    // true returned, the count becomes 4 and the current user's avatar and nickname are added at
    // the front of warms. With false, the count drops by one and the first warm entry is removed,
    // the same slot the add uses.
    override fun onWarningClick(data: DynamicItemBean, position: Int) {
        if(!App.isLogin()){
            LoginActivity.launchLogin(activity)
            return
        }
        presenter.switchWarm(data.id, data.isHasWarm, object : Callback2<Boolean> {
            override fun call(bool: Boolean) {
                var item = adapter.getListItem(position)
                if (bool) {
                    item.warmNum = item.warmNum + 1
                    item.warms.add(0, DynamicWarmItemBean(App.user.avatar,App.user.nickname))
                } else {
                    item.warmNum = item.warmNum - 1
                    item.warms.removeAt(0)
                }
                item.isHasWarm = bool
                adapter.notifyItemChanged(position)
            }

        })
    }

    // Only the "dynamic_follow" tag is handled here; it reruns loadPageData, so the whole feed
    // auto-refreshes. Other tags reach only the superclass.
    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        when (event.tag) {
            "dynamic_follow" -> loadPageData()
        }
    }
}
