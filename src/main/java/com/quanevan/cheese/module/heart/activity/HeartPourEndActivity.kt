/*
 * Shows the wrap-up screen after a heart session ends. It reads a HeartLiveEndBean and a seat flag
 * from the intent, shows the mentor's summary, and below it a list of further sessions. The flag
 * picks one of two modes: a vertical list of pour records or a two-column grid of live rooms. Each
 * mode has its own adapter, strategy and presenter load. The presenter reports back through
 * loadIndexPour or loadIndexLive, and both drop the entry matching the ended session's id before
 * showing the rest.
 */
package com.quanevan.cheese.module.heart.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity
import com.quanevan.cheese.module.heart.adapter.HeartLiveListStrategy
import com.quanevan.cheese.module.heart.adapter.HeartPourListStrategy
import com.quanevan.cheese.module.heart.bean.HeartLiveBean
import com.quanevan.cheese.module.heart.bean.HeartLiveEndBean
import com.quanevan.cheese.module.heart.bean.HeartPourBean
import com.quanevan.cheese.module.heart.contact.HeartPourEndContact
import com.quanevan.cheese.module.heart.helper.HeartFDialogUtil
import com.quanevan.cheese.module.heart.helper.HeartRoomEntry
import com.quanevan.cheese.module.heart.presenter.HeartPourEndPresenter
import com.quanevan.cheese.utils.NetworkUtils
import com.quanevan.cheese.utils.SpanBuilder
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import kotlinx.android.synthetic.main.activity_heart_pour_end.*

@SuppressLint("SetTextI18n")
class HeartPourEndActivity : MVPActivity<HeartPourEndPresenter>(),
    HeartPourEndContact.View, FasterAdapter.OnItemClickListener {

    // Only one of the two adapters is built per instance and the other stays null, which
    // onItemClick relies on to tell which list was tapped.
    private var heartPourAdapter: FasterAdapter<HeartPourBean>? = null
    // Initialized only in the seat branch, so loadIndexPour can only run safely in that mode;
    // heartLiveStrategy is likewise set only in the other branch.
    private lateinit var heartPourStrategy: HeartPourListStrategy

    private var heartLiveAdapter: FasterAdapter<HeartLiveBean>? = null
    private lateinit var heartLiveStrategy: HeartLiveListStrategy

    // When true, the screen is in pour-records mode; when false, it is in live-grid mode.
    private var onTheSeat = false

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        recycler_content.setHasFixedSize(true)
        // A missing extra reads as false, giving the live grid.
        onTheSeat = intent.getBooleanExtra(EXTRA_ON_THE_SEAT, false)
        if (onTheSeat) {
            tv_title.text = "立即倾诉"
            recycler_content.layoutManager = LinearLayoutManager(context)
            //推荐的倾诉
            heartPourStrategy = HeartPourListStrategy()
            // The strategy's detail callback opens the mentor's page using mentorUserId converted
            // to a string.
            heartPourStrategy.setOnMentorDetailOnClick(object : HeartPourListStrategy.MentorDetailOnClick {
                override fun onMentorDetail(data: HeartPourBean) {
                    MentorDetailActivity.start(
                        this@HeartPourEndActivity,
                        null,
                        data.mentorUserId.toString()
                    )
                }
            })

            heartPourAdapter = FasterAdapter.Builder<HeartPourBean>()
                .setOnItemClickListener(this)
                .build()
            recycler_content.adapter = heartPourAdapter
            // Results come back through loadIndexPour.
            presenter.loadPourRecords()
        } else {
            tv_title.text = "听听ta们在说什么"
            // Live rooms are laid out two per row.
            recycler_content.layoutManager = GridLayoutManager(this, 2)
            heartLiveStrategy = HeartLiveListStrategy()
            heartLiveAdapter = FasterAdapter.Builder<HeartLiveBean>()
                .setOnItemClickListener(this)
                .build()
            recycler_content.adapter = heartLiveAdapter
            presenter.loadLiveRecords()
        }
        // infoBean is assigned here, and the presenter callbacks read its id when filtering.
        loadBaseInfo()
    }

    private lateinit var infoBean: HeartLiveEndBean
    private fun loadBaseInfo() {
        // startSelf always puts this extra, under the same key as EXTRA_HEART_LIVE_INFO.
        infoBean = intent.getParcelableExtra<HeartLiveEndBean>(EXTRA_HEART_LIVE_INFO)

        Glide.with(this).load(infoBean.photoUrl).into(img_mentor_header)
        tv_mentor_name.text = infoBean.mentorName
        tv_audit_num.text = infoBean.listenerCount
        tv_love_num.text = infoBean.loveCount
        // second is in seconds and is scaled to milliseconds for the formatter, e.g. 3725 becomes
        // 3725000.
        tv_pour_time.text = TimeFormatUtils.formatClockWithHours(infoBean.second * 1000L)
        tv_mentor_year.text = "从业${infoBean.jobTime}年"
        // Builds the consult-count, review-count and repurchase-rate line, with a color call after
        // each of the three numbers.
        tv_pour_detail.text = SpanBuilder.create("咨询")
            .append(infoBean.receptionCount.toString())
            .color(R.color.color_v2_282828)
            .append("人  评价")
            .append(infoBean.goodNumber.toString())
            .color(R.color.color_v2_282828)
            .append("条  复购")
            .append("${TimeFormatUtils.formatInteger(infoBean.repurchaseRate)}%")
            .color(R.color.color_v2_282828)
            .build()
    }

    override fun layoutId(): Int {
        return R.layout.activity_heart_pour_end
    }

    override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // Adapters are matched by reference, so in live mode, where heartPourAdapter is null, this
        // branch never matches.
        if (heartPourAdapter != null && adapter == heartPourAdapter) { //推荐的倾诉详情
            val heartPourBean = heartPourAdapter!!.getListItem(listPosition)
            HeartPourInfoActivity.startSelf(this, heartPourBean)
            // Closes this screen so the pour detail takes its place.
            finish()
        } else if (heartLiveAdapter != null && adapter == heartLiveAdapter) {
            // When offline, only an error dialog is shown and no room is entered.
            if (!NetworkUtils.isConnected()) {
                HeartFDialogUtil.netError(context)
                return
            }
            val liveBean = heartLiveAdapter!!.getListItem(listPosition)
            // The live item is converted with formatPourBean before being passed to enterRoom.
            HeartRoomEntry.enterRoom(this, liveBean.formatPourBean())
        }
    }

    // Removes the ended session by id, e.g. ids [5, 8] with infoBean.id 5 leave [8]. If nothing
    // remains, the title is hidden and the adapter is left as it was.
    override fun loadIndexPour(listPour: List<HeartPourBean>) {
        val formatList = ArrayList<HeartPourBean>()
        for (pourBean in listPour) {
            if (pourBean.id != infoBean.id) {
                formatList.add(pourBean)
            }
        }
        if (formatList.isEmpty()) {
            tv_title.visibility = View.GONE
            return
        }
        RecyclerUtils.setItems(formatList, heartPourStrategy, heartPourAdapter!!)
    }

    // Works the same way as loadIndexPour, but for live rooms and the grid adapter.
    override fun loadIndexLive(listLive: List<HeartLiveBean>) {
        val formatList = ArrayList<HeartLiveBean>()
        for (liveBean in listLive) {
            if (liveBean.id != infoBean.id) {
                formatList.add(liveBean)
            }
        }
        if (formatList.isEmpty()) {
            tv_title.visibility = View.GONE
            return
        }
        RecyclerUtils.setItems(formatList, heartLiveStrategy, heartLiveAdapter!!)
    }

    @OnClick(R.id.img_chat, R.id.img_close)
    fun onClick(view: View) {
        when (view.id) {
            R.id.img_close -> finish()
            // Opens a chat with the mentor using the IM account from the end info.
            R.id.img_chat -> FaceMentorChatActivity.start(this, infoBean.mentorImAccount)
        }
    }

    //事件监听
    override fun onEventReceived(event: Event<*>?) {
        // Only the "heart_end_finish" tag closes this screen; every other tag is ignored.
        when (event!!.tag) {
            "heart_end_finish" -> finish()
        }
    }

    companion object {
        private const val EXTRA_HEART_LIVE_INFO = "extra_heart_live_info"
        private const val EXTRA_ON_THE_SEAT = "extra_on_the_seat"

        /**
         * Lets Java callers invoke this without going through Companion.
         */
        @JvmStatic
        fun startSelf(activity: Activity?, endInfo: HeartLiveEndBean, onSeat: Boolean) {
            // A null activity makes this a no-op.
            if (activity == null) {
                return
            }
            // The literal keys are the same strings as EXTRA_HEART_LIVE_INFO and
            // EXTRA_ON_THE_SEAT, which onContentViewSet and loadBaseInfo read.
            activity.startActivity(
                Intent(activity, HeartPourEndActivity::class.java)
                    .putExtra("extra_heart_live_info", endInfo)
                    .putExtra("extra_on_the_seat", onSeat)
            )
            // Applies the slide-in transition to the activity just started.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
