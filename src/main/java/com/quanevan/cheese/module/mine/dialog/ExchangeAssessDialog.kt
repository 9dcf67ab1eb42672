/*
 * Shows assessment items in a vertical RecyclerView inside a dialog and passes a tapped item on to
 * an outside listener. When the content view is set, it builds a FasterAdapter, makes this dialog
 * the click listener of an ExchangeAssessStrategy, and binds the list given at construction
 * through AdapterBinder. Item taps come back through onUsedClick and go to the
 * ExchangeAssessClickListener; the close icon dismisses the dialog.
 */
package com.quanevan.cheese.module.mine.dialog

import android.annotation.SuppressLint
import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.module.assessment.bean.AssessmentBean
import com.quanevan.cheese.module.mine.adapter.ExchangeAssessStrategy
import com.quanevan.cheese.widget.recycler.AdapterBinder
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter

@SuppressLint("NonConstantResourceId")
class ExchangeAssessDialog(context: Context, var appraisals: List<AssessmentBean>)
    : BaseDialog(context), ExchangeAssessStrategy.SearchOnClickListener {

    private var onclick: ExchangeAssessClickListener? = null
    /**
     * Copied from the constructor list once, so later reassigning appraisals does not change what
     * gets bound.
     */
    private var extraData: List<AssessmentBean> = appraisals
    private lateinit var adapter: FasterAdapter<AssessmentBean>
    private lateinit var strategy: ExchangeAssessStrategy

    override fun layoutId(): Int {
        return R.layout.dialog_exchange_assess
    }

    override fun onContentViewSet() {
        // Back presses do not close the dialog, which leaves the close icon as its own way out.
        setCancelable(false)
        findViewById<RecyclerView>(R.id.recycler_content).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_content).layoutManager = LinearLayoutManager(context)
        strategy = ExchangeAssessStrategy()
        // Registered before binding so that every item tap reaches onUsedClick.
        strategy.setSearchOnclickListener(this)
        adapter = FasterAdapter.Builder<AssessmentBean>()
                .build()
        findViewById<RecyclerView>(R.id.recycler_content).adapter = adapter
        AdapterBinder.bind(extraData, strategy, adapter)
    }

    // Only the first listener set is kept
    fun setExchangeAssessClickListener(onClicks: ExchangeAssessClickListener) {
        if (this.onclick == null) {
            this.onclick = onClicks
        }
    }

    @OnClick(R.id.iv_close)
    fun onClick() {
        this.dismiss()
    }

    override fun onUsedClick(data: AssessmentBean) {
        // If no listener was set, the tap is silently dropped.
        if (onclick != null) {
            onclick!!.onCheckClick(data)
        }
    }


    interface ExchangeAssessClickListener {
        fun onCheckClick(data: AssessmentBean)
    }


}
