/*
 * Shows one topic's title and description above a pull-to-refresh list of posts under that topic.
 * The topic comes from the launch intent, either directly or as the first topic of a post. The
 * presenter is given the topic id first. Then an automatic refresh loads the first page, and the
 * presenter's success and failure callbacks feed the adapter and end the swipe layout's refresh or
 * load-more state. Row clicks open post details. Like toggles update the row in place. Posting to
 * the topic requires login and a check that the user is not muted.
 */
package com.quanevan.cheese.module.dynamic.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.chat.ChatHelper
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean
import com.quanevan.cheese.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.cheese.module.dynamic.bean.TopicBean
import com.quanevan.cheese.module.dynamic.contract.MineDynamicOnClickListener
import com.quanevan.cheese.module.dynamic.contract.TopicListContact
import com.quanevan.cheese.module.dynamic.presenter.TopicListPresenter
import com.quanevan.cheese.module.dynamic.adapter.DynamicStrategyV2
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_topic_list.*

class TopicListActivity : MVPActivity<TopicListPresenter>(), MineDynamicOnClickListener, TopicListContact.View, FasterAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
    override fun layoutId(): Int {
        return R.layout.activity_topic_list
    }

    // Rows are read back by list position in the like and item-click handlers, so positions must
    // match what the adapter shows.
    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    private lateinit var strategy: DynamicStrategyV2
    // Set only when the screen was started from a post; the topic is then that post's first topic.
    private var extraData: DynamicItemBean? = null
    // Set only when the screen was started with a topic directly; the post button checks both this
    // and extraData.
    private var extraTopic: TopicBean? = null

    companion object {
        const val EXTRA_TOPIC_DATA = "extra_topic_data"
        private const val EXTRA_BASE_DATA = "extra_base_data"

        @JvmStatic
        fun startSelf(activity: Activity?, bean: DynamicItemBean) {
            // A null activity makes the call do nothing.
            if (activity == null) return
            val intent = Intent(activity, TopicListActivity::class.java)
            intent.putExtra(EXTRA_BASE_DATA, bean)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }

        /**
         * Same launch as above, but it carries the topic itself under the public key.
         */
        fun startSelf(activity: Activity?, bean: TopicBean) {
            if (activity == null) return
            val intent = Intent(activity, TopicListActivity::class.java)
            intent.putExtra(EXTRA_TOPIC_DATA, bean)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        swipe_layout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.dark_f8f8f8))

        swipe_layout.setOnRefreshListener(this@TopicListActivity)
        swipe_layout.setOnLoadMoreListener(this@TopicListActivity)

        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(context!!)
        recycler_content.addItemDecoration(LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_1)
                .setBottomInsetStart(DensityUtils.dpToPx(62f))
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(ContextCompat.getColor(context!!, R.color.color_v2_f7fafc))
                .build())

        strategy = DynamicStrategyV2()
        strategy.setClickListener(this)



        // The adapter's own load-more is turned off because paging is driven by the swipe layout's
        // load-more listener.
        adapter = FasterAdapter.Builder<DynamicItemBean>()
                .setEnableLoadMore(false)
                .setEmptyView(ImageTextLayout(context).setContentRes(R.string.dynamic_mine_null).setImageRes(R.drawable.icon_dynamic_null))
                .setNetErrorView(if (context != null) {
                    ImageTextLayout.createNetError(context!!)
                } else {
                    null
                }).setOnItemClickListener(this).build()


        recycler_content.adapter = adapter
        adapter.setOnItemClickListener(this@TopicListActivity)

        extraData = intent.getParcelableExtra<DynamicItemBean?>(EXTRA_BASE_DATA)
        if (extraData != null) {
            // The post's first topic becomes the page topic, and its id is passed to the
            // presenter.
            loadBaseData(extraData!!.topics[0] as TopicBean)
        }

        extraTopic = intent.getParcelableExtra<TopicBean>(EXTRA_TOPIC_DATA)
        extraTopic?.let { loadBaseData(it) }

        // This must run after loadBaseData so the presenter already has the topic id when the
        // first page is requested.
        loadPageData()
    }

    private fun loadPageData() {
        // autoRefresh makes the swipe layout call onRefresh, which asks the presenter for the
        // first page.
        swipe_layout.autoRefresh()
        // Load-more stays off until a first page arrives; onRefreshSuccess turns it back on.
        swipe_layout.isEnableLoadMore = false
        swipe_layout.isEnableRefresh = true
    }

    private fun loadBaseData(bean: TopicBean) {
        tv_topic_title.text = bean.topic
        tv_topic_content.text = bean.des
        // The fixed 5L and false are passed through unchanged together with the topic id.
        presenter.setLabel(5L, false, bean.id)
    }

    override fun startRefresh() {}

    override fun onRefreshFailure(throwable: Throwable?) {
        // A failed refresh shows the network-error view and ends the refresh with a failed state.
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh(false)
        adapter.setNetErrorVisible(true)
    }

    override fun onRefreshSuccess(data: MutableList<DynamicItemBean>?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh()
        swipe_layout.isEnableLoadMore = true
        // Replaces the whole list with the first page, with rows laid out by the strategy.
        RecyclerUtils.setItems(data, strategy, adapter)
    }

    override fun onLoadFailure(throwable: Throwable?) {
        swipe_layout.finishLoadMore(false)
        adapter.loadMoreFailed()
    }

    override fun onLoadSuccess(data: MutableList<DynamicItemBean>?) {
        // Appends the page first. A null or empty page then ends paging with the no-more-data
        // state, and any other page just ends the load-more spinner.
        RecyclerUtils.updateItems(data, strategy, adapter)
        if (data == null || data.isEmpty()) {
            swipe_layout.finishLoadMoreWithNoMoreData()
        } else {
            swipe_layout.finishLoadMore()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadFirstPage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadNextPage()
    }
    @OnClick(R.id.img_back, R.id.edit_topic)
    fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> finish()
            R.id.edit_topic -> {
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(this)
                } else {
                    showLoading("")
                    // A loading indicator is shown while the presenter checks whether the user is
                    // muted; the callback receives that result as a Boolean.
                    presenter.userForbid(Callback2 {
                        // True means the user is muted and only gets the toast.
                        var isForbid = it as Boolean
                        if (!isForbid) {
                            // Opens the post screen with the topic this page was launched with,
                            // taken from whichever extra is present.
                            extraData?.let { ReleaseTopicActivity.startSelf(this@TopicListActivity, it.topics[0] as TopicBean) }
                            extraTopic?.let { ReleaseTopicActivity.startSelf(this@TopicListActivity, it) }
                        } else {
                            showToast("您处于禁言模式，暂时不能发布话题")
                        }
                    })
                }
            }
        }
    }



    override fun onDelClick(data: DynamicItemBean, position: Int) {
        // Opens a chat with the post's author, using the md5Id form of the author's userId.
        FaceMentorChatActivity.start(context, ChatHelper.md5Id(data.userId))
    }

    override fun onWarningClick(data: DynamicItemBean, position: Int) {//点赞
        if (!App.isLogin()) {
            LoginActivity.launchLogin(this)
            return
        }

        // The presenter gets the current like state and calls back with the new one.
        presenter.switchWarm(data.id, data.isHasWarm, Callback2 {

            var isWarm = it as Boolean
            val entity = adapter.getListItem(position)

            // With warmNum 3, a like makes it 4 and puts the current user's avatar and nickname
            // first. An unlike makes it 3 again and removes the first entry.
            if (isWarm) {
                entity.warmNum += 1
                entity.warms.add(0, DynamicWarmItemBean(App.user.avatar, App.user.nickname))
            } else {
                entity.warmNum -= 1
                entity.warms.removeAt(0)
            }

            entity.isHasWarm = isWarm
            // Only this row is redrawn, so the scroll position is kept.
            adapter.notifyItemChanged(position)
        })
    }

    override fun onLabelClick(data: DynamicItemBean, position: Int) {

    }
    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // The clicked post is looked up by list position; 6 is passed through as given.
        DynamicDetailActivity.startSelf(this, adapter.getListItem(listPosition), 6)
    }

    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)

        // A "dynamic_topic" event reloads the list from the first page, with load-more off again
        // until that page succeeds.
        when (event.tag) {
            "dynamic_topic" -> {
                loadPageData()
            }
        }
    }

}
