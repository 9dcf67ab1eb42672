/*
 * Builds the heart home screen from requests fired together on creation: the open status, plus
 * page data, coupons and the pour summary, whose answers arrive through the View callbacks. The
 * open status drives a countdown. While the rooms are closed, the presenter's timer ticks into
 * showCountDown, and when it reports finished the status is fetched again, so the screen can
 * switch to open without being reopened. The remind flag is local state, seeded by each status
 * answer and replaced by whatever the presenter returns after a toggle.
 */
package com.quanevan.cheese.module.heart.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.heart.bean.HeartIndexBanner
import com.quanevan.cheese.module.heart.bean.HeartLiveBean
import com.quanevan.cheese.module.heart.bean.HeartOpenStatus
import com.quanevan.cheese.module.heart.bean.HeartPourBean
import com.quanevan.cheese.module.heart.contact.HeartIndexContact
import com.quanevan.cheese.module.heart.presenter.HeartIndexPresenter
import com.quanevan.cheese.module.pour.bean.CouponItem
import com.quanevan.cheese.ui.activity.WebActivity
import com.quanevan.cheese.widget.image.ImageLoader

/**
 * <pre>
 *     desc   : 心窝首页: 开放状态与倒计时、开放提醒、横幅、体验券、直播与倾诉入口
 * </pre>
 */
class HeartMainActivity : MVPActivity<HeartIndexPresenter>(), HeartIndexContact.View {

    /** Status 1 means the heart rooms are open now; otherwise remainTime counts down to the opening. */
    private val statusOpen = 1

    private lateinit var statusText: TextView
    private lateinit var countDownText: TextView
    private lateinit var remindButton: TextView
    private lateinit var couponText: TextView
    private lateinit var bannerImage: ImageView
    /**
     * Whether the opening reminder is on; showRemind turns it into the remind button's text and
     * selected state.
     */
    private var remind = false

    override fun layoutId() = R.layout.activity_heart_main

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        statusText = findViewById(R.id.tv_heart_status)
        countDownText = findViewById(R.id.tv_count_down)
        remindButton = findViewById(R.id.btn_remind)
        couponText = findViewById(R.id.tv_coupon)
        bannerImage = findViewById(R.id.img_banner)
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_pour_more).setOnClickListener {
            startActivity(Intent(this, HeartPourListActivity::class.java))
        }
        findViewById<View>(R.id.tv_live_more).setOnClickListener {
            startActivity(Intent(this, HeartLiveListActivity::class.java))
        }
        remindButton.setOnClickListener {
            // The current flag goes to the presenter, and the state it reports back replaces the
            // flag before the button is redrawn, so the button does not change until that answer.
            presenter.openNotify(remind, Callback { state ->
                remind = state
                showRemind()
            })
        }
        showFullLoading(null)
        loadStatus()
        presenter.getPageData()
        presenter.getCouponInfo()
        presenter.getIndexPour()
    }

    private fun loadStatus() {
        presenter.heartStatus(Callback { status -> showStatus(status) })
    }

    private fun showStatus(status: HeartOpenStatus) {
        // Taken from the server on every status answer, overriding any earlier local toggle.
        remind = status.remind
        if (status.status == statusOpen) {
            statusText.text = "心窝开放中，进来说说吧"
            countDownText.visibility = View.GONE
            remindButton.visibility = View.GONE
        } else {
            statusText.text = "心窝暂未开放"
            countDownText.visibility = View.VISIBLE
            remindButton.visibility = View.VISIBLE
            showRemind()
            // remainTime seeds the presenter's countdown, which reports back through
            // showCountDown.
            presenter.startDownTime(status.remainTime)
        }
    }

    private fun showRemind() {
        remindButton.text = if (remind) "已设置开放提醒" else "开放时提醒我"
        remindButton.isSelected = remind
    }

    override fun showCountDown(time: String, finished: Boolean) {
        countDownText.text = "距离开放 $time"
        // When the countdown ends, the status is asked for again; if the rooms are still closed,
        // showStatus starts a new countdown from the new remainTime.
        if (finished) {
            loadStatus()
        }
    }

    override fun showCouponInfo(data: List<CouponItem>?) {
        // A null or empty list hides the line; for example, three coupons show "你有3张心窝体验券可用".
        if (data.isNullOrEmpty()) {
            couponText.visibility = View.GONE
            return
        }
        couponText.visibility = View.VISIBLE
        couponText.text = "你有${data.size}张心窝体验券可用"
    }

    override fun showIndexBanner(data: List<HeartIndexBanner>) {
        // Only the first banner is shown; an empty list hides the image, and a banner with no
        // jumpUrl ignores taps.
        val banner = data.firstOrNull()
        if (banner == null) {
            bannerImage.visibility = View.GONE
            return
        }
        bannerImage.visibility = View.VISIBLE
        ImageLoader.with(this).load(banner.imgSource).into(bannerImage)
        bannerImage.setOnClickListener {
            if (!banner.jumpUrl.isNullOrEmpty()) {
                WebActivity.openRoute(this, null, banner.jumpUrl)
            }
        }
    }

    override fun showIndexLive(liveList: List<HeartLiveBean>?, liveTotal: Int, pourList: List<HeartPourBean>?, pourTotal: Int) {
        // The two lists are not used by this screen; only the totals fill the two entry labels, so
        // a liveTotal of 5 reads "5个心窝正在倾诉".
        findViewById<TextView>(R.id.tv_live_more).text = "${liveTotal}个心窝正在倾诉"
        findViewById<TextView>(R.id.tv_pour_more).text = "${pourTotal}位咨询师可以倾诉"
    }
}
