/*
 * Shows the signed-in user's profile header, a horizontal photo album strip and a paged list of
 * that user's posts, and sends deletes, warm toggles and edits through UserDetailInfoPresenter.
 * onContentViewSet wires both recyclers and the refresh layout, then asks the presenter for the
 * profile and starts the first refresh of the post list. The presenter answers through the View
 * callbacks: loadUserInfo fills the header and album and stores userDetail for the edit button,
 * while the refresh and load callbacks replace or append posts and close the refresh layout's
 * spinners. The post list's empty view stays off until the first refresh result arrives.
 */
package com.quanevan.cheese.module.mine.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.event.model.PhotoPreviewParams
import com.quanevan.cheese.module.consult.adapter.MentorAlbumAdapter2
import com.quanevan.cheese.module.consult.bean.MentorsAlbumV2Bean
import com.quanevan.cheese.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.cheese.module.dynamic.activity.TopicListActivity
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean
import com.quanevan.cheese.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.cheese.module.dynamic.contract.MineDynamicOnClickListener
import com.quanevan.cheese.module.dynamic.dialog.CommonDelDialog
import com.quanevan.cheese.module.dynamic.adapter.DynamicStrategyV2
import com.quanevan.cheese.module.mine.bean.UserInfoBean
import com.quanevan.cheese.module.mine.contract.UserDetailInfoContact
import com.quanevan.cheese.module.mine.presenter.UserDetailInfoPresenter
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.ui.activity.PhotoAlbumPreviewActivity
import com.quanevan.cheese.utils.AudioPlayer
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.EndlessScrollListener
import com.quanevan.cheese.utils.SystemBarUtils
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_user_detail.*

/**
 * 功能描述：  我的页面的用户详情页
 */
@SuppressLint("NonConstantResourceId")
class UserDetailActivity : MVPActivity<UserDetailInfoPresenter>(),
    MineDynamicOnClickListener, UserDetailInfoContact.View,
    FasterAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    // Binds post rows when passed to RecyclerUtils with adapter; it is put in mine mode and
    // reports delete, label and warm clicks back to this activity.
    private lateinit var strategy: DynamicStrategyV2
    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    // Binds album items when passed to RecyclerUtils together with mentorsAlbumV2Adapter.
    private lateinit var mentorsAlbumV2Strategy: MentorAlbumAdapter2
    private lateinit var mentorsAlbumV2Adapter: FasterAdapter<MentorsAlbumV2Bean>

    // Last profile delivered by loadUserInfo; it stays null until the first result, and while null
    // the edit button does nothing.
    private var userDetail: UserInfoBean? = null

    override fun layoutId(): Int {
        return R.layout.activity_user_detail
    }

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        SystemBarUtils.setLightStatusBar(this, true)
        SystemBarUtils.setStatusBarAlpha(this, 0)

        //相册的功能
        recycler_content1.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycler_content1.layoutManager = layoutManager
        recycler_content1.addItemDecoration(LinearItemDecoration.Builder().build())
        mentorsAlbumV2Strategy = MentorAlbumAdapter2()
        mentorsAlbumV2Adapter = FasterAdapter.Builder<MentorsAlbumV2Bean>()
            .setOnItemClickListener(this)
            .build()
        recycler_content1.adapter = mentorsAlbumV2Adapter
        // An offset of 0 means the app bar is fully expanded, so the close icon is unselected only
        // then; any scroll-up gives a negative offset and selects it.
        abl_head.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            img_close.isSelected = verticalOffset != 0
        })
        swipe_layout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.dark_f8f8f8))
        swipe_layout.setOnRefreshListener(this)
        swipe_layout.setOnLoadMoreListener(this)
        recycler_content.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(context!!)
        recycler_content.layoutManager = linearLayoutManager
        recycler_content.addItemDecoration(
            LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setDividerColor(ContextCompat.getColor(context!!, R.color.color_eeeeee))
                .build()
        )
        strategy = DynamicStrategyV2()
        strategy.setMineMode(true)
        strategy.setClickListener(this)
        // The empty view is built but disabled here; onRefreshSuccess and onRefreshFailure enable
        // it.
        adapter =
            FasterAdapter.Builder<DynamicItemBean>()
                .emptyEnabled(false)
                .emptyView(
                    ImageTextLayout(context)
                        .setContentRes(R.string.dynamic_mine_null)
                        .setImageRes(R.drawable.icon_dynamic_null)
                )
                .errorView(if (context != null) ImageTextLayout.createNetError(context!!) else null)
                .setOnItemClickListener(this).build()
        recycler_content.adapter = adapter
        adapter.setOnItemClickListener(this)
        // Scroll-based paging also calls pullToLoad, alongside the refresh layout's own load-more
        // pull.
        recycler_content.addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {
            override fun onLoadMore(currentPage: Int) {
                presenter.pullToLoad()
            }

        })
        //用户详细信息
        presenter.loadUserInfo(App.user.id.toString())
        // Posts load separately from the profile: autoRefresh fires onRefresh, which calls
        // presenter.pullToRefresh.
        loadPageData()
    }


    @SuppressLint("SetTextI18n")
    override fun loadUserInfo(userInfo: UserInfoBean) {
        userDetail = userInfo
        //头像
        Glide.with(this).load(userInfo.headImage)
            .placeholder(R.drawable.avatar_rect_placeholder).into(img_head)
        //昵称
        tv_name.text = userInfo.nickName
        //芝士号
        tv_id.text = "芝士号：" + userInfo.userId.toString()
        //关注数量
        attention.text = userInfo.attention.toString()
        beAttention.text = userInfo.beAttention.toString()
        //点赞数量
        tv_warm.text = userInfo.warmNum.toString()
        //加载个人相册
        RecyclerUtils.setItems(userInfo.photoList, mentorsAlbumV2Strategy, mentorsAlbumV2Adapter)
        // An empty album hides the whole album section; a reload after an edit shows it again.
        ll_album_container.visibility = if (userInfo.photoList.isEmpty()) View.GONE else View.VISIBLE
    }

    // Both adapters share this listener, so the adapter identity decides: a tap in the album opens
    // the photo preview at that index, and any other tap opens the tapped post's detail page.
    override fun onItemClick(clickedAdapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        if (clickedAdapter == mentorsAlbumV2Adapter) {
            showAlbum(mentorsAlbumV2Adapter.snapList, listPosition)
        } else {
            val dynamicItemBean = adapter.getListItem(listPosition) as DynamicItemBean
            DynamicDetailActivity.startSelf(this, dynamicItemBean, 5)
        }
    }

    // Only each photo's url is copied. For example, tapping the third of five photos opens the
    // preview with five urls and index 2.
    private fun showAlbum(list: List<MentorsAlbumV2Bean>, position: Int) {
        val bean = PhotoPreviewParams()
        val photoList: MutableList<PhotoPreviewParams.PhotoAlbumItem> = ArrayList(list.size)
        bean.photoList = photoList
        bean.index = position
        for (item in list) {
            val target = PhotoPreviewParams.PhotoAlbumItem()
            target.url = item.url
            photoList.add(target)
        }
        PhotoAlbumPreviewActivity.start(this, bean, false)
    }

    override fun onDestroy() {
        // AudioPlayer is a shared instance, so any playback still running is stopped before the
        // page goes away.
        if (AudioPlayer.getInstance().isPlaying) {
            AudioPlayer.getInstance().stop()
        }
        super.onDestroy()
    }

    private fun loadPageData() {
        swipe_layout.autoRefresh()
        // Automatic load-more is off, so further pages come only from a pull-up or the scroll
        // listener.
        swipe_layout.setEnableAutoLoadMore(false)
        swipe_layout.setEnableRefresh(true)
    }

    // Both the empty and error views are enabled, and the refresh spinner closes marked as failed.
    override fun onRefreshFailure(throwable: Throwable?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh(false)
        adapter.setErrorEnabled(true)
    }

    override fun onRefreshSuccess(list: List<DynamicItemBean?>?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh()
        // A refresh replaces the whole list, unlike onLoadSuccess, which appends.
        RecyclerUtils.setItems(list, strategy, adapter)
    }

    // Nothing to do here because autoRefresh or the user's pull already shows the spinner.
    override fun startRefresh() {}
    override fun onLoadFailure(throwable: Throwable?) {
        swipe_layout.finishLoadMore(false)
        adapter.loadMoreFailed()
    }

    // New items are appended first; an empty or null page then closes paging with the no-more-data
    // state, while a non-empty page just closes the load spinner.
    override fun onLoadSuccess(list: List<DynamicItemBean?>?) {
        RecyclerUtils.updateItems(list, strategy, adapter)
        if (!list.isNullOrEmpty()) {
            swipe_layout.finishLoadMore()
        } else {
            swipe_layout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.pullToRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.pullToLoad()
    }

    // The row is removed, and the dialog closed, only inside the presenter's success callback,
    // using the position captured when the delete was clicked.
    override fun onDelClick(data: DynamicItemBean, position: Int) {
        val del = CommonDelDialog(context!!)
        del.setOnDelClickListener(object : CommonDelDialog.OnDelClickListener {
            override fun onDelClick() {
                presenter.delDynamic(data.id) {
                    adapter.remove(position)
                    adapter.notifyItemRemoved(position)
                    del.dismiss()
                }
            }
        })
        del.show()
    }

    override fun onLabelClick(data: DynamicItemBean, position: Int) {
        // The item is read from the adapter by position rather than taken from data.
        val dynamicItemBean = adapter.getListItem(position) as DynamicItemBean
        TopicListActivity.startSelf(this, dynamicItemBean)
    }

    // Guests are sent to login and no request is made.
    override fun onWarningClick(data: DynamicItemBean, position: Int) {
        if (!App.isLogin()) {
            LoginActivity.launchLogin(this)
            return
        }
        // The callback gets the new warm state. With true, warmNum goes up by one, e.g. 3 to 4,
        // and the current user's avatar and nickname are put first in warms; with false, the count
        // drops by one and the first entry of warms is removed.
        presenter.switchWarm(data.id, data.isHasWarm) {
            val item = adapter.getListItem(position) as DynamicItemBean
            if (it) {
                item.warmNum += 1
                item.warms.add(
                    0, DynamicWarmItemBean(
                        App.user.avatar,
                        App.user.nickname
                    )
                )
            } else {
                item.warmNum -= 1
                item.warms.removeAt(0)
            }
            item.isHasWarm = it
            adapter.notifyItemChanged(position)
        }
    }

    @OnClick(R.id.img_close)
    fun onClick() {
        // The close icon just ends this page.
        finish()
    }

    // The editor posts modify_data_success after a saved profile or album change.
    override fun onEventReceived(event: Event<*>) {
        // Only this tag is handled; it reloads the profile, which refreshes the header, the album
        // and userDetail.
        when (event.tag) {
            "modify_data_success" -> presenter.loadUserInfo(App.user.id.toString())
        }
    }

    //修改用户信息
    @OnClick(R.id.edit_btn)
    fun onEditClick() {
        // Editing needs the loaded profile, so taps before loadUserInfo has run are ignored.
        if (userDetail != null)
        EditUserInfoActivity.startSelf(this, userDetail!!)
    }
}
