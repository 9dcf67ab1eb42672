/*
 * Shows a bottom-sheet purchase dialog for one course with its cover, name, description and
 * discounted price, and lets the user pick WeChat or Alipay and optionally apply the account
 * balance. The balance switch recomputes the shown order price and remaining balance from the
 * course's discountPrice and the balance given at construction. Confirm dismisses the dialog and
 * passes the course, the chosen pay type and the switch state to a listener that must be set
 * beforehand. Without a listener, confirm does nothing.
 */
package com.quanevan.cheese.module.course.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.kyleduo.switchbutton.SwitchButton
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.utils.PriceSpanBuilder
import com.quanevan.cheese.utils.RoundedImageView
import com.quanevan.cheese.utils.ScreenUtils
import com.quanevan.cheese.view.PFMTextView
import com.quanevan.cheese.view.tui.PFTUITextView
import com.quanevan.cheese.view.tui.TUIImageView
import com.quanevan.cheese.widget.image.ImageLoader

@SuppressLint("NonConstantResourceId")
class CourseBuyDialog(context: Context, courseInfo: CourseBean, extraBalance: Double) :
    BaseDialog(context) {
    private var courseBuyOnClickListener: CourseBuyOnClickListener? = null
    private var courseBean: CourseBean
    /**
     * Balance passed in at construction and never changed here; every balance and price figure
     * shown is derived from it.
     */
    private var balance = 0.0

    private var mBalanceForPay = 0.0

    @BindView(R.id.img_head)
    lateinit  var showImage: RoundedImageView

    @BindView(R.id.tv_title)
    lateinit  var title: PFMTextView

    @BindView(R.id.tv_desc)
    lateinit  var desc: TextView

    @BindView(R.id.tv_price)
    lateinit  var price: PFMTextView

    @BindView(R.id.img_weChat)
    lateinit  var imgGold: TUIImageView
    //微信
    private var payType = TYPE_WECHAT

    override fun layoutId(): Int {
        return R.layout.dialog_course_buy
    }

    override fun onContentViewSet() {
        // Stretches the dialog to the full screen width and pins it to the bottom with the
        // BottomDialog animation style.
        window!!.attributes.width = ScreenUtils.getSystemWidth()
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.BottomDialog)
        imgGold.isSelected=true
        loadData()
        imgGold.setSelected(true)
        payType = TYPE_WECHAT
        // Turning the switch on or off only changes what is shown; the actual choice reaches the
        // listener as the switch's checked state on confirm.
        findViewById<SwitchButton>(R.id.switchview_balance).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                buttonView.isChecked = true
                mBalanceForPay = this.balance
                refreshPayConfirmBtnEnabled()
                // If the price covers the balance, the whole balance is spent: a price of 50 with
                // a balance of 20 shows 0 remaining and 30.00 to pay. If the balance is larger, a
                // price of 30 with a balance of 50 shows 20 remaining and 0.00 to pay. Equal
                // values take this branch and give 0 remaining and 0.00.
                if (courseBean.discountPrice >= this.balance) {
                    loadBalance(0.0)
                    val price = courseBean.discountPrice - this.balance
                    updateOrderPrice(TimeFormatUtils.formatTwoDecimal(price))
                } else {
                    loadBalance(this.balance - courseBean.discountPrice)
                    updateOrderPrice("0.00")
                }
            } else {
                // Switching off resets the method to WeChat and restores the full balance and the
                // full discounted price.
                payType = TYPE_WECHAT
                findViewById<TUIImageView>(R.id.img_weChat).isSelected=true
                findViewById<TUIImageView>(R.id.img_alipay).isSelected=false

                buttonView.isChecked = false
                mBalanceForPay = 0.0
                refreshPayConfirmBtnEnabled()
                loadBalance(this.balance)
                updateOrderPrice(TimeFormatUtils.formatTwoDecimal(courseBean.discountPrice))
            }
        }
        findViewById<TUIImageView>(R.id.img_weChat).isSelected=true
        findViewById<TUIImageView>(R.id.img_alipay).isSelected=false
        payType = TYPE_WECHAT
    }

    private fun updateOrderPrice(money: String) {
        findViewById<PFMTextView>(R.id.tv_price).text =
            (PriceSpanBuilder.buildSimplePriceSpan(money.toDouble()).build())
    }

    /**
     * 更新订单余额
     *
     * @param balance 余额
     */
    @SuppressLint("SetTextI18n")
    private fun loadBalance(balance: Double) {
        findViewById<PFTUITextView>(R.id.tv_gold).text =
            "账户余额（剩余:¥ " + TimeFormatUtils.formatTwoDecimal(balance) + "）"
    }

    /**
     * Confirm is enabled when either payment icon is selected or the balance switch is on, and
     * disabled only when none of these holds.
     */
    private fun refreshPayConfirmBtnEnabled() {
        if (findViewById<TUIImageView>(R.id.img_alipay).isSelected || findViewById<TUIImageView>(R.id.img_weChat).isSelected) {
            findViewById<TextView>(R.id.btn_confirm).isEnabled = true
            return
        }
        if (findViewById<SwitchButton>(R.id.switchview_balance).isChecked) {
            findViewById<TextView>(R.id.btn_confirm).isEnabled = true
            return
        }
        findViewById<TextView>(R.id.btn_confirm).isEnabled = false
    }

    @SuppressLint("SetTextI18n")
    private fun loadData() {
        ImageLoader.with(context).load(courseBean.cover).into(showImage)
        title.text = courseBean.name
        desc.text = courseBean.des
        price.text= PriceSpanBuilder.buildSimplePriceSpan(courseBean.discountPrice).build()
        findViewById<PFTUITextView>(R.id.tv_gold).text =
            "账户余额（剩余:¥ " + TimeFormatUtils.formatTwoDecimal(balance) + "）"
        findViewById<TextView>(R.id.btn_confirm).text = "确定支付"
    }

    @OnClick(
        R.id.btn_cancel,
        R.id.btn_confirm,
        R.id.btn_pay_alipay,
        R.id.btn_pay_wechat,
        R.id.btn_pay_gold
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.btn_pay_alipay -> {
                payType = TYPE_ALIPAY
                findViewById<TUIImageView>(R.id.img_weChat).isSelected=false
                findViewById<TUIImageView>(R.id.img_alipay).isSelected=true
            }
            R.id.btn_pay_wechat -> {
                payType = TYPE_WECHAT
                findViewById<TUIImageView>(R.id.img_weChat).isSelected=true
                findViewById<TUIImageView>(R.id.img_alipay).isSelected=false
            }
            // The dialog is dismissed before the listener runs, and the switch is read after
            // dismiss.
            R.id.btn_confirm -> {
                if (courseBuyOnClickListener != null) {
                    dismiss()
                    courseBuyOnClickListener!!.onCourseBuyClick(
                        courseBean,
                        payType,
                        findViewById<SwitchButton>(R.id.switchview_balance).isChecked
                    )
                }
            }
            R.id.btn_cancel -> dismiss()
        }
    }

    /**
     * Only the first listener is kept; later calls are ignored, so the listener cannot be
     * replaced.
     */
    fun setCourseBuyOnClickListener(onClick: CourseBuyOnClickListener) {
        if (courseBuyOnClickListener == null) {
            courseBuyOnClickListener = onClick
        }
    }

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface CourseBuyOnClickListener {
        fun onCourseBuyClick(courseInfo: CourseBean, payType: Int, useBalance: Boolean)
    }

    companion object {
        /**
         * These values are what the listener receives as payType.
         */
        private const val TYPE_WECHAT = 1 //微信
        private const val TYPE_ALIPAY = 2 //支付宝
    }

    /**
     * Copies the constructor arguments, which loadData and the switch handler read.
     */
    init {
        this.courseBean = courseInfo
        this.balance = extraBalance
    }
}
