/*
 * Runs a heart live room from the listener's side: it joins the room's IM group, plays the
 * mentor's stream through the shared call controller, and lists chat messages that arrive live or
 * from history. Joining the mic is a chain. The join dialog gives a coupon and a nickname, and the
 * presenter checks and then places the order. Once the order comes back through
 * onPourOrderPublished, callMentor rings the mentor and a wait countdown starts, ending in
 * onCallStateChanged on acceptance or in onCountDownFinish. When opened with an order already
 * placed, the screen runs the same callMentor as soon as the group is joined. The back arrow and
 * the back key both go through leaveRoom, which cancels an unanswered order before asking the
 * presenter to leave.
 */
package com.quanevan.cheese.module.heart.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.heart.adapter.HeartPourLiveStrategy
import com.quanevan.cheese.module.heart.bean.HeartLiveHouse
import com.quanevan.cheese.module.heart.bean.HeartPourBean
import com.quanevan.cheese.module.heart.bean.HeartPourLiveMessageBean
import com.quanevan.cheese.module.heart.bean.HeartRandomUerInfoBean
import com.quanevan.cheese.module.heart.bean.LiveHouseInfoBean
import com.quanevan.cheese.module.heart.call.HeartCallController
import com.quanevan.cheese.module.heart.contact.HeartPourLiveHouseContact
import com.quanevan.cheese.module.heart.contact2.HeartContact
import com.quanevan.cheese.module.heart.contact2.HeartLiveUserContact
import com.quanevan.cheese.module.heart.contact2.HeartMsgContact
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity
import com.quanevan.cheese.module.heart.bean.HeartPourSearchBean
import com.quanevan.cheese.module.heart.bean.HeartUserMuteInfo
import com.quanevan.cheese.module.heart.dialog.HeartLiveInputDialog
import com.quanevan.cheese.module.heart.dialog.HeartPourJoinDialog
import com.quanevan.cheese.module.heart.dialog.HeartPourSearchInfoDialog
import com.quanevan.cheese.ui.activity.WebActivity
import com.quanevan.cheese.module.heart.helper.HeartMessageUtils
import com.quanevan.cheese.module.heart.presenter.HeartPourLiveHousePresenter
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.pour.activity.SelectedCouponActivity
import com.quanevan.cheese.module.pour.bean.CouponItem
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean
import com.quanevan.cheese.widget.image.ImageLoader
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback

/**
 * <pre>
 *     desc   : 心窝直播间: 旁听咨询师的心窝, 发消息, 点赞, 上麦倾诉(倾诉订单), 离开
 * </pre>
 */
class HeartPourLiveHouseActivity : MVPActivity<HeartPourLiveHousePresenter>(),
        HeartPourLiveHouseContact.HeartPourLiveHouseView, HeartCallController.CallListener,
        HeartPourLiveStrategy.RechargeOnClickListener {

    /**
     * Intent keys: the room bean always comes, while the pour order and the random user only come
     * with startSelfWithBean.
     */
    companion object {
        private const val EXTRA_ROOM = "extra_room"
        private const val EXTRA_POUR = "extra_pour"
        private const val EXTRA_USER = "extra_user"

        /** Enters a room to listen. */
        @JvmStatic
        fun startSelf(activity: Activity, bean: HeartPourBean) {
            val intent = Intent(activity, HeartPourLiveHouseActivity::class.java)
            intent.putExtra(EXTRA_ROOM, bean)
            activity.startActivity(intent)
        }

        /** Enters a room with a pour order placed: the mentor is called at once. */
        @JvmStatic
        fun startSelfWithBean(activity: Activity, pourInfo: PublishPourDetailsBean, bean: HeartPourBean,
                              userInfo: HeartRandomUerInfoBean) {
            val intent = Intent(activity, HeartPourLiveHouseActivity::class.java)
            intent.putExtra(EXTRA_ROOM, bean)
            intent.putExtra(EXTRA_POUR, pourInfo)
            intent.putExtra(EXTRA_USER, userInfo)
            activity.startActivity(intent)
        }
    }

    /**
     * Set once in onContentViewSet; a start with no room finishes before it is set, which
     * onDestroy checks for.
     */
    private lateinit var room: HeartPourBean
    /**
     * Null until an order exists, whether passed in or placed from the join dialog. While it is
     * null, an accepted call is ignored, leaving does not cancel anything, and exitRoom passes
     * false to the end screen.
     */
    private var pourInfo: PublishPourDetailsBean? = null
    /**
     * callMentor needs this together with pourInfo; it comes from the intent or from the join
     * dialog's pick.
     */
    private var userInfo: HeartRandomUerInfoBean? = null
    /**
     * Kept so that a coupon picked in the coupon screen can be written back into the open dialog.
     */
    private var joinDialog: HeartPourJoinDialog? = null
    /**
     * One controller instance handles the room's stream and the mentor call, and it is released in
     * onDestroy.
     */
    private val controller: HeartCallController = HeartCallController.getInstance()
    private lateinit var adapter: FasterAdapter<HeartPourLiveMessageBean>
    private val strategy = HeartPourLiveStrategy()
    /**
     * Every message shown, in arrival order; the list only grows, and each addition hands all of
     * it to the adapter.
     */
    private val messages = ArrayList<HeartPourLiveMessageBean>()
    /**
     * Read by the presenter through getLastMessage; taken from the first live message of this room
     * and replaced by the last message of each history batch.
     */
    private var lastMessage: V2TIMMessage? = null
    private lateinit var statusText: TextView
    private lateinit var countDownText: TextView

    override fun layoutId() = R.layout.activity_heart_pour_live_house

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        // The heart coupon picker starts this screen as it closes, with no room: the room beneath shows again.
        room = intent.getParcelableExtra(EXTRA_ROOM) ?: return finish()
        pourInfo = intent.getParcelableExtra(EXTRA_POUR)
        userInfo = intent.getSerializableExtra(EXTRA_USER) as HeartRandomUerInfoBean?
        statusText = findViewById(R.id.tv_live_status)
        countDownText = findViewById(R.id.tv_count_down)
        findViewById<TextView>(R.id.tv_title).text = room.theme
        findViewById<TextView>(R.id.tv_mentor_name).text = room.mentorName
        ImageLoader.with(this).load(room.photoUrl).into(findViewById<ImageView>(R.id.img_mentor_header))

        strategy.setRechargeOnClickListener(this)
        adapter = FasterAdapter.Builder<HeartPourLiveMessageBean>().build()
        val recycler = findViewById<RecyclerView>(R.id.recycler_content)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        findViewById<View>(R.id.img_back).setOnClickListener { leaveRoom() }
        findViewById<View>(R.id.btn_praise).setOnClickListener { presenter.praiseClick() }
        findViewById<View>(R.id.btn_input).setOnClickListener { showInput() }
        findViewById<View>(R.id.btn_join).setOnClickListener { showJoin() }

        // The presenter is given the room and mentor ids and, when the screen was entered with an
        // order, that order's id.
        presenter.setRoomId(room.id, room.mentorId, room.mentorUserId, pourInfo?.id ?: "")
        // Registered before the group is joined and removed in onDestroy; the listener hears all
        // new IM messages and keeps only this room's.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener)
        // The controller is tied to this room id, then given this screen as listener and the
        // player, before play starts on the mentor's stream.
        controller.init(this, room.id.toString())
        controller.setListener(this)
        controller.initPlayer(this)
        controller.startPlay(room.mentorUserId.toString())
        showLoading(null)
        presenter.getLiveHouseInfo()
        // Everything below waits for the group join; if the join fails, the stream still plays but
        // no welcome, history or mentor call follows.
        HeartLiveHouse.addGroup(room.id, Callback { joined ->
            if (joined) {
                presenter.enterOrderLeaveRoom()
                addMessage(systemMessage(HeartMsgContact.HEART_POUR_USER_ENTER + room.mentorName + HeartMsgContact.HEART_POUR_USER_ENTER_EMPTY))
                presenter.pullToRefresh()
                if (App.user.isVip) {
                    // VIP users also announce their entry to the room.
                    HeartMessageUtils.vipEnter(room.id)
                }
                // Does nothing when the screen was entered only to listen, since callMentor needs
                // both an order and a user.
                callMentor()
            }
        })
    }

    /** With a pour order placed, the mentor is called and the 60-second wait starts. */
    private fun callMentor() {
        val order = pourInfo ?: return
        val user = userInfo ?: return
        HeartMessageUtils.callMentor(room, order, user, Callback { error ->
            if (error != null) {
                // On failure the error is toasted and no wait starts, so the countdown line stays
                // hidden.
                showToast(error.message)
                return@Callback
            }
            // On success the controller waits for the answer, the waiting line appears and the
            // presenter's countdown runs; acceptance and timeout both arrive later through
            // callbacks.
            controller.waitForAnswer()
            showCountDown(true)
            presenter.startDownTime()
        })
    }

    private fun systemMessage(content: String): HeartPourLiveMessageBean {
        // Sender id -1 and the system user status mark the assistant; headOnClick opens that
        // status as a mentor card.
        return HeartLiveHouse.heartChatMessage(HeartContact.HEART_POUR_ChAT_MESSAGE, -1L, "心窝小助手", null,
                HeartLiveUserContact.HEART_POUR_SYSTEM, false, content, 1)
    }

    private fun addMessage(message: HeartPourLiveMessageBean) {
        messages.add(message)
        RecyclerUtils.setItems(messages, strategy, adapter)
    }

    private fun showInput() {
        val dialog = HeartLiveInputDialog(this, room.id)
        // Only sending is handled; drafts are dropped.
        dialog.setOnMsgSendListener(object : HeartLiveInputDialog.OnMsgSendListener {
            override fun onMsgSend(content: String) {
                sendChat(content)
            }

            override fun draftMessage(content: String) {
            }
        })
        dialog.show()
    }

    private fun sendChat(content: String) {
        val bean = HeartLiveHouse.heartChatMessage(HeartContact.HEART_POUR_ChAT_MESSAGE, App.user.id ?: 0L,
                App.user.nickname, App.user.avatar, 4 /* a user's message (HeartPourLiveStrategy); 5 lists as a join */, App.user.isVip, content, 1)
        // The chat bean travels as JSON bytes inside a custom message, the format parseMessage
        // reads back.
        val message = V2TIMManager.getMessageManager().createCustomMessage(Gson().toJson(bean).toByteArray())
        V2TIMManager.getMessageManager().sendMessage(message, null, room.id.toString(), V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                false, null, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onProgress(progress: Int) {}

            override fun onSuccess(sent: V2TIMMessage) {
                // Your own message joins the list only after the send succeeds; an error toasts
                // the IM description and adds nothing.
                addMessage(bean)
            }

            override fun onError(code: Int, desc: String) {
                showToast(desc)
            }
        })
    }

    /** A room message: chat messages are listed; the others are the room's signals. */
    private fun parseMessage(message: V2TIMMessage): HeartPourLiveMessageBean? {
        // Non-custom messages and data that is not valid JSON both give null, so callers skip
        // them.
        val custom = message.customElem ?: return null
        return try {
            Gson().fromJson(String(custom.data), HeartPourLiveMessageBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private val messageListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            // The listener hears messages for every group, so other rooms are dropped first.
            if (msg.groupID != room.id.toString()) {
                return
            }
            // Kept only if unset, and set before parsing, so even a non-chat message of this room
            // can become the cursor.
            lastMessage = lastMessage ?: msg
            val bean = parseMessage(msg) ?: return
            if (bean.cmd == HeartContact.HEART_POUR_ChAT_MESSAGE) {
                addMessage(bean)
            }
        }
    }

    override fun showLiveHouseInfo(data: LiveHouseInfoBean) {
        setLiveStatus(data.status)
    }

    /** Status 2: the room is live and its seat is free; any other status: the mentor's room has ended. */
    override fun setLiveStatus(status: Int) {
        statusText.text = if (status == 2) "心窝倾诉中" else "心窝已结束"
        if (status != 2) {
            // An ended room stops the presenter's timer and pauses the stream.
            presenter.cancelTimer()
            controller.pauseRtc()
        }
    }

    override fun showCountDown(show: Boolean) {
        // This visibility also serves as the waiting flag: leaveRoom cancels the order only while
        // the line is visible.
        countDownText.visibility = if (show) View.VISIBLE else View.GONE
        countDownText.text = "正在等待咨询师接听..."
    }

    override fun onCountDownFinish() {
        // The mentor never answered, so the ringing stops and the refund notice is listed.
        controller.stopRinging()
        addMessage(systemMessage("咨询师暂未接听，本次倾诉未开始，费用将原路退回"))
    }

    override fun onPourOrderPublished(data: com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean) {
        // The order placed from the join dialog is stored, and then the mentor is called with the
        // nickname picked there.
        pourInfo = data
        callMentor()
    }

    override fun onPraiseSuccess(data: String) {
        findViewById<TextView>(R.id.tv_praise_count).text = data
        // The new count is also broadcast to the room.
        HeartMessageUtils.heartAnimMessage(room.id, data)
    }

    override fun getLastMessage(): V2TIMMessage? = lastMessage

    override fun showHistoryMessages(messages: List<V2TIMMessage>) {
        // Only chat messages from the batch are listed; an empty batch leaves the cursor as it
        // was.
        messages.mapNotNull { parseMessage(it) }
                .filter { it.cmd == HeartContact.HEART_POUR_ChAT_MESSAGE }
                .forEach { addMessage(it) }
        if (messages.isNotEmpty()) {
            lastMessage = messages.last()
        }
    }

    override fun showLiveTime(time: String) {
        findViewById<TextView>(R.id.tv_live_time).text = time
    }

    /** The mentor took the call: the pour starts on the mic and is paid for while it lasts. */
    override fun onCallStateChanged(userId: String, state: Int) {
        // Any other state, or an acceptance with no order, is ignored.
        if (state == HeartContact.HEART_POUR_ACCEPT_CALL_VOICE && pourInfo != null) {
            // Stops the ringing and the wait countdown, hides the waiting line, joins the mic and
            // starts the live timer from 0.
            controller.stopRinging()
            presenter.disposeCountDownDisposable()
            showCountDown(false)
            controller.joinRoom(App.user.id ?: 0L, 20)
            presenter.startLiveRoomTimer(0)
            presenter.refundPourService(1, null)
            addMessage(systemMessage(HeartMsgContact.HEART_POUR_MENTOR_START))
        }
    }

    override fun onRtcError(errorCode: Int, errorMsg: String) {
        showToast(errorMsg)
    }

    override fun onRemoteUserEnter(userId: String) {}

    override fun onUserAudioChanged(userId: String, available: Boolean) {}

    override fun onTip(tip: String) {
        addMessage(systemMessage(tip))
    }

    override fun onNetworkWeak(networkWeakTip: String) {
        showToast(networkWeakTip)
    }

    override fun rechargeOnClick(data: HeartPourLiveMessageBean) {}

    /** A tap on a user's avatar: the user's card (status 1: report them; 2: a mentor, also their page). */
    override fun headOnClick(data: HeartPourLiveMessageBean) {
        // The system user status opens the card as status 2, and any other user opens it as status
        // 1.
        val status = if (data.userStatus == HeartLiveUserContact.HEART_POUR_SYSTEM) 2 else 1
        val dialog = HeartPourSearchInfoDialog(this, status, HeartUserMuteInfo())
        dialog.setHeartPourSearchInfoOnClickListener(object : HeartPourSearchInfoDialog.HeartPourSearchInfoOnClickListener {
            override fun onItemClick(bean: HeartPourSearchBean, userStatus: HeartUserMuteInfo) {
                // Item 1 opens the room mentor's page, whichever user was tapped; item 2 reports
                // the tapped message's user id.
                when (bean.id) {
                    1 -> {
                        val intent = Intent(this@HeartPourLiveHouseActivity, MentorDetailActivity::class.java)
                        intent.putExtra("extra_mentor_id", room.mentorUserId)
                        startActivity(intent)
                    }
                    2 -> HeartReportActivity.startSelf(this@HeartPourLiveHouseActivity, data.userId.toString())
                }
            }
        })
        dialog.show()
    }

    /** Joining the mic: pick a coupon and a random nickname, then the order is checked and placed. */
    private fun showJoin() {
        val dialog = HeartPourJoinDialog(this, room)
        joinDialog = dialog
        dialog.setUserJoinOnClickListener(object : HeartPourJoinDialog.JoinActionListener {
            override fun enterOnClick(couponId: String, couponTime: Int, userInfo: HeartRandomUerInfoBean) {
                // The nickname picked here is kept for callMentor once the order is placed.
                this@HeartPourLiveHouseActivity.userInfo = userInfo
                val price = room.price.toString()
                showLoading(null)
                // The order is checked first, and only an isOrder answer places it, with loading
                // left on; otherwise loading ends and the server's msg is toasted.
                presenter.sendPourOutOrderValid(price, couponId, room.id.toString(), room.mentorUserId.toString(), Callback { valid ->
                    if (valid.isOrder) {
                        presenter.sendPourOutOrder(price, couponId, room.mentorUserId.toString(), room.id.toString(), userInfo.id)
                    } else {
                        hideLoading()
                        showToast(valid.msg)
                    }
                })
            }

            override fun protocolOnClick() {
                WebActivity.openRoute(this@HeartPourLiveHouseActivity, "心窝倾诉协议", getString(R.string.web_pour_protocol))
            }

            override fun couponOnClick(couponId: String) {
                // The picked coupon comes back as the "pour_select_coupon" event handled in
                // onEventReceived.
                SelectedCouponActivity.startWithHeartFlag(this@HeartPourLiveHouseActivity, couponId, true)
            }
        })
        dialog.show()
    }

    /** The coupon picked for the join dialog (null: none). */
    override fun onEventReceived(event: Event<*>) {
        if (event.tag == "pour_select_coupon") {
            joinDialog?.setCouponInfo(event.body as CouponItem?)
        }
    }

    override fun onBackPressed() {
        leaveRoom()
    }

    private fun leaveRoom() {
        showLoading(null)
        presenter.enterOrderLeaveRoom()
        // Leaving while the mentor is still being called cancels the pour order, and the mentor is told.
        if (pourInfo != null && countDownText.visibility == View.VISIBLE) {
            // The mentor is told of the cancel without waiting, but exitRoom only runs once
            // cancelOrder answers.
            HeartMessageUtils.userCancel(room.id, Callback { })
            presenter.cancelOrder(Callback { exitRoom() })
        } else {
            exitRoom()
        }
    }

    private fun exitRoom() {
        presenter.leaveHouse(Callback { end ->
            if (end != null) {
                HeartPourEndActivity.startSelf(this, end, pourInfo != null)
            }
            finish()
        })
    }

    override fun onDestroy() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener)
        presenter.cancelTimer()
        presenter.disposeLiveTimer()
        // room is unset after an early finish with no room, and then the controller was never
        // started, so it is neither stopped nor released.
        if (::room.isInitialized) {
            controller.stopRinging()
            controller.release()
        }
        super.onDestroy()
    }
}
