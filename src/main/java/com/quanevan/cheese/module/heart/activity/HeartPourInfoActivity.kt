/*
 * Shows a booking screen for one listener's talk offer, built from the HeartPourBean passed in by
 * startSelf: the listener's profile, per-minute and per-hour prices (VIP-discounted where
 * applicable), an experience coupon and a random anonymous identity for the caller. The presenter
 * loads the coupon and the random identity on start, and each arrives later through loadCouponInfo
 * or a callback. Tapping enter runs a chain: protocol check, single-room check, microphone
 * permission, order validation and then order creation. The last step reports back through
 * PublishPourSuccess, which opens the live room. couponId, couponTime and userRandomInfo are
 * shared between these steps and the coupon-selection event.
 */
package com.quanevan.cheese.module.heart.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.heart.bean.HeartPourBean
import com.quanevan.cheese.module.heart.bean.HeartRandomUerInfoBean
import com.quanevan.cheese.module.heart.call.HeartCallController
import com.quanevan.cheese.module.heart.contact.HeartPourInfoContact
import com.quanevan.cheese.module.heart.dialog.HeartPourChargeDialog
import com.quanevan.cheese.module.heart.helper.HeartRoomEntry
import com.quanevan.cheese.module.heart.presenter.HeartPourInfoPresenter
import com.quanevan.cheese.module.mine.activity.VIPWebViewActivity
import com.quanevan.cheese.module.pour.activity.SelectedCouponActivity
import com.quanevan.cheese.module.pour.bean.CouponBean
import com.quanevan.cheese.module.pour.bean.CouponItem
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean
import com.quanevan.cheese.module.pour.bean.ValidPourBean
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.ui.activity.WebActivity
import com.quanevan.cheese.utils.ActivityUtils
import com.quanevan.cheese.utils.PriceSpanBuilder
import com.quanevan.cheese.utils.RechargePayHelper
import com.quanevan.cheese.utils.SpanBuilder
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.widget.helper.ToastManager
import kotlinx.android.synthetic.main.activity_heart_pour_info.*

@SuppressLint("SetTextI18n")
class HeartPourInfoActivity : MVPActivity<HeartPourInfoPresenter>(), HeartPourInfoContact.View {
    companion object {
        private const val EXTRA_BASE_DATA = "extra_base_data"

        @JvmStatic
        fun startSelf(activity: Activity, bean: HeartPourBean) {
            // Logged-out users go to login instead, so this screen is only opened while logged in.
            if (!App.isLogin()) {
                LoginActivity.launchLogin(activity)
                return
            }
            val intent = Intent(activity, HeartPourInfoActivity::class.java)
            intent.putExtra(EXTRA_BASE_DATA, bean)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    // Assigned first in onContentViewSet, and every later step reads it.
    private lateinit var extraInfo: HeartPourBean
    // Stays null until the first random identity arrives; an order cannot be placed while it is
    // null.
    private var userRandomInfo: HeartRandomUerInfoBean? = null
    // An empty id means no coupon is selected; couponTime is -1 in that same state.
    private var couponId = ""
    private var couponTime = -1 //优惠券时间
    //用户协议是否同意
    private var checkProtocol: Boolean = true

    //VIP折扣比例
    val discount: Double = if (App.user.isVip) {
        // The user's discount is on a ten-point scale, so 8.0 becomes the multiplier 0.8; a zero
        // discount or a non-VIP user gives 1.0. The value is computed once, when the activity is
        // created.
        if (App.user.discount != 0.0) {
            (App.user.discount / 10.0)
        } else {
            1.0
        }
    } else {
        1.0
    }

    override fun layoutId(): Int {
        return R.layout.activity_heart_pour_info
    }

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        extraInfo = intent.getParcelableExtra(EXTRA_BASE_DATA)

        tv_vip_price.text = SpanBuilder.create("VIP优惠价：").append("0.8").color(R.color.color_v2_ffb444).append("元/分钟").build()
        tv_title.setTitle(extraInfo.theme)
        Glide.with(this).load(extraInfo.photoUrl).into(img_mentor_header)
        tv_mentor_name.text = extraInfo.mentorName
        // A jobTime of -1 means no years are shown, only the title.
        tv_mentor_flag.text = if (extraInfo.jobTime == -1) {
            extraInfo.title
        } else {
            "${extraInfo.title}/从业${extraInfo.jobTime}年"
        }
        tv_mentor_say.text = extraInfo.topic.toString().trim()

        // For example, with a price of 2 and discount 0.8, VIPs see 1.6 per minute, a
        // struck-through 2 per minute and 96 per hour.
        if (App.user.isVip) {
            img_vip.visibility = View.VISIBLE
            tv_price.text = SpanBuilder.create(PriceSpanBuilder.buildPriceText(extraInfo.price * discount).toString()).size(24, true).bold().color(R.color.color_v2_ff3f3f).append(" 元/分钟").build()
            tv_price_del.text = TimeFormatUtils.formatInteger(extraInfo.price) + "元/分钟"
            tv_price_del.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            tv_price_del.visibility = View.VISIBLE
            tv_hour_price.text = TimeFormatUtils.formatInteger(extraInfo.price * discount * 60) + "元/小时"
            ll_vip.visibility = View.GONE
        } else {
            img_vip.visibility = View.GONE
            tv_price.text = SpanBuilder.create(TimeFormatUtils.formatInteger(extraInfo.price)).size(24, true).bold().color(R.color.color_v2_ff3f3f).append("元/分钟").build()
            tv_price_del.visibility = View.GONE
            // Non-VIP prices are undiscounted, and the VIP upsell row is shown instead.
            tv_hour_price.text = TimeFormatUtils.formatInteger(extraInfo.price * 60) + "元/小时"
            ll_vip.visibility = View.VISIBLE
        }

        tv_protocol.text = SpanBuilder.create("我已阅读并同意").append("<倾诉协议>").build()

        // Both requests run without waiting on each other; their results fill the coupon row and
        // the user header when they arrive.
        presenter.getCouponInfo(extraInfo.mentorId.toString())
        loadRandomInfo()

        // The checkbox starts ticked because checkProtocol defaults to true.
        img_check.isSelected = checkProtocol
        startEnterAnimation()
    }

    private fun startEnterAnimation() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.enlarge)
        // Keeps the enlarged end state after the animation finishes instead of snapping back.
        animation.fillAfter = true
        img_enter.startAnimation(animation)
    }

    override fun loadCouponInfo(data: CouponBean?) {
        // A null or empty result hides the coupon row; otherwise only the first record is used.
        if (data == null || data.records.isEmpty() || data.records.isEmpty()) {
            ll_coupon.visibility = View.GONE
            return
        }
        ll_coupon.visibility = View.VISIBLE
        // The saving is the per-minute price times the coupon minutes; for example, 1.6 times 10
        // minutes shows 16 元.
        tv_coupon.text = SpanBuilder.create("已使用").append(data.records[0].time.toString()).append("分钟体验券为您节省").append(TimeFormatUtils.formatInteger(extraInfo.price * discount * data.records[0].time)).color(R.color.color_v2_ff3f3f).append("元").build()
        // Stored so the order request and the live room receive the same coupon.
        couponId = data.records[0].id
        couponTime = data.records[0].time
    }

    @OnClick(R.id.img_random, R.id.ll_coupon, R.id.img_check, R.id.tv_protocol, R.id.img_enter, R.id.open_vip)
    fun onClick(view: View) {
        when (view.id) {
            R.id.img_random -> {
                loadRandomInfo()
            }
            R.id.img_check -> {
                checkProtocol = !checkProtocol
                img_check.isSelected = checkProtocol
            }
            R.id.img_enter -> {
                if (!checkProtocol) {
                    showToast("请先阅读并同意用户协议")
                    return
                }
                // An empty room id means the user is in no room; re-entering the same room is
                // allowed.
                if (HeartCallController.getRoomId() != "" && HeartCallController.getRoomId() != extraInfo.id.toString()) {
                    ToastManager.getInstance().showText("请先退出当前房间后，再进入新的房间~")
                    return
                }
                // Nothing further happens unless the record permission is granted.
                HeartRoomEntry.requestRecordPermission(this, object : Callback2<Boolean> {
                    override fun call(granted: Boolean) {
                        if (!granted) return
                        showLoading("")
                        //折扣金额
                        val discountPrice = if (extraInfo.discount != 0f) {
                            extraInfo.discount * extraInfo.price / 10.0
                        } else {
                            extraInfo.price
                        }
                        val mPrice = discountPrice.toString()
                        //检查下单状态是否可用，如果可用且不需要支付跳到直播页，否则弹窗
                        presenter.sendPourOutOrderValid(mPrice, couponId, extraInfo.id.toString(), extraInfo.mentorUserId.toString(), object : Callback2<ValidPourBean> {
                            override fun call(result: ValidPourBean) {
                                if (result.isOrder) {//可以下单
                                    if (result.msg == null || result.msg == "") {//不需要支付
                                        val randomInfo = userRandomInfo
                                        // The random identity may still be loading, so the user is
                                        // asked to retry and a new fetch is started.
                                        if (randomInfo == null) {
                                            dismissLoading()
                                            showToast("正在获取随机身份，请稍后再试")
                                            loadRandomInfo()
                                            return
                                        }
                                        presenter.sendPourOutOrder(mPrice, couponId, extraInfo.mentorUserId, extraInfo.id, randomInfo.id)
                                    } else {
                                        dismissLoading()
                                        loadPop(result)
                                    }
                                } else {
                                    dismissLoading()
                                    loadPop(result)
                                }
                            }
                        })
                    }
                })
            }
            R.id.ll_coupon -> { //选择优惠券
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(this)
                    return
                }
                // Passes the current selection along; the chosen coupon comes back as the
                // pour_select_coupon event.
                SelectedCouponActivity.startWithHeartFlag(this, couponId, true)
            }
            R.id.open_vip -> {
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(this)
                    return
                }
                ActivityUtils.startActivity2(this, VIPWebViewActivity::class.java, true)
            }
            R.id.tv_protocol -> {
                WebActivity.openRoute(this, "心窝倾诉协议", getString(R.string.web_pour_protocol))
            }
        }
    }

    /**
     * 加载弹窗
     */
    private fun loadPop(result: ValidPourBean) {
        // Type 3 opens a recharge dialog with the returned price and message; any other type shows
        // the message as a toast.
        if (result.type != 3) {
            showToast(result.msg)
        } else {
            HeartPourChargeDialog(this, result.price, result.msg, false).apply {
                setAccountRechargeOnClickListener(object : HeartPourChargeDialog.AccountRechargeOnClickListener {
                    override fun accountRechargeOnClick(payType: Int, money: String) {
                        // Starts payment with the amount and method chosen in the dialog, then
                        // closes it.
                        RechargePayHelper.payRecharge(this@HeartPourInfoActivity.context, money, payType, null)
                        dismiss()
                    }
                })
                show()
            }
        }
    }

    override fun PublishPourSuccess(data: PublishPourDetailsBean) {
        // Coupon details are copied into the order data only when a coupon is selected.
        if (couponId != "") {
            data.couponId = couponId
            data.couponTime = couponTime
        }
        // userRandomInfo is non-null here because the order is only sent after that check, and it
        // is never reset to null. The activity finishes so Back does not return to booking.
        HeartPourLiveHouseActivity.startSelfWithBean(this, data, extraInfo, userRandomInfo!!)
        finish()
    }

    private fun loadRandomInfo() {
        presenter.getRandomUserInfo(object : Callback2<HeartRandomUerInfoBean> {
            override fun call(bean: HeartRandomUerInfoBean?) {
                // A null result keeps any identity already shown.
                if (bean != null) {
                    userRandomInfo = bean
                    Glide.with(this@HeartPourInfoActivity).load(bean.photoUrl).into(img_user_header)
                    tv_user_nickname.text = bean.nickname
                }
            }
        })
    }

    override fun onEventReceived(event: Event<*>) {
        if (event.tag == "pour_select_coupon") {
            // A null body clears the selection back to the same empty state the screen starts
            // with.
            val couponItem = event.body as CouponItem?
            if (couponItem != null) {
                // Same saving formula as loadCouponInfo.
                tv_coupon.text = SpanBuilder.create("已使用").append(couponItem.time.toString()).append("分钟体验券为您节省").append(TimeFormatUtils.formatInteger(extraInfo.price * discount * couponItem.time)).color(R.color.color_v2_ff3f3f).append("元").build()
                couponId = couponItem.id
                couponTime = couponItem.time
            } else {
                tv_coupon.text = "请选择体验券"
                couponId = ""
                couponTime = -1
            }
        }
    }
}
