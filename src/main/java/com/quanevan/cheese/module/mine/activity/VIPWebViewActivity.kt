/*
 * Shows the signed-in user's VIP status with a fixed list of benefits, and starts a VIP purchase.
 * initData2 sends the user to login when there is none. Otherwise it fills the header and the
 * benefit list and asks the presenter for VIP info and asset data. These return through
 * showVipInfo and showAsset and are kept in vipData and assetBean. The buy buttons open
 * VIPBuyDialog only once both have arrived. Picking a payment way fetches a token, then calls
 * buyVip. A balance purchase or a successful "wechat_pay_result" event calls reloadData, which
 * requests both again and posts "user_data_change".
 */
package com.quanevan.cheese.module.mine.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.bumptech.glide.Glide
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.bean.WeChatPayBean
import com.quanevan.cheese.module.course.dialog.VIPBuyDialog
import com.quanevan.cheese.module.mine.adapter.VipBenefitAdapter
import com.quanevan.cheese.module.mine.contract.VipPayContract
import com.quanevan.cheese.module.mine.bean.MineAssetBean
import com.quanevan.cheese.module.mine.bean.VIPBaseBean
import com.quanevan.cheese.module.mine.bean.VIPInfoBean
import com.quanevan.cheese.module.mine.presenter.VipPurchasePresenter
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.utils.ActivityUtils
import com.quanevan.cheese.utils.DateUtils
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter

import kotlinx.android.synthetic.main.activity_vip_details.*

@SuppressLint("SetTextI18n")
class VIPWebViewActivity : MVPActivity<VipPurchasePresenter>(), VipPayContract.View2 {
    // Set by showVipInfo. Until then, taps on the buy buttons do nothing.
    private var vipData: VIPInfoBean? = null
    // Set by showAsset. The buy dialog needs this as well as vipData.
    private var assetBean : MineAssetBean? = null

    override fun initData2(bundle: Bundle?) {
        // This check comes before every use of App.user below. finish followed by return stops the
        // rest of the setup when there is no user.
        if (App.user == null) {
            LoginActivity.launchLogin(this)
            finish()
            return
        }

        Glide.with(this).load(App.user.avatar)
            .into(img_header)


        tv_username.text = App.user.nickname

        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(this)

        val vipBenefitAdapter = VipBenefitAdapter()

        // The adapter starts empty. RecyclerUtils.setItems below gives it the benefit items
        // together with vipBenefitAdapter.
        val adapter = FasterAdapter.Builder<VIPBaseBean>()
            .build()

        recycler_content.adapter = adapter

        // Each VIPBaseBean takes an icon, a title, a subtitle and a flag. The flag is true only
        // for the first item.
        RecyclerUtils.setItems(
            listOf(
                VIPBaseBean(R.drawable.icon_vip_desc_0, "倾诉8折购", "畅快诉说心事", true),
                VIPBaseBean(R.drawable.icon_vip_desc_1, "倾诉8折购", "畅快诉说心事", false),
                VIPBaseBean(R.drawable.icon_vip_desc_2, "冥想随心听", "每日舒缓压力", false),
                VIPBaseBean(R.drawable.icon_vip_desc_3, "畅学心理课", "课程免费收听", false),
                VIPBaseBean(R.drawable.icon_vip_desc_4, "VIP尊贵标志", "彰显会员身份", false),
                VIPBaseBean(R.drawable.icon_vip_desc_5, "专属客服通道", "尊享极速服务", false),
                VIPBaseBean(R.drawable.icon_vip_desc_6, "聊天享翻倍", "与咨询师畅聊", false),
                VIPBaseBean(R.drawable.icon_vip_desc_7, "心理测试", "敬请期待", false),
                VIPBaseBean(R.drawable.icon_vip_desc_8, "心理测试", "敬请期待", false)
            ), vipBenefitAdapter, adapter
        )

        // Both requests report back later, through showVipInfo and showAsset, not as return
        // values.
        presenter.initData()
        presenter.loadAsset()
    }

    override fun showAsset(data: MineAssetBean) {
        assetBean = data
    }

    override fun showVipInfo(price: VIPInfoBean) {
        vipData = price
        // isMember drives all the branches below. Members see "VIP", their end date, their number
        // and the renew image. Others see "1年VIP", the price row and the open image.
        tv_vip_year.text = if(price.isMember) "VIP" else "1年VIP"
        if (price.isMember) {
            tv_time_out.visibility = View.VISIBLE
            tv_time_out.text = "有限期至" + DateUtils.formatDate(price.memberEndTime)
            img_time_out.visibility = View.GONE
        } else {
            tv_time_out.visibility = View.GONE
            img_time_out.visibility = View.VISIBLE
        }

        if (price.isMember) {
            tv_status.text = "NO:" + price.number
            tv_status.visibility = View.VISIBLE
            ll_price_status.visibility = View.GONE
        } else {
            tv_status.visibility = View.GONE
            ll_price_status.visibility = View.VISIBLE
        }

        img_open_vip.setImageResource(if (price.isMember) R.drawable.icon_renew_vip else R.drawable.icon_open_vip)
        // toInt drops any fraction, so a price of 198.5 reads "立即198元开通".
        tv_open.text = if (price.isMember) "立即续费" else ("立即" + price.price.toInt() + "元开通")
    }

    // Called after a balance purchase. It refreshes the VIP info and the asset data and notifies
    // listeners of user data.
    override fun showBalance(balance: Double) {
        showToast("购买成功!")
        reloadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_details
    }

    // These are the same two requests as in initData2, so after a purchase the member state, the
    // price text and the saved asset are fetched again.
    private fun reloadData() {
        presenter.initData()
        presenter.loadAsset()
        EventPoster.post("user_data_change")
    }


    @OnClick(R.id.tv_open, R.id.img_open_vip, R.id.img_exchange)
    fun onClick(v: View) {
        when (v.id) {
            R.id.img_exchange -> {
                if(App.isLogin()) {
                    ActivityUtils.startActivity2(this, ExchangeCenterActivity::class.java, true)
                }else {
                    LoginActivity.launchLogin(this)
                }
            }
            R.id.img_open_vip, R.id.tv_open -> {
                // The nested lets mean nothing happens unless both vipData and assetBean are
                // non-null.
                vipData?.let { vipBean->
                    assetBean?.let { asset->
                        VIPBuyDialog(context, vipBean, asset).run {
                            setVIPBuyOnClickListener(object : VIPBuyDialog.VIPBuyOnClickListener {
                                override fun onCourseBuyClick(buyWayId: Int) {
                                    // The token is fetched first. showLoading and buyVip run only
                                    // after the callback delivers it, and the same "Bearer
                                    // "-prefixed value goes to App.user and to buyVip.
                                    presenter.fetchProtocolText(object : Callback2<String> {
                                        override fun call(token: String) {
                                            showLoading("")
                                            App.user.setCity("Bearer $token")
                                            // This reads the field vipData when the callback runs,
                                            // not the vipBean captured when the dialog opened.
                                            presenter.buyVip(vipData, buyWayId, "Bearer $token")
                                        }
                                    })
                                }
                            })

                            show()
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onEventReceived(event: Event<*>) {
        when (event.tag) {
            "wechat_pay_result" -> {
                // The body for this tag is read as a WeChatPayBean. Only a successful result leads
                // to reloadData.
                val payBean = event.body as WeChatPayBean
                if (payBean.isSuccess) {
                    reloadData()
                }
            }
        }
    }
}
