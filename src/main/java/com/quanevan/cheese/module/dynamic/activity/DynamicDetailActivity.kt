/*
 * Shows one feed post with its author, text, audio, picture grid, topic, like avatars and a paged
 * comment list. onContentViewSet reads the intent extras, sets up the list and the refresh layout,
 * draws the header at once from a passed-in list item when there is one, then has the presenter
 * load the post by id. The contract's view callbacks (onPullToRefreshSuccess, onLoadCommentData,
 * onPullToLoadSuccess, commentSuccess) fill in the page. Comment rows report clicks back here
 * through DynamicCommentStrategy, and most actions send a logged-out user to LoginActivity; a
 * "login_in" event reloads the page.
 */
package com.quanevan.cheese.module.dynamic.activity

import android.annotation.SuppressLint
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
import com.quanevan.cheese.chat.EmojiManager
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.event.model.PhotoPreviewParams
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailBean
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailCommentBean
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailCommentPackageBean
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean
import com.quanevan.cheese.module.dynamic.contract.DynamicDetailContact
import com.quanevan.cheese.module.dynamic.dialog.DynamicCommentInputDialog
import com.quanevan.cheese.module.dynamic.dialog.DynamicShareDialog
import com.quanevan.cheese.module.dynamic.presenter.DynamicDetailPresenter
import com.quanevan.cheese.module.dynamic.adapter.DynamicCommentStrategy
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.ui.activity.PhotoAlbumPreviewActivity
import com.quanevan.cheese.ui.activity.ReportActivity
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.EmptyUtils
import com.quanevan.cheese.utils.ShareUtils
import com.quanevan.cheese.view.ThreeGridLayout
import com.quanevan.cheese.widget.image.ImageLoader
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_dynamic_detaills.*

/**
 * Description 动态详情页面
 */
@SuppressLint("SetTextI18n")
class DynamicDetailActivity : MVPActivity<DynamicDetailPresenter>(),
    DynamicDetailContact.View, DynamicCommentStrategy.DynamicCommentClickListener,
    DynamicCommentInputDialog.OnCommentSendListener,
    OnRefreshLoadMoreListener {

    // Holds the comment rows. A refresh replaces them with fillItems and a load-more adds to them
    // with appendItems, both drawn through strategy.
    private lateinit var adapter: FasterAdapter<DynamicDetailCommentBean>
    // Created on first use and then reused; setComment points it at a post or a comment before
    // each show.
    private var commentInputDialog: DynamicCommentInputDialog? = null
    private lateinit var strategy: DynamicCommentStrategy
    // Null until loadDynamicDetails stores the first successful refresh result; the avatar click
    // does nothing while it is null.
    private var dynamic: DynamicDetailBean? = null
    // Built on the first share click that finds presenter data, then reused, so its title and
    // photo are fixed at that moment.
    private var dynamicShareDialog: DynamicShareDialog? = null

    // Set only when started through the startSelf overload that takes a DynamicItemBean; it lets
    // the header show before the network answers.
    private var extraData: DynamicItemBean? = null
    // Stays -1 unless an id extra was passed or extraData supplies its own id.
    private var dynamicId: Long = -1L

    override fun layoutId() = R.layout.activity_dynamic_detaills

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        refresh_layout.setOnRefreshLoadMoreListener(this)

        img_more.setImageResource(R.drawable.icon_dynamic_chat)
        // Removes any line limit so the full post text shows.
        tv_content.maxLines = Int.MAX_VALUE
        extraData = intent.getParcelableExtra(EXTRA_BASE_DATA)
        // Stays -1 when the page is opened by id only, and then commentSuccess posts no event.
        extraType = intent.getIntExtra(EXTRA_BASE_TYPE, -1)
        dynamicId = intent.getLongExtra(EXTRA_DYNAMIC_ID, -1L)
        recycleView.setHasFixedSize(true)
        recycleView.layoutManager = LinearLayoutManager(context!!)
        // Draws a 0.5dp divider under each row, inset 71dp at the start, on a white background.
        recycleView.addItemDecoration(
            LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setBottomInsetStart(DensityUtils.dpToPx(71f))
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(ContextCompat.getColor(context!!, R.color.color_eeeeee))
                .build()
        )
        strategy = DynamicCommentStrategy()
        strategy.setClickListener(this)
        adapter = FasterAdapter.Builder<DynamicDetailCommentBean>()
            .build()
        recycleView.adapter = adapter

        showFullLoading("")
        // A passed-in item wins over the id extra: its id replaces dynamicId before the presenter
        // is told which post to load.
        if (extraData != null) {
            dynamicId = extraData!!.id
            initBaseData()
        }
        // The presenter must have the id before pullToRefresh.
        presenter.setId(dynamicId)
        presenter.pullToRefresh()
        // The user cannot pull down to refresh, only swipe up for more comments. Reloads are
        // started in code (comment sent, like toggled, login event), and each one sets these two
        // flags again.
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setEnableLoadMore(true)
    }

    // Which list opened the page; commentSuccess maps the values 1 to 6 to event tags.
    private var extraType = -1
    // Fills the header from extraData alone and must only run when extraData is non-null. An
    // anonymous value of 0 shows the placeholder avatar and the fixed name; any other value shows
    // the author's photo and nickname.
    private fun initBaseData() {
        val data = extraData!!
        if (data.anonymous == 0) {
            ImageLoader.with(this)
                .load(R.drawable.icon_dynamic_anonymous_header)
                .into(img_header)
            tv_name.text = "匿名"
        } else {
            ImageLoader.with(this)
                .load(data.photoUrl)
                .into(img_header)
            tv_name.text = data.nickname
        }

        tv_time.visibility = View.VISIBLE
        tv_time.text = data.timeStr

        // Null and empty content both clear the text; otherwise emoji codes are turned into emoji.
        if (data.content != null) {
            if (data.content != "") {
                tv_content.text =
                    EmojiManager.getInstance().replaceEmoji(context, data.content)
            } else {
                tv_content.text = ""
            }
        } else {
            tv_content.text = ""
        }
        play_view.setAudio(data.audioUrl, data.audioLength)
        // The grid is hidden when the list is null or empty; otherwise tapping a picture opens the
        // full-screen preview.
        val pictures = data.pictureList
        if (pictures != null) {
            if (pictures.isNotEmpty()) {
                three_grid_layout.setImages(pictures, 9)
                three_grid_layout.setThreeGridOnClickListener(object :
                    ThreeGridLayout.OnItemClickListener {
                    override fun onItemClick(data: List<String>, position: Int) {
                        showImageAlbum(data, position)
                    }
                })
            } else {
                three_grid_layout.visibility = View.GONE
            }
        } else {
            three_grid_layout.visibility = View.GONE
        }
        // Early values from the list item; loadDynamicDetails overwrites both counts once the
        // server answers.
        tv_prise_number.text = "${data.warmNum}人点赞"
        tv_comment.text = "${data.commentsNum} 评论"
        val topics = data.topics
        if (topics != null) {
            if (topics.isNotEmpty()) {
                val topic = topics[0]
                tv_flag.text = "# ${topic.topic}"
            } else {
                tv_flag.visibility = View.GONE
            }
        } else {
            tv_flag.visibility = View.GONE
        }
    }

    @OnClick(
            R.id.tv_comment,
            R.id.btn_content,
            R.id.btn_face,
            R.id.img_share,
            R.id.btn_tab_share,
            R.id.img_header,
            R.id.tv_warning
    )
    // Bound by ButterKnife to the seven ids above.
    fun onClick(view: View) {
        when (view.id) {
            R.id.img_header -> {  // 跳转详情
                if (dynamic != null) {
                    // Only an isMentorAnchor of 0 or 1 opens the mentor page; other values ignore
                    // the tap.
                    if (dynamic!!.isMentorAnchor == 0 || dynamic!!.isMentorAnchor == 1) {
                        MentorDetailActivity.start(this, null, dynamic!!.userId.toString())
                    }
                }
            }
            R.id.tv_comment, R.id.btn_face, R.id.btn_content -> {
                // Commenting needs a login, then a mute check through the presenter before the
                // input dialog opens.
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(this@DynamicDetailActivity)
                    return
                }
                presenter.userForbid(Callback2 {
                    // The callback gives true when the user is muted; a muted user only gets a
                    // toast.
                    if (!(it as Boolean)) {
                        showCommentInputDialog(null)
                    } else {
                        showToast("您处于禁言模式，暂时不能回复动态")
                    }
                })
            }
            R.id.btn_tab_share, R.id.img_share -> {
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(this@DynamicDetailActivity)
                    return
                }
                // The title starts as the bean's title and is replaced by the first 100 characters
                // of the content when the content is not empty. For example, 250 characters of
                // content give their first 100, and 40 characters are used whole.
                var shareTitle: String? = null
                if (presenter.getDataBean() != null && dynamicShareDialog == null) {
                    //分享
                    val content = presenter.getDataBean()!!.content
                    shareTitle = presenter.getDataBean()!!.title
                    if (content != "") {
                        val length = content.length.coerceAtMost(100)
                        shareTitle = content.substring(0, length)
                    }
                    // The bean's share photo is replaced by the post's first picture when the post
                    // has any pictures.
                    var sharePhoto: String? = presenter.getDataBean()!!.sharePhoto
                    if (dynamic!!.pictureList != null) {
                        val pictures = dynamic!!.pictureList
                        if (pictures!!.isNotEmpty()) {
                            sharePhoto = pictures[0]
                        }
                    }
                    dynamicShareDialog = DynamicShareDialog(this)
                    // Val copies so the listener keeps the title and photo chosen here.
                    val finalsharePhoto: String? = sharePhoto
                    val finalShareTitle = shareTitle
                    dynamicShareDialog!!.setListener(object : DynamicShareDialog.OnShareListener {
                        override fun onShare(type: Int) {
                            ShareUtils.shareWeb(this@DynamicDetailActivity, presenter.getDataBean()!!.shareUrl, finalShareTitle, finalsharePhoto, "快来和我一起温暖TA~",
                                type, ShareUtils.ShareType.DYNAMIC, null)
                        }

                        override fun onReport() {
                            // Reports the post, passing the author's id and the post's id.
                            ReportActivity.startSelf(this@DynamicDetailActivity, presenter.getDataBean()!!.userId.toString(), dynamicId.toString(), 0)
                        }
                    })
                }
                dynamicShareDialog?.show()
            }
            R.id.tv_warning -> {
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(this@DynamicDetailActivity)
                    return
                }
                // Nothing happens until the post has loaded. The current isHasWarm is passed so
                // the presenter knows which way to toggle, and its callback reloads the whole page
                // to show the new state.
                if (dynamic != null) {
                    presenter.warning(dynamic!!.isHasWarm, Callback2 {
                        presenter.pullToRefresh()
                        refresh_layout.setEnableRefresh(false)
                        refresh_layout.setEnableLoadMore(true)
                    })
                }
            }
            else -> {
            }
        }
    }

    // A null comment means a reply to the post itself; a comment means a reply to that comment.
    private fun showCommentInputDialog(comment: DynamicDetailCommentBean?) {
        if (commentInputDialog == null) {
            commentInputDialog = DynamicCommentInputDialog(this)
            commentInputDialog!!.setSendListener(this)
        }
        commentInputDialog!!.setComment(comment)
        commentInputDialog!!.show()
    }

    // Draws the server copy of the post and keeps it in dynamic for the click handlers.
    private fun loadDynamicDetails(data: DynamicDetailBean) {
        dynamic = data
        img_mentor_flag.visibility = if (data.isMentorAnchor == 0 || data.isMentorAnchor == 1) View.VISIBLE else View.GONE

        // The chat icon is hidden when logged out or on one's own post; otherwise it shows only
        // for isMentorAnchor 0 or 1.
        if (App.user == null) {
            img_more.visibility = View.GONE
        } else {
            if ((data.userId == App.user.id)) {
                img_more.visibility = View.GONE
            } else {
                img_more.visibility = if (data.isMentorAnchor == 0 || data.isMentorAnchor == 1) View.VISIBLE else View.GONE
            }
        }

        // Anonymous posts (value 0) hide the mentor flag and the chat icon whatever the steps
        // above chose.
        if (data.anonymous == 0) {
            ImageLoader.with(this)
                .load(R.drawable.icon_dynamic_anonymous_header)
                .into(img_header)
            tv_name.text = "匿名"
            img_mentor_flag.visibility = View.GONE
            img_more.visibility = View.GONE
        } else {
            ImageLoader.with(this)
                .load(data.photoUrl)
                .into(img_header)
            tv_name.text = data.nickname
        }

        // Here the audio player shows only when there is an audio length or URL. The text view's
        // visibility is set again just below from the trimmed content, so only play_view's
        // visibility from this step stands.
        if (data.audioLength == 0 && data.audioUrl == "") {
            tv_content.visibility = View.VISIBLE
            play_view.visibility = View.GONE
        } else {
            tv_content.visibility = View.GONE
            play_view.visibility = View.VISIBLE
        }
        val content = data.content
        // Blank or whitespace-only content hides the text; otherwise the trimmed text is shown
        // with emoji replaced.
        if (content != null && content.trim() != "") {
            tv_content.visibility = View.VISIBLE
            tv_content.text =
                EmojiManager.getInstance().replaceEmoji(context, content.trim())
        } else {
            tv_content.visibility = View.GONE
            tv_content.text = ""
        }
        // Only done when no list item was passed in, because initBaseData has already filled the
        // grid in that case.
        if (extraData == null) {
            val pictures = data.pictureList
            if (pictures != null) {
                if (pictures.isNotEmpty()) {
                    three_grid_layout.setImages(pictures, 9)
                    three_grid_layout.setThreeGridOnClickListener(object :
                        ThreeGridLayout.OnItemClickListener {
                        override fun onItemClick(data: List<String>, position: Int) {
                            showImageAlbum(data, position)
                        }
                    })
                } else {
                    three_grid_layout.visibility = View.GONE
                }
            } else {
                three_grid_layout.visibility = View.GONE
            }
        }
        play_view.setAudio(data.audioUrl, data.audioLength)
        // Tapping toggles playback, keyed by this post's id.
        play_view.setOnClickListener {
            play_view.togglePlayWithId(1, dynamicId.toString())
        }

        val topics = data.topics
        if (topics != null && topics.isNotEmpty()) {
            tv_flag.text = "# ${topics[0].topic}"
        } else {
            tv_flag.visibility = View.GONE
        }
        // Collects one avatar URL for each warm entry, nulls included. The container turns
        // INVISIBLE, not GONE, when there are none, so it keeps its space.
        val avatars = arrayListOf<String?>()
        val warms = data.warms
        if (warms != null) {
            if (warms.isNotEmpty()) {
                warms.forEach { avatars.add(it.photoUrl) }
                ll_warm_container.visibility = View.VISIBLE
            } else {
                ll_warm_container.visibility = View.INVISIBLE
            }
        } else {
            ll_warm_container.visibility = View.INVISIBLE
        }

        // The like-count label is shown only when there are avatars, but its final text comes from
        // warmNum below. For example, 3 warms and a warmNum of 10 show "10人点赞".
        head_more.setItems(avatars, avatars.size)
        if (avatars.size != 0) {
            tv_prise_number.text = "${avatars.size}人点赞"
            tv_prise_number.visibility = View.VISIBLE
        } else {
            tv_prise_number.visibility = View.GONE
        }
        tv_warning.isSelected = data.isHasWarm
        tv_prise_number.text = "${data.warmNum}人点赞"
        tv_comment.text = "${data.commentsNum} 评论"
    }

    // Finishes the refresh, draws the post, then replaces the comment list with the first page.
    override fun onPullToRefreshSuccess(
        data: DynamicDetailBean,
        commentBean: DynamicDetailCommentPackageBean,
        highCommentId: Long
    ) {
        refresh_layout.finishRefresh()
        loadDynamicDetails(data)
        onLoadCommentData(commentBean)
    }

    // Always replaces the whole list and shows the empty label when the page has no records.
    override fun onLoadCommentData(data: DynamicDetailCommentPackageBean) {
        if (data.records.isEmpty()) {
            tv_empty_comment.visibility = View.VISIBLE
        } else {
            tv_empty_comment.visibility = View.GONE
        }
        adapter.fillItems(data.records, strategy)
    }

    // A null page is treated as empty. An empty page ends paging with no-more-data, so later
    // swipes load nothing more.
    override fun onPullToLoadSuccess(list: List<DynamicDetailCommentBean>?) {
        adapter.appendItems(list ?: emptyList(), strategy)
        if (EmptyUtils.isCollectionEmpty(list)) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        } else {
            refresh_layout.finishLoadMore()
            recycleView.requestLayout()
        }
    }

    // Passing false marks the load-more as failed.
    override fun onPullToLoadFailure() {
        refresh_layout.finishLoadMore(false)
    }

    // Reloads the page so the new comment and count show. It then posts the tag for the list that
    // opened the page; an extraType outside 1 to 6 posts nothing.
    override fun commentSuccess() {
        showToast("评论成功！")
        presenter.pullToRefresh()
        when (extraType) {
            1 -> EventPoster.post("dynamic_qa")
            2 -> EventPoster.post("dynamic_new")
            3 -> EventPoster.post("dynamic_hot")
            4 -> EventPoster.post("dynamic_follow")
            5 -> EventPoster.post("dynamic_mine")
            6 -> EventPoster.post("dynamic_topic")
        }
    }

    // Likes toggle on the item's current state. On success the item at position is read again, its
    // count moves by one, its flag is set from the callback value, and only that row is redrawn.
    override fun onLikeClick(data: DynamicDetailCommentBean, position: Int) {
        if (!App.isLogin()) {
            LoginActivity.launchLogin(this)
            return
        }
        if (data.isHasLike) {
            presenter.unLickCommend(data.id, Callback2 {
                val bean = adapter.getItem(position)
                bean.likeCount = bean.likeCount - 1
                bean.isHasLike = it as Boolean
                adapter.notifyItemChanged(position)
            })
        } else {
            presenter.lickCommend(data.id, Callback2 {
                val bean = adapter.getItem(position)
                bean.likeCount = bean.likeCount + 1
                bean.isHasLike = it as Boolean
                adapter.notifyItemChanged(position)
            })
        }
    }

    override fun onChatClick(userId: Long) {
        if (!App.isLogin()) {
            LoginActivity.launchLogin(this)
            return
        }
        // The chat page takes the id produced by ChatHelper.md5Id, not the raw user id.
        FaceMentorChatActivity.start(context, ChatHelper.md5Id(userId))
    }

    override fun onMentorDetailsClick(userId: Long) {
        MentorDetailActivity.start(this, null, userId.toString())
    }

    // A reply to a comment gets the same login and mute checks as a reply to the post.
    override fun onCommentClick(data: DynamicDetailCommentBean) {
        if (!App.isLogin()) {
            LoginActivity.launchLogin(this)
            return
        }
        presenter.userForbid(Callback2 {
            if (!(it as Boolean)) {
                showCommentInputDialog(data)
            } else {
                showToast("您处于禁言模式，暂时不能回复动态")
            }
        })
    }

    // The dialog gives the text and the quoted comment id. commentSuccess follows when the
    // presenter reports success.
    override fun onSend(comment: String, quoteCommentId: Long) {
        if (!App.isLogin()) {
            LoginActivity.launchLogin(this)
            return
        }
        presenter.addComment(comment, quoteCommentId)
    }

    // Builds one preview item per URL, in the same order, and opens the preview at the tapped
    // index.
    private fun showImageAlbum(data: List<String>, position: Int) {
        val param =
            PhotoPreviewParams()
        val albums =
            java.util.ArrayList<PhotoPreviewParams.PhotoAlbumItem>(data.size)
        param.list = albums
        param.index = position
        for (url in data) {
            val albumItem =
                PhotoPreviewParams.PhotoAlbumItem()
            albumItem.url = url
            albums.add(albumItem)
        }
        PhotoAlbumPreviewActivity.start(this, param, false)
    }

    // Only called if pull-down refresh is enabled, which the code here never does.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.pullToRefresh()
    }

    // Fetches the next page of comments; the result comes back through onPullToLoadSuccess or
    // onPullToLoadFailure.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.pullToLoad()
    }
    companion object {
        private const val EXTRA_BASE_DATA = "extra_base_data"
        private const val EXTRA_BASE_TYPE = "extra_base_type"
        /**
         * Public so other code can start the page with just an id; the other two keys are only set
         * by startSelf.
         */
        const val EXTRA_DYNAMIC_ID = "extra_dynamic_id"

        @JvmStatic
        fun startSelf(activity: Activity, bean: DynamicItemBean, type: Int) {
            val intent = Intent(activity, DynamicDetailActivity().javaClass)
            intent.putExtra(EXTRA_BASE_DATA, bean)
            intent.putExtra(EXTRA_BASE_TYPE, type)
            activity.startActivity(intent)
            // Slides the new page in from the right.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }

        @JvmStatic
        fun startSelf(activity: Activity, dynamicId: Long) {
            val intent = Intent(activity, DynamicDetailActivity().javaClass)
            intent.putExtra(EXTRA_DYNAMIC_ID, dynamicId)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    // After a login the same post is reloaded, so login-based parts such as the chat icon and like
    // state are drawn again.
    override fun onEventReceived(event: Event<*>) {
        when (event.tag) {
            "login_in" -> {
                presenter.setId(dynamicId)
                presenter.pullToRefresh()
                refresh_layout.setEnableRefresh(false)
                refresh_layout.setEnableLoadMore(true)
            }
        }
    }

}
