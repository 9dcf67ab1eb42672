/*
 * Shows a screen for reporting a user: the user picks one of five reasons, may type extra text,
 * and the reason, the text and the target user id go to the presenter. The id arrives as an intent
 * extra set by startSelf. onContentViewSet fills the five labels from a string resource and
 * preselects the first ring. Button clicks and text edits keep selectIndex and the confirm
 * button's selected state current. The presenter calls reportSuccess, which shows a dialog;
 * dismissing it calls HeartCallController.openRoom and closes the screen, as pressing back also
 * does.
 */
package com.quanevan.cheese.module.heart.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import butterknife.BindViews
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.heart.call.HeartCallController
import com.quanevan.cheese.module.heart.contact.HeartReportContact
import com.quanevan.cheese.module.heart.presenter.HeartReportPresenter
import com.quanevan.cheese.ui.dialog.CommonDialog
import com.quanevan.cheese.view.PFMTextView
import com.quanevan.cheese.view.tui.TUIImageView
import kotlinx.android.synthetic.main.activity_heart_report.*

/**
 * 举报页面
 */
class HeartReportActivity : MVPActivity<HeartReportPresenter>(), HeartReportContact.View {

    companion object {
        private const val ID = "id"

        /**
         * Stores userId under the ID key, which onContentViewSet reads with !!, so starting this
         * screen any other way without that extra throws on create.
         */
        fun startSelf(activity: Activity, userId: String) {
            val intent = Intent(activity, HeartReportActivity::class.java)
            intent.putExtra(ID, userId)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    @BindViews(
        R.id.reason_1,
        R.id.reason_2,
        R.id.reason_3,
        R.id.reason_4,
        R.id.reason_5
    )
    // Labels and rings match by position: index i in each array belongs to btn_(i+1) and to
    // selectReason(i).
    lateinit var reasons: Array<PFMTextView>

    @BindViews(
        R.id.ring_1,
        R.id.ring_2,
        R.id.ring_3,
        R.id.ring_4,
        R.id.ring_5
    )
    lateinit var rings: Array<TUIImageView>

    private lateinit var reasonArray: Array<String>
    private var userId = ""

    // Index into reasonArray; 0 matches the ring preselected in onContentViewSet, and 4 is the
    // only reason that requires typed text.
    private var selectIndex = 0

    override fun onBackPressed() {
        HeartCallController.openRoom(this)
        super.onBackPressed()
    }

    override fun layoutId(): Int {
        return R.layout.activity_heart_report
    }

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        userId = intent.getStringExtra(ID)!!
        reasonArray = resources.getStringArray(R.array.report_heart_reasons)

        // reasonArray must hold at least five entries, one per label, or this indexing throws.
        reasons.forEachIndexed { index, pfmTextView ->
            pfmTextView.text = reasonArray[index]
        }

        et_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val content = et_content.text.toString()
                // True only while the fifth reason is chosen and the box is empty; for example,
                // index 4 with text "a" gives false, and index 2 with an empty box also gives
                // false.
                btn_confirm.isSelected = selectIndex == 4 && content == ""
            }
        })
        rings[0].isSelected = true
    }

    @OnClick(
        R.id.btn_1,
        R.id.btn_2,
        R.id.btn_3,
        R.id.btn_4,
        R.id.btn_5,
        R.id.btn_confirm
    )
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btn_confirm -> {
                val content = et_content.text.toString()
                // The fifth reason cannot be sent without text; any other reason is sent even with
                // an empty extra.
                if (selectIndex == 4 && content == "") {
                    showToast("请填写举报理由~")
                    return
                }
                val reason = reasonArray[selectIndex]
                val extra = et_content.text.toString()
                presenter.reportObject(reason, extra, userId)
            }
            R.id.btn_1 -> {
                selectReason(0)
            }
            R.id.btn_2 -> {
                selectReason(1)
            }
            R.id.btn_3 -> {
                selectReason(2)
            }
            R.id.btn_4 -> {
                selectReason(3)
            }
            R.id.btn_5 -> {
                selectReason(4)
            }
        }
    }

    private fun selectReason(index: Int) {
        selectIndex = index
        rings.forEachIndexed { i, tuiImageView ->
            tuiImageView.isSelected = index == i
        }
        // Applies the same rule as the text watcher here, because switching reasons does not fire
        // the watcher.
        if (index == 4) {
            val content = et_content.text.toString()
            btn_confirm.isSelected = content == ""
        } else {
            btn_confirm.isSelected = false
        }
    }

    override fun reportSuccess() {
        CommonDialog.Builder(this)
            .setIconRes(R.drawable.icon_dialog_image_hook)
            .setTitle("举报成功")
            .setSubTitle("提交举报后，我们会尽快处理")
            .build()
            .run {
                // Reopening the room and finishing happen only after the user dismisses the
                // dialog.
                setOnDismissListener {
                    HeartCallController.openRoom(this@HeartReportActivity)
                    finish()
                }
                show()
            }
    }

}
