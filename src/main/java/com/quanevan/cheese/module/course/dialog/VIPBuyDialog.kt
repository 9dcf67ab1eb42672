/*
 * Shows a bottom-sheet dialog for buying a VIP membership, where the user picks WeChat or Alipay
 * and can choose to apply their account balance. onContentViewSet sizes the window, fills in the
 * expiry date and price, and wires the balance switch, which recomputes the remaining balance and
 * amount due that are displayed. payType is shared state: the switch and the payment icon clicks
 * write it, and confirm reads it. A listener must be set first, or confirm does nothing.
 */
package com.quanevan.cheese.module.course.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.module.mine.bean.MineAssetBean
import com.quanevan.cheese.module.mine.bean.VIPInfoBean
import com.quanevan.cheese.utils.DateUtils
import com.quanevan.cheese.utils.PriceSpanBuilder
import com.quanevan.cheese.utils.ScreenUtils
import com.quanevan.cheese.utils.SpanBuilder
import com.quanevan.cheese.utils.TimeFormatUtils
import kotlinx.android.synthetic.main.dialog_vip_buy.*

@SuppressLint("SetTextI18n")
class VIPBuyDialog(context: Context, vipInfo1: VIPInfoBean,
                           assetBean1: MineAssetBean): BaseDialog(context) {

    private var vipInfo: VIPInfoBean = vipInfo1
    private var assetBean: MineAssetBean = assetBean1

    // The last action wins. Turning the switch on sets 2, but tapping an icon afterwards
    // overwrites it with 0 or 1 even though the switch stays on.
    private var payType: Int = 0  //  支付类型：0 微信，1 支付宝，2 余额

    private var mBalance = 0.0 //扣余额总数
    // A snapshot of the asset balance taken in onContentViewSet and never reduced, so every toggle
    // recomputes from the same starting amount.
    private var mBalanceForPay = 0.0 //剩余拥有余额总数
    private var payMoney = 0.0 //购买所需总金额

    private var vipBuyOnClickListener: VIPBuyOnClickListener ?= null

    interface VIPBuyOnClickListener{
        fun onCourseBuyClick(payType:Int)
    }

    override fun onContentViewSet() {
        // Stretches the dialog to the full screen width and docks it at the bottom.
        window!!.attributes.width = ScreenUtils.getSystemWidth()
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.BottomDialog)

        // Matches the initial payType of 0.
        img_weChat.isSelected = true

        loadData()

        // Set before the switch can fire, because its handler reads this value.
        mBalanceForPay = assetBean.balance
        payMoney = vipInfo.price
        tv_balance.text = SpanBuilder.from("余额")
                .append("（${TimeFormatUtils.formatTwoDecimal(assetBean.balance)}）元")
                .setTextSize(12, true)
                .setTextColorRes(R.color.dark_999999)
                .build()

        switch_balance.setOnCheckedChangeListener { button, z ->
            if (z) {
                payType = 2
                button!!.isChecked = true

                mBalance = mBalanceForPay

                refreshPayConfirmBtnEnabled()

                // Example: with a price of 30 and a balance of 50, the balance shows 20 and the
                // price shows 0. With a price of 50 and a balance of 20, the balance shows 0 and
                // the price shows 30.
                if (vipInfo.price >= mBalanceForPay) {
                    loadBalance(0.0)
                    updateOrderPrice(vipInfo.price - mBalanceForPay)
                }
                else {
                    loadBalance(mBalanceForPay - vipInfo.price)
                    updateOrderPrice(0.0)
                }

            }
            else {
                // Falls back to whichever payment icon is currently selected.
                payType = if (img_alipay.isSelected) 1 else 0
                button!!.isChecked = false
                mBalance = 0.0

                refreshPayConfirmBtnEnabled()


                // Restores the full balance and the full price shown.
                loadBalance(mBalanceForPay)
                updateOrderPrice(vipInfo.price)

            }
        }
    }

    private fun loadBalance(balance: Double) {
        tv_balance.text = SpanBuilder.from("余额")
                .append("（${TimeFormatUtils.formatTwoDecimal(balance)}）元")
                .setTextSize(12, true)
                .setTextColorRes(R.color.dark_999999)
                .build()

    }

    private fun updateOrderPrice(price: Double) {
        tv_price.text = PriceSpanBuilder.buildLargePriceSpan(price).build()
    }

    private fun refreshPayConfirmBtnEnabled() {
        // Disables confirm only when none of the three options reports selected.
        if (!img_alipay.isSelected && !img_weChat.isSelected && !switch_balance.isSelected) {
            btn_confirm.isEnabled = false
            return
        }

        btn_confirm.isEnabled = true
    }

    private fun loadData(){
        // The expiry date comes from vipInfo, not from any purchase made here.
        tv_desc.text= "有效期至：${DateUtils.formatDate(vipInfo.memberValidTime)}"
        tv_price.text= PriceSpanBuilder.buildLargePriceSpan(vipInfo.price).build()
    }

    @OnClick(R.id.btn_confirm, R.id.btn_cancel, R.id.img_weChat, R.id.img_alipay)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btn_confirm -> {
                // Without a listener the click does nothing and the dialog stays open. With one,
                // the dialog closes before the callback runs.
                if (vipBuyOnClickListener != null){
                    dismiss()
                    vipBuyOnClickListener!!.onCourseBuyClick(payType)
                }
            }
            R.id.btn_cancel -> {
                dismiss()
            }
            R.id.img_weChat -> {
                img_weChat.isSelected = true
                img_alipay.isSelected = false
                payType = 0
            }
            R.id.img_alipay -> {
                img_weChat.isSelected = false
                img_alipay.isSelected = true
                payType = 1
            }
        }
    }

    fun setVIPBuyOnClickListener(onClick: VIPBuyOnClickListener){
        // Only the first listener is kept, and later calls are ignored.
        if (vipBuyOnClickListener == null)
            vipBuyOnClickListener = onClick
    }

    override fun layoutId(): Int {
        return R.layout.dialog_vip_buy
    }
}
