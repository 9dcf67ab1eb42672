/*
 * A dialog pinned to the bottom of the screen, used either for extra pouring time or for an
 * account top-up, depending on `entrance`. It shows a price and a two-column grid of four duration
 * options. `onContentViewSet` fills the labels, sizes the window, builds the list and picks the
 * second item as the default. `HeartRechargeStrategy` reports item taps through `onSelect`, which
 * replaces `selectData`. The payment buttons switch `method`. The confirm button sends the method
 * and a price string to the registered listener, then closes the dialog.
 */
package com.quanevan.cheese.module.heart.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.OnClick
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.module.bean.RechargeBalanceBean
import com.quanevan.cheese.module.heart.adapter.HeartRechargeStrategy
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.PriceSpanBuilder
import com.quanevan.cheese.utils.ScreenUtils
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.widget.recycler.GridItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import kotlinx.android.synthetic.main.dialog_heart_pour_recharge.*

/**
 * 倾诉加时 / 账户充值
 */
class HeartPourChargeDialog(
    context: Context, extraPrice: String,
    extraMsg: String, extraEntrance: Boolean
) : BaseDialog(context), HeartRechargeStrategy.OnItemSelectListener {

    private val money: String = extraPrice
    private val msg: String = extraMsg
    private val entrance: Boolean = extraEntrance

    // Payment channel passed to the listener: `TYPE_WECHAT` (0) or `TYPE_ALIPAY` (1). It starts as
    // WeChat, which matches the icon selected in `onContentViewSet`.
    var method: Int = TYPE_WECHAT

    private lateinit var adapter: FasterAdapter<RechargeBalanceBean>
    // Set in `onContentViewSet` before any tap can arrive, so `onSelect` and the confirm branch
    // can read it.
    private lateinit var selectData: RechargeBalanceBean
    private var onClickListener: AccountRechargeOnClickListener? = null

    fun setAccountRechargeOnClickListener(onClickListener: AccountRechargeOnClickListener) {
        // Only the first listener is kept, and later calls are ignored. With no listener, confirm
        // just dismisses the dialog.
        if (this.onClickListener == null) {
            this.onClickListener = onClickListener
        }
    }

    override fun onContentViewSet() {

        tv_title.text = if (entrance) "心窝倾诉加时" else "账户充值"
        tv_show_desc.visibility = if (entrance) View.GONE else View.VISIBLE
        // An empty `msg` falls back to a low-balance text, whose amount depends on VIP status.
        // When `entrance` is true the description view is hidden anyway.
        if (msg != "") {
            tv_show_desc.text = msg
        } else {
            tv_show_desc.text = if (App.user.isVip()) "账户余额不足12元，如需倾诉请充值" else "账户余额不足15元，如需倾诉请充值"
        }
        tv_money.text = if (0.toDouble() == money.toDouble()) TimeFormatUtils.formatInteger(money.toDouble()) else
            PriceSpanBuilder.buildPriceText(money.toDouble()).toString()

        // Full screen width plus bottom gravity makes the dialog a bottom sheet. `window` is
        // non-null once the content is set.
        window!!.attributes.width = ScreenUtils.getSystemWidth()
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.BottomDialog)

        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = GridLayoutManager(context, 2)
        recycler_content.addItemDecoration(GridItemDecoration.Builder().setExcludedTypes(*FasterAdapter.SPECIAL_TYPES)
            .setSpacing(DensityUtils.DP_15, DensityUtils.DP_15).setIncludeTop(false).setIncludeBottom(false)
            .setDivider(DensityUtils.DP_12)
            .build())
        val list = ArrayList<RechargeBalanceBean>()
        var bean = RechargeBalanceBean.create(15, "时长15分钟")
        list.add(bean)
        bean = RechargeBalanceBean.create(30, "时长30分钟")
        list.add(bean)
        bean = RechargeBalanceBean.create(60, "时长60分钟")
        list.add(bean)
        bean = RechargeBalanceBean.create(90, "时长90分钟")
        list.add(bean)
        val data = list
        val strategy = HeartRechargeStrategy()
        strategy.setOnItemSelectListener(this)
        // The default selection is index 1, the "时长30分钟" entry, used until the user taps another
        // item.
        selectData = data[1]
        adapter = FasterAdapter.Builder<RechargeBalanceBean>()
            .build()
        RecyclerUtils.setItems(data, strategy, adapter)
        recycler_content.adapter = adapter
        img_weChat.isSelected = true
    }

    // `currentIndex` is an adapter position, so `getListItem` returns the bean behind the tapped
    // cell.
    override fun onSelect(currentIndex: Int) {
        selectData = adapter.getListItem(currentIndex)
    }

    override fun layoutId(): Int {
        return R.layout.dialog_heart_pour_recharge
    }

    @OnClick(R.id.img_dismiss, R.id.btn_pay_wechat, R.id.btn_pay_alipay, R.id.tv_btn)
    fun onClicked(view: View) {
        when (view.id) {
            R.id.img_dismiss -> dismiss()
            R.id.btn_pay_wechat -> {
                method = TYPE_WECHAT
                img_weChat.isSelected = true
                img_alipay.isSelected = false
            }
            R.id.btn_pay_alipay -> {
                method = TYPE_ALIPAY
                img_weChat.isSelected = false
                img_alipay.isSelected = true
            }
            R.id.tv_btn -> {
                if (onClickListener != null) {
                    // VIP users pay `price` times the discount, and others get `price` as a plain
                    // string. The discount is stored on a ten-point scale, so for example 8
                    // becomes 0.8, and a price of 30.0 is sent as "24.0".
                    if (App.user.isVip()) {
                        // 会员折扣以十分制表示，为 0 时按原价
                        val discount = if (App.user.discount == 0.toDouble()) 1.toDouble() else App.user.discount / 10.toDouble()
                        onClickListener!!.accountRechargeOnClick(method, (selectData.price * discount).toString())
                    } else
                        onClickListener!!.accountRechargeOnClick(method, selectData.price.toString() + "")
                }
                // The dialog closes after confirm whether or not a listener was notified.
                dismiss()
            }
        }
    }

    // Receives the channel constant and the final price text from the confirm button.
    interface AccountRechargeOnClickListener {
        fun accountRechargeOnClick(method: Int, money: String)
    }

    companion object {
        private const val TYPE_WECHAT = 0
        private const val TYPE_ALIPAY = 1
    }
}
