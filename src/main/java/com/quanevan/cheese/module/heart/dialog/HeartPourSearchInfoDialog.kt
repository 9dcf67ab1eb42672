/*
 * A bottom-sheet dialog that lists actions for a user in a heart session, picked by a status code,
 * and reports the tapped action with the possibly updated mute state. onContentViewSet sizes the
 * window, wires the RecyclerView to a FasterAdapter, and then builds rows from the current
 * muteSpeak flag. A tap goes through onItemClick, which may flip the mute flags on the shared
 * HeartUserMuteInfo before it forwards both to the registered listener and closes. A listener must
 * be registered before any row is tapped.
 */
package com.quanevan.cheese.module.heart.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.module.heart.adapter.HeartPourSearchInfoStrategy
import com.quanevan.cheese.module.heart.bean.HeartPourSearchBean
import com.quanevan.cheese.module.heart.bean.HeartUserMuteInfo
import com.quanevan.cheese.utils.ScreenUtils
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter

/**
 * @Description 用户操作弹窗
 */
@SuppressLint("NonConstantResourceId")
class HeartPourSearchInfoDialog(context: Context, extraStatus: Int, bean: HeartUserMuteInfo) : BaseDialog(context), FasterAdapter.OnItemClickListener {
    private lateinit var strategy: HeartPourSearchInfoStrategy
    private lateinit var adapter: FasterAdapter<HeartPourSearchBean>
    private var status: Int = extraStatus
    /**
     * The dialog keeps a reference, not a copy, so flags flipped in onItemClick change the same
     * object the caller passed in.
     */
    private var userMuteBean: HeartUserMuteInfo = bean
    private var onClick: HeartPourSearchInfoOnClickListener? = null

    override fun onContentViewSet() {
        // Full screen width plus bottom gravity makes the dialog sit at the bottom of the screen
        // as a sheet.
        window!!.attributes.width = ScreenUtils.getSystemWidth()
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.BottomDialog)
        findViewById<RecyclerView>(R.id.recycler_content).layoutManager = LinearLayoutManager(getContext())
        // The strategy must exist before loadDataPage passes it to RecyclerUtils.setItems.
        strategy = HeartPourSearchInfoStrategy()
        adapter = FasterAdapter.Builder<HeartPourSearchBean>()
            .setOnItemClickListener(this)
            .build()
        findViewById<RecyclerView>(R.id.recycler_content).adapter = adapter
        loadDataPage(userMuteBean.muteSpeak)
    }

    /**
     * Row ids are 1 for view homepage, 2 for report and 3 for the typing toggle. Status 1 gives
     * only report, status 2 gives homepage then report, and status 4 gives the toggle then report.
     * Any other status gives an empty list.
     */
    private fun loadDataPage(speak: Boolean) {
        val titleList = mutableListOf<HeartPourSearchBean>()
        when (status) {
            1 -> {
                titleList.add(HeartPourSearchBean(2, R.drawable.icon_heart_report, "举报", "投诉该用户的不当聊天内容"))
            }
            2 -> {
                titleList.add(HeartPourSearchBean(1, R.drawable.icon_heart_search_index, "查看主页", "可以查看该咨询师的相关信息"))
                titleList.add(HeartPourSearchBean(2, R.drawable.icon_heart_report, "举报", "投诉反馈不良聊天内容"))
            }
            4 -> {
                // The row offers the opposite of the current state. With speak true it shows 允许打字
                // (allow typing), and with speak false it shows 禁止打字 (forbid typing).
                titleList.add(HeartPourSearchBean(3, R.drawable.icon_heart_pour_mute, if (speak) "允许打字" else "禁止打字", if (speak) "用户在本次倾诉期间将恢复发出文字功能" else "用户在本次倾诉期间将无法发出文字"))
                titleList.add(HeartPourSearchBean(2, R.drawable.icon_heart_report, "举报", "投诉反馈不良聊天内容"))
            }
        }
        RecyclerUtils.setItems(titleList, strategy, adapter)
    }

    override fun onItemClick(adapter1: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // The item is read from this dialog's own adapter, not from the adapter1 parameter.
        val bean = this.adapter.getItem(listPosition) as HeartPourSearchBean
        when (bean.id) {
            3 -> {
                // Ids 3 and 4 both flip muteSpeak and muteMic together. For example, false/false
                // becomes true/true before the listener sees it.
                userMuteBean.muteSpeak = !userMuteBean.muteSpeak
                userMuteBean.muteMic = !userMuteBean.muteMic
            }
            4 -> {
                userMuteBean.muteSpeak = !userMuteBean.muteSpeak
                userMuteBean.muteMic = !userMuteBean.muteMic
            }
        }
        // This throws if no listener was registered, and the dialog closes only after the listener
        // returns.
        onClick!!.onItemClick(bean, userMuteBean)
        dismiss()
    }

    override fun layoutId(): Int {
        return R.layout.dialog_heart_pour_search_info
    }

    @OnClick(R.id.ll_close)
    fun onClick() {
        dismiss()
    }

    interface HeartPourSearchInfoOnClickListener {
        fun onItemClick(bean: HeartPourSearchBean, userStatus: HeartUserMuteInfo)
    }

    /**
     * Only the first listener is kept, and later calls are ignored.
     */
    fun setHeartPourSearchInfoOnClickListener(onClickListener: HeartPourSearchInfoOnClickListener) {
        if (onClick == null) {
            onClick = onClickListener
        }
    }
}
