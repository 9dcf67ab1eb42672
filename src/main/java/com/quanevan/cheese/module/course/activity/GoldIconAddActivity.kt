/*
 * Handles buying gold: it shows a grid of fixed recharge options, lets the user pick one, and
 * opens a payment-way dialog that asks the presenter to create an order. After payment
 * (onPaySuccess, or a "wechat_pay_result" event), getBalanceInfo has the presenter exchange the
 * chosen price, reloads the balance and shows it. If a course was passed in, the new balance is
 * checked against the course's discount price, multiplied by buyCount when one was given; when the
 * balance is high enough, the course is bought or given. Without a course, a refresh event is
 * posted. The chosen option lives in item, which the click listener writes and the payment and
 * exchange steps read.
 */
package com.quanevan.cheese.module.course.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.bean.RechargeGoldBean
import com.quanevan.cheese.module.course.adapter.GoldIconAddStrategy
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.module.mine.activity.CourseGiveActivity
import com.quanevan.cheese.module.mine.contract.RechargeGoldContract
import com.quanevan.cheese.module.mine.dialog.RechargePayWayDialog
import com.quanevan.cheese.module.mine.presenter.RechargeGoldPresenterImpl
import com.quanevan.cheese.utils.ActivityUtils
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import kotlinx.android.synthetic.main.activity_gold_icon_add.*

class GoldIconAddActivity : MVPActivity<RechargeGoldPresenterImpl>(), RechargeGoldContract.View {
    // Set only by the four-argument startSelf and null otherwise; getBalanceInfo uses this null
    // check to pick its branch.
    private var courseBean: CourseBean? = null
    // Set to the preselected second option in onContentViewSet, so the later item!! reads depend
    // on that having run first.
    private var item: RechargeGoldBean? = null
    // Gold of the selected option; it starts at 300 to match the preselected entry, and the click
    // listener updates it.
    private var giveCount = 0

    // Created on the first button click and reused afterwards, so its listener is attached only
    // once.
    private var rechargePayWayDialog: RechargePayWayDialog? = null
    // The Double extra is truncated to Int here, so 12.9 is shown as 12.
    private var gold = 0
    // -1 means no count was passed; any other value sends a successful top-up to giveCourseBuy
    // with this count.
    private var buyCount = -1

    // Extra keys shared by the startSelf launchers and onContentViewSet.
    companion object {
        private const val EXTRA_COURSE_INFO = "extra_course_info"
        private const val EXTRA_GOLD_INFO = "extra_gold_info"
        private const val EXTRA_BUY_COUNT = "extra_buy_count"
        @JvmStatic
        fun startSelf(activity: Activity, courseBean: CourseBean, gold: Double, count: Int) {
            val intent = Intent(activity, GoldIconAddActivity().javaClass)
            intent.putExtra(EXTRA_COURSE_INFO, courseBean)
            intent.putExtra(EXTRA_GOLD_INFO, gold)
            intent.putExtra(EXTRA_BUY_COUNT, count)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left) }
        @JvmStatic
        fun startSelf(activity: Activity, gold: Double) {
            val intent = Intent(activity, GoldIconAddActivity().javaClass)
            intent.putExtra(EXTRA_GOLD_INFO, gold)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left) }

    }

    override fun layoutId(): Int {
        return R.layout.activity_gold_icon_add
    }

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        courseBean = intent.getParcelableExtra(GoldIconAddActivity.EXTRA_COURSE_INFO)
        // A missing extra reads as 0.
        gold = intent.getDoubleExtra(GoldIconAddActivity.EXTRA_GOLD_INFO, 0.0).toInt()
        buyCount = intent.getIntExtra(GoldIconAddActivity.EXTRA_BUY_COUNT, -1)
        // Shows the starting balance before the option grid is built.
        updateCount(gold.toString())
        val strategy = GoldIconAddStrategy()
        // Recharge options (price, gold); the second one is preselected
        val list = arrayListOf<RechargeGoldBean>()
        list.add(RechargeGoldBean.create(6, 60, false))
        list.add(RechargeGoldBean.create(30, 300, true))
        list.add(RechargeGoldBean.create(68, 680, false))
        list.add(RechargeGoldBean.create(98, 980, false))
        list.add(RechargeGoldBean.create(198, 1980, false))
        list.add(RechargeGoldBean.create(328, 3280, false))
        // Keeps item and giveCount in step with the entry created with the check flag set.
        item = list[1]
        giveCount = 300

        val adapter = FasterAdapter.Builder<RechargeGoldBean>()
            .setData(list, strategy)
            .build()

        recycler_content.setPadding(DensityUtils.DP_8, 0, DensityUtils.DP_8, 0)
        recycler_content.setHasFixedSize(true)
        // With three columns, the six options fill two rows.
        recycler_content.layoutManager = GridLayoutManager(context, 3)
        recycler_content.adapter = adapter
        recycler_content.overScrollMode = View.OVER_SCROLL_NEVER
        // Single selection: every check flag is cleared, the tapped one is set and the whole grid
        // is redrawn; item is read from the local list at the same position.
        adapter.setOnItemClickListener { _, _, listPosition ->
            for (bean in adapter.list) {
                bean.isCheck = false
            }
            adapter.getListItem(listPosition).isCheck = true
            adapter.notifyDataSetChanged()
            giveCount = adapter.getListItem(listPosition).gold
            item = list[listPosition]
        }
    }

    // Receives both the truncated starting gold and each refreshed Double balance, so 560 shows
    // first as "560" and later as "560.0".
    fun updateCount(money: String) {
        tv_count.text = money
    }

    // Presenter callback after a course purchase: it posts course_buy_success for other screens
    // and closes.
    override fun buyCourseSuccess() {
        EventPoster.post("course_buy_success")
        showToast("课程购买成功！")
        finish()
    }

    override fun onPaySuccess(price: Double) {
        // getBalanceInfo runs the exchange itself, as on the WeChat route.
        getBalanceInfo()
    }

    @OnClick(R.id.tv_recharge_btn)
    fun onClick() {
        if (rechargePayWayDialog == null) {
            rechargePayWayDialog = RechargePayWayDialog(this)
            rechargePayWayDialog!!.setListener(object : RechargePayWayDialog.PayWayListener {
                override fun onWechatPay() {
                    // A WeChat order is created only on the default buyCount path; its completion
                    // comes back through the wechat_pay_result event.
                    if (buyCount == -1) {
                        presenter.createOrder(item!!.price.toDouble(), 0)
                    }
                }

                override fun onAlipayPay() {
                    // The Alipay order uses channel 1 and has no buyCount check.
                    presenter.createOrder(item!!.price.toDouble(), 1)
                }
            })
        }
        rechargePayWayDialog!!.show()
    }

    // The WeChat result runs the same exchange chain as onPaySuccess; any other tag is ignored.
    override fun onEventReceived(event: Event<*>) {
        when (event.tag) {
            "wechat_pay_result" -> {
                getBalanceInfo()
            }
            else -> {
            }
        }
    }

    // Chains asynchronous presenter calls: exchange the selected price, then fetch the balance,
    // then act on it; each step runs only if the one before reported true.
    private fun getBalanceInfo() {
        if (courseBean != null) {
            presenter.exchange(item!!.price.toDouble(), object : Callback2<Boolean> {
                override fun call(result: Boolean) {
                    onResult(result)
                }

                private fun onResult(result: Boolean) {
                    if (result) {
                        presenter.getBalanceInfo(object : Callback2<Double> {
                            override fun call(balance: Double) {
                                onBalance(balance)
                            }

                            private fun onBalance(newGole: Double) {
                                updateCount(newGole.toString())
                                if (buyCount == -1) {
                                    // For example, with a discountPrice of 500, a balance of 480
                                    // shows the keep-recharging toast, while 520 calls
                                    // createPayInfo(courseBean, 3, 1).
                                    if (newGole < courseBean!!.discountPrice) {
                                        showToast("金币仍不足，请继续充值！")
                                    } else {
                                        showToast("充值成功！")
                                        presenter.createPayInfo(courseBean!!, 3, 1)
                                    }

                                } else {
                                    // The needed total scales with the count: a discountPrice of
                                    // 100 and a buyCount of 3 need at least 300.
                                    if (newGole < courseBean!!.discountPrice * buyCount) {
                                        showToast("金币仍不足，请继续充值！")
                                    } else {
                                        showToast("充值成功！")
                                        // Sends the unit price as a string together with the
                                        // count; on success it opens CourseGiveActivity and closes
                                        // this screen.
                                        presenter.giveCourseBuy(courseBean!!.discountPrice.toString(), 3, courseBean!!.targetId.toString(), buyCount, object : Callback2<Boolean> {
                                            override fun call(result: Boolean) {
                                                onResult(result)
                                            }

                                            private fun onResult(result: Boolean) {
                                                if (result) {
                                                    showToast("购买成功")
                                                    ActivityUtils.startActivity2(this@GoldIconAddActivity, CourseGiveActivity::class.java, true)
                                                    finish()
                                                }
                                            }
                                        })

                                    }
                                }

                            }
                        })
                    }
                }
            })
        } else {
            // Without a course there is nothing to buy, so after the exchange the balance is only
            // shown and refresh_mine_asset is posted for other screens to reload.
            presenter.exchange(item!!.price.toDouble(), object : Callback2<Boolean> {
                override fun call(result: Boolean) {
                    onResult(result)
                }

                private fun onResult(result: Boolean) {
                    if (result) {
                        presenter.getBalanceInfo(object : Callback2<Double> {
                            override fun call(balance: Double) {
                                onBalance(balance)
                            }

                            private fun onBalance(newGole: Double) {
                                updateCount(newGole.toString())
                                EventPoster.post("refresh_mine_asset")

                            }
                        })
                    }
                }
            })
        }
    }
}
