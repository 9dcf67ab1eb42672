/*
 * Bottom-anchored purchase dialog for one appraisal item: it shows the item's image, name,
 * description and price, lets the user choose WeChat or Alipay and optionally offset the price
 * with an account balance, then reports the choice to a listener. The constructor keeps the bean
 * and balance. onContentViewSet, which needs the inflated layout and bound views, fills them
 * through loadData and wires the balance switch. The switch handler recomputes the shown price and
 * remaining balance and re-enables the confirm button, while onClick keeps payType in step with
 * the two payment icons.
 */
package com.quanevan.cheese.module.assessment.dialog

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
import com.quanevan.cheese.module.assessment.bean.AssessDetailBean
import com.quanevan.cheese.utils.PriceSpanBuilder
import com.quanevan.cheese.utils.RoundedImageView
import com.quanevan.cheese.utils.ScreenUtils
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.view.PFMTextView
import com.quanevan.cheese.view.tui.PFTUITextView
import com.quanevan.cheese.view.tui.TUIImageView
import com.quanevan.cheese.widget.image.ImageLoader

/**
 * payType starts as TYPE_WECHAT and is only changed by onClick and the balance switch handler, so
 * the listener always receives one of the two companion constants.
 */
@SuppressLint("NonConstantResourceId")
class AssessBuyDialog(context: Context, assessInfo: AssessDetailBean, extraBalance: Double) :
        BaseDialog(context) {

    /**
     * Read for price, name, image and introduction, and passed back unchanged to the listener on
     * confirm.
     */
    private var assessBean: AssessDetailBean = assessInfo

    /**
     * The full account balance; the switch handler derives the displayed remainder from it and
     * never modifies it.
     */
    private var balance: Double = extraBalance

    /** 支付类型 */
    private var payType = TYPE_WECHAT

    /** 设置 按钮点击监听 */
    private var courseBuyOnClickListener: AssessBuyOnClickListener? = null

    /** 使用的余额金额 */
    private var mBalanceForPay = 0.00;

    @BindView(R.id.img_head)
    lateinit var showImage: RoundedImageView

    @BindView(R.id.tv_title)
    lateinit var title: PFMTextView

    @BindView(R.id.tv_desc)
    lateinit var desc: TextView

    @BindView(R.id.tv_price)
    lateinit var price: PFMTextView

    @BindView(R.id.img_weChat)
    lateinit var imgGold: TUIImageView

    override fun layoutId(): Int = R.layout.dialog_assess_buy


    override fun onContentViewSet() {
        // Full screen width plus bottom gravity and the BottomDialog animation make the dialog
        // behave as a bottom sheet.
        window!!.attributes.width = ScreenUtils.getSystemWidth()
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.BottomDialog)

        imgGold.isSelected = true
        loadData()
        // 选中微信支付
        imgGold.isSelected = true
        payType = TYPE_WECHAT
        // 使用余额开关
        findViewById<SwitchButton>(R.id.switchview_balance).setOnCheckedChangeListener { v, isChecked ->
            if (isChecked) {
                v.isChecked = isChecked
                mBalanceForPay = balance;
                // 是否可提交
                refreshPayConfirmBtnEnabled()
                // Example: price 80, balance 50 shows remaining 0.00 and pays "30.00"; price 30,
                // balance 50 takes the else branch, showing remaining 20.00 and pay "0.00".
                if (assessBean.appraisalPrice >= balance) {
                    loadBalance(0.00)
                    updateOrderPrice(TimeFormatUtils.formatTwoDecimal(assessBean.appraisalPrice - balance))
                } else {
                    loadBalance(balance - assessBean.appraisalPrice)
                    updateOrderPrice("0.00")
                }
            } else {
                // 选中微信支付
                findViewById<TUIImageView>(R.id.img_weChat).isSelected = true
                // Turning the balance off forces WeChat back on, so a payment method stays
                // selected and the confirm button stays enabled.
                findViewById<TUIImageView>(R.id.img_alipay).isSelected = false
                payType = TYPE_WECHAT
                v.isChecked = isChecked
                mBalanceForPay = 0.00;
                // 是否可提交
                refreshPayConfirmBtnEnabled()
                // Restores the full balance label and the undiscounted price.
                loadBalance(balance)
                updateOrderPrice(TimeFormatUtils.formatTwoDecimal(assessBean.appraisalPrice))
            }
        }
        // 选中微信支付
        findViewById<TUIImageView>(R.id.img_weChat).isSelected = true
        findViewById<TUIImageView>(R.id.img_alipay).isSelected = false
        payType = TYPE_WECHAT
    }

    /**
     * 显示支付价格(字体放大处理)
     * @param money 展示的字符串（保留两位小数格式）
     * */
    private fun updateOrderPrice(money: String) {
        with(findViewById<PFMTextView>(R.id.tv_price)) {
            // money must parse as a Double; callers pass formatTwoDecimal output or the literal
            // "0.00".
            val spannableString = PriceSpanBuilder.buildPriceSpan(money.toDouble())
            text = spannableString.build()
        }
    }

    /**
     * 显示余额
     * @param balance 当前余额
     * */
    @SuppressLint("SetTextI18n")
    private fun loadBalance(balance: Double) {
        // Same label format that loadData writes initially, so toggling the switch only changes
        // the amount.
        findViewById<PFTUITextView>(R.id.tv_gold).text = "账户余额（剩余:¥ ${TimeFormatUtils.formatTwoDecimal(balance)}）"
    }

    /** 更新支付按钮状态 */
    private fun refreshPayConfirmBtnEnabled() {
        // Confirm is disabled only when neither icon is selected and the balance switch is off.
        if (findViewById<TUIImageView>(R.id.img_alipay).isSelected
                || findViewById<TUIImageView>(R.id.img_weChat).isSelected) {
            // 微信、支付宝其中一个有一个选中了，则按钮可点
            findViewById<TextView>(R.id.btn_confirm).isEnabled = true
        } else {
            //  微信、支付宝都没有选中的话，如果switch也没有选中，则按钮不可点击；否则可点击
            findViewById<TextView>(R.id.btn_confirm).isEnabled = findViewById<SwitchButton>(R.id.switchview_balance).isChecked
        }
    }

    /**
     * 加载数据
     */
    @SuppressLint("SetTextI18n")
    private fun loadData() {
        // Populates the header from assessBean; the price shown here is the full appraisalPrice
        // until the switch changes it.
        ImageLoader.with(context).load(assessBean.imageUrl).into(showImage)
        title.text = assessBean.appraisalName
        desc.text = assessBean.introduce
        // 价格
        price.text = PriceSpanBuilder.buildPriceSpan(assessBean.appraisalPrice).build()
        // 余额提示
        findViewById<PFTUITextView>(R.id.tv_gold).text = "账户余额（剩余:¥ ${TimeFormatUtils.formatTwoDecimal(balance)}）"
        // 更新按钮文案
        findViewById<TextView>(R.id.btn_confirm).text = "确定支付"
    }

    @OnClick(
            R.id.btn_cancel, 2131296873, R.id.btn_confirm, R.id.btn_pay_wechat, R.id.btn_pay_alipay
    )
    fun onClick(view: View) {
        // Ids without a branch fall into the empty else and do nothing.
        when (view.id) {
            R.id.btn_cancel -> {
                // 取消
                dismiss()
            }
            R.id.btn_confirm -> {
                // 确定支付
                if (courseBuyOnClickListener != null) {
                    // With no listener set, confirm neither dismisses nor reports anything. With
                    // one set, the dialog closes before the callback runs.
                    dismiss()
                    // The listener gets the switch state rather than an amount, so it must compute
                    // any balance deduction itself.
                    courseBuyOnClickListener!!.onCourseBuyClick(assessBean, payType, findViewById<SwitchButton>(R.id.switchview_balance).isChecked)
                }
            }
            R.id.btn_pay_wechat, R.id.img_weChat -> {
                // 微信支付
                payType = TYPE_WECHAT
                findViewById<TUIImageView>(R.id.img_weChat).isSelected = true
                findViewById<TUIImageView>(R.id.img_alipay).isSelected = false
            }
            R.id.btn_pay_alipay -> {
                // 支付宝支付
                payType = TYPE_ALIPAY
                findViewById<TUIImageView>(R.id.img_weChat).isSelected = false
                findViewById<TUIImageView>(R.id.img_alipay).isSelected = true
            }
            else -> {
            }
        }
    }

    /**
     * 设置 按钮点击监听
     */
    fun setAssessBuyOnClickListener(onClick: AssessBuyOnClickListener) {
        // Only the first listener is kept; later calls are ignored, even with a different
        // listener.
        if (this.courseBuyOnClickListener == null) {
            this.courseBuyOnClickListener = onClick
        }
    }

    /**
     * Receives the item, payType (1 for WeChat, 2 for Alipay) and whether the balance switch was
     * on at confirm time.
     */
    interface AssessBuyOnClickListener {
        /**
         * 购买点击
         */
        fun onCourseBuyClick(courseInfo: AssessDetailBean, payType: Int, useBalance : Boolean)
    }

    /**
     * These values are what payType holds and what the listener receives.
     */
    companion object {
        /** 微信支付 */
        private const val TYPE_WECHAT = 1
        /** 支付宝支付 */
        private const val TYPE_ALIPAY = 2
    }
}
