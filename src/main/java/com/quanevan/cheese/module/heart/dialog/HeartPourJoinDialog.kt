/*
 * Bottom-anchored confirmation dialog for joining an anonymous pour-out room: it shows the
 * per-minute and hourly price, with a discount for VIP users, fetches a random nickname and
 * avatar, and preselects the first available experience coupon. initView starts two network
 * requests whose results arrive later on the main thread and fill couponId, couponTime and
 * userInfo. The host registers a JoinActionListener through setUserJoinOnClickListener. The enter
 * button hands the chosen coupon and nickname to that listener and closes the dialog. After a
 * coupon click, the host can replace the coupon through setCouponInfo.
 */
package com.quanevan.cheese.module.heart.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.module.heart.bean.HeartPourBean
import com.quanevan.cheese.module.heart.bean.HeartRandomUerInfoBean
import com.quanevan.cheese.module.mine.activity.VIPWebViewActivity
import com.quanevan.cheese.module.pour.bean.CouponBean
import com.quanevan.cheese.module.pour.bean.CouponItem
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainTransformer
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.utils.PriceSpanBuilder
import com.quanevan.cheese.utils.RoundedImageView
import com.quanevan.cheese.utils.ScreenUtils
import com.quanevan.cheese.utils.SpanBuilder
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.view.PFMTextView
import com.quanevan.cheese.view.tui.TUIImageView
import com.quanevan.cheese.view.tui.TUILinearLayout
import com.quanevan.cheese.widget.helper.ToastManager
import io.reactivex.disposables.Disposable

/**
 * description：匿名倾诉，即将加入
 */
@SuppressLint("SetTextI18n")
class HeartPourJoinDialog(context: Context, extraRoomInfo: HeartPourBean) : BaseDialog(context) {

    /**
     * An empty couponId with a couponTime of 0 means no coupon is chosen; setCouponInfo and
     * showCouponInfo always set both together.
     */
    private var couponId: String = ""
    private var couponTime: Int = 0
    /**
     * Stays null until a nickname request succeeds, and the enter button is refused while it is
     * null.
     */
    private var userInfo: HeartRandomUerInfoBean? = null
    private var roomInfo: HeartPourBean = extraRoomInfo
    var roomPrice: Double = extraRoomInfo.price
    private var joinListener: JoinActionListener? = null
    /**
     * The user's discount is stored in tenths, so 8.0 becomes 0.8, and 0.0 means no discount
     * (1.0). It is read once at construction, so later changes to App.user do not affect an open
     * dialog.
     */
    val discount = if (App.user.discount == 0.0) 1.0 else App.user.discount / 10

    override fun getLayoutId(): Int {
        return R.layout.dialog_heart_pour_join
    }

    override fun initView() {
        // Full-width bottom sheet; with setCancelable(false), the back key and outside taps do not
        // close it, so only img_dismiss or entering does.
        window!!.attributes.width = ScreenUtils.getSystemWidth()
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.BottomDialog)
        setCancelable(false)
        //设置VIP价格
        val vipPrice = findViewById<TextView>(R.id.tv_vip_price)
        // The VIP price label uses the fixed text "0.8", independent of roomPrice and discount.
        vipPrice.text = SpanBuilder.getBuilder("VIP优惠价：")
            .append("0.8").setForegroundColor(R.color.color_v2_ffb444)
            .append("元/分钟").create()

//        设置用户是否是VIP
        if (App.user.isVip) {
            findViewById<ImageView>(R.id.img_vip).visibility = View.VISIBLE
            //VIP
            //折扣
            val discountTime = roomPrice * discount
            // The discounted per-minute price is shown through buildPriceText, with at most two
            // decimals. With price 2.0 and discount 0.8 it shows "1.6".
            findViewById<TextView>(R.id.tv_price).text = SpanBuilder.getBuilder(PriceSpanBuilder.buildPriceText(discountTime).toString()).setAbsoluteSize(24, true).setBold().setForegroundColor(R.color.color_v2_ff3f3f).append(" 元/分钟").create()
            // The undiscounted price is shown struck through next to the discounted one.
            findViewById<TextView>(R.id.tv_price_del).text =
                TimeFormatUtils.formatInteger(roomPrice) + "元/分钟"
            // Assigning the flag replaces the TextView's other paint flags instead of combining
            // with them.
            findViewById<TextView>(R.id.tv_price_del).paintFlags =
                Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView>(R.id.tv_price_del).visibility = View.VISIBLE
            // Hourly price is price × discount × 60, so price 2.0 with discount 0.8 gives 96.
            findViewById<TextView>(R.id.tv_hour_price).text =
                TimeFormatUtils.formatInteger(roomPrice * discount * 60) + "元/小时"
            // VIP users don't see the open-VIP row; non-VIP users see it in the else branch.
            findViewById<LinearLayout>(R.id.ll_vip).visibility = View.GONE

        } else {
            //非VIP
            findViewById<ImageView>(R.id.img_vip).visibility = View.GONE
            findViewById<TextView>(R.id.tv_price).text = SpanBuilder.getBuilder(TimeFormatUtils.formatInteger(roomPrice)).setAbsoluteSize(24, true).setBold().setForegroundColor(R.color.color_v2_ff3f3f).append("元/分钟").create()
            findViewById<TextView>(R.id.tv_price_del).visibility = View.GONE
            findViewById<TextView>(R.id.tv_hour_price).text =
                TimeFormatUtils.formatInteger(roomPrice * 60) + "元/小时"
            findViewById<LinearLayout>(R.id.ll_vip).visibility = View.VISIBLE

        }
        //加载用户须知
        findViewById<TextView>(R.id.tv_coupon).setText("请选择体验券")
        // This label is also the click target that asks the listener to show the agreement.
        findViewById<TextView>(R.id.tv_protocol).text = SpanBuilder.getBuilder("我已阅读并同意<倾诉协议>").setForegroundColor(R.color.color_v2_afb3c3).create()
        //设置体验券信息
        getCouponInfo()
        //加载用户昵称
        loadRandomInfo()
        //初始化协议的选中状态
        val tvCheck = findViewById<TUIImageView>(R.id.tv_check)
        // The agreement starts checked; tv_enter refuses to continue once it is unchecked.
        tvCheck.setSelected(true)
        loadBtnAnim()
    }

//    初始化button的动画
    private fun loadBtnAnim() {
        // fillAfter keeps the button in its final animated state after the animation ends.
        val animation = AnimationUtils.loadAnimation(context, R.anim.enlarge)
        animation.fillAfter = true
        findViewById<ImageView>(R.id.tv_enter).startAnimation(animation)
    }

    /**
     * A non-null item shows the saving as roomPrice × discount × minutes, so price 2.0, no
     * discount and a 10-minute coupon give 20. A null item restores the prompt and clears the id
     * and time.
     */
    fun setCouponInfo(item: CouponItem?) {
        if (item != null) {
            findViewById<TextView>(R.id.tv_coupon).text =
                SpanBuilder.getBuilder("已使用").append("${item.time}")
                    .append("分钟体验券为您节省")
                    .append("${TimeFormatUtils.formatInteger(roomPrice * discount * item.time)}")
                    .setForegroundColor(R.color.color_v2_ff3f3f).append("元")
                    .create()
            couponId = item.id
            couponTime = item.time
        } else {
            findViewById<TextView>(R.id.tv_coupon).text = "请选择体验券"
            couponId = ""
            couponTime = 0
        }

    }

    @OnClick(
        R.id.img_dismiss,
        R.id.tv_protocol,
        R.id.tv_enter,
        R.id.img_random,
        R.id.tv_check,
        R.id.ll_coupon_container,
        R.id.open_vip
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_enter -> {
                //进入倾诉房间
                val tvCheck = findViewById<TUIImageView>(R.id.tv_check)
                // The agreement is checked before the nickname, so an unchecked box is reported
                // first.
                if (!tvCheck.isSelected) {
                    ToastManager.getInstance().showText("请先阅读并同意用户协议")
                    return
                }
                if (userInfo == null) {
                    ToastManager.getInstance().showText("请获取随机昵称！")
                    return
                }
                // Without a registered listener, enter still dismisses the dialog and passes
                // nothing on.
                if (joinListener != null) {
                    joinListener?.enterOnClick(couponId, couponTime, userInfo!!)
                }
                dismiss()

            }
            R.id.img_dismiss -> {
                //取消
                dismiss()
            }
            R.id.tv_protocol -> {
                //用户协议
                if (joinListener != null) {
                    joinListener?.protocolOnClick()
                }
            }
            // Each tap requests a new nickname, and userInfo is replaced only when the request
            // succeeds.
            R.id.img_random -> {
                //随機名字
                loadRandomInfo()
            }
            R.id.tv_check -> {
                //checked
                findViewById<TUIImageView>(R.id.tv_check).isSelected =
                    !findViewById<TUIImageView>(R.id.tv_check).isSelected
            }
            R.id.ll_coupon_container -> {
                //券
                if (joinListener != null) {
                    joinListener?.couponOnClick(couponId)
                }
            }
            R.id.open_vip -> {
                // Users who are not logged in are sent to login instead of the VIP page.
                if (!App.isLogin()) {
                    LoginActivity.startLoginFromContext(context)
                    return
                }
                context.startActivity(Intent(context,VIPWebViewActivity::class.java))
            }
        }
    }

    /*
   * 加载随机昵称
   * */
    private fun loadRandomInfo() {
        // The request is sent with an empty parameter map. On failure, only a toast appears and
        // userInfo keeps its previous value.
        RetrofitClient.getApi().getHeartPourOutCode(HashMap<String, Any>(), App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .subscribe(object : CompatResponseObserver<HeartRandomUerInfoBean>() {

                override fun onSuccess(o1: HeartRandomUerInfoBean, s: String) {
                    showRandomInfo(o1, s)
                }

                override fun showError(throwable: Throwable, msg: String) {
                    ToastManager.getInstance().showText(msg)
                }

                override fun onFinish() {
                }

            });

    }

    /**
     * The avatar loads through Glide into the header view, and userInfo is set after the nickname
     * is shown.
     */
    private fun showRandomInfo(data: HeartRandomUerInfoBean, msg: String) {
        Glide.with(context)
            .load(data.photoUrl)
            .into(findViewById<RoundedImageView>(R.id.img_user_header))
        findViewById<PFMTextView>(R.id.tv_user_nickname).text = data.nickname
        userInfo = data
    }


    /**
     * Asks for the first page of at most 3 coupons of type 3 with status 0 for this room's mentor;
     * only the first record is used.
     */
    private fun getCouponInfo() {
        val params =HashMap<String, Any>()
        params.put("thisPage", 1)
        params.put("limit", 3)
        params.put("type", 3)
        params.put("status", 0)
        params.put("mentorId", roomInfo.mentorId)
        RetrofitClient.getApi().getUserCouponList(params, App.TOKEN,App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .subscribe(object : CompatResponseObserver<CouponBean>() {

                override fun onSuccess(o1: CouponBean?, s: String) {
                    showCouponInfo(o1, s)
                }

                override fun onFinish() {

                }

                override fun onSubscribe(d: Disposable) {

                }

            })
    }

    private fun showCouponInfo(o1: CouponBean?, s: String) {
        // With no coupons, the container is hidden so the user cannot open the coupon picker, and
        // couponId stays empty.
        if (o1 == null || o1.records.isEmpty()) {
            findViewById<TUILinearLayout>(R.id.ll_coupon_container).visibility = View.GONE
            return
        }
        findViewById<TUILinearLayout>(R.id.ll_coupon_container).visibility = View.VISIBLE
        // Same saving formula as setCouponInfo, applied to the first record.
        findViewById<TextView>(R.id.tv_coupon).text =
            SpanBuilder.getBuilder("已使用").append("${o1.records[0].time}").append("分钟体验券为您节省")
                .append("${TimeFormatUtils.formatInteger(roomPrice * discount * o1.records[0].time)}")
                .setForegroundColor(R.color.color_v2_ff3f3f).append("元")
                .create()
        couponId = o1.records[0].id
        couponTime = o1.records[0].time
    }

    /**
     * Only the first listener is kept; later calls are ignored.
     */
    fun setUserJoinOnClickListener(onClick: JoinActionListener) {
        if (this.joinListener == null) {
            this.joinListener = onClick
        }
    }

    /**
     * Callbacks from the dialog to its host; enterOnClick runs just before the dialog dismisses
     * itself.
     */
    interface JoinActionListener {
        //        参与房间
        fun enterOnClick(couponId: String, couponTime: Int, userInfo: HeartRandomUerInfoBean)

        //        查看用户协议
        fun protocolOnClick()

        /**
         * Receives the current couponId, which is empty when no coupon is chosen.
         */
        fun couponOnClick(couponId: String)
    }

}
