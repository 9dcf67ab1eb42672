/*
 * Dialog that lists the items an exchange result gave, one row per entry of result.details, built
 * when the content view is set. Each row's strategy reports clicks back to this dialog. The dialog
 * forwards the item to an optional listener and then closes.
 */
package com.quanevan.cheese.module.mine.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.module.mine.adapter.ExchangeSucStrategy
import com.quanevan.cheese.module.mine.bean.ExchangeResultBean
import com.quanevan.cheese.module.mine.bean.ExchangeSuc
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter

/**
 * Shows what an exchange code gave, one row per item; a row's check button hands the item to the
 * listener.
 */
class ExchangeSucDialog(context: Context, private val result: ExchangeResultBean)
    : BaseDialog(context), ExchangeSucStrategy.SearchOnClickListener {

    private var onclick: ExchangeSucClickListener? = null

    override fun layoutId(): Int {
        return R.layout.dialog_exchange_suc
    }

    override fun onContentViewSet() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_content)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        val strategy = ExchangeSucStrategy()
        // The dialog itself is the strategy's click listener, so row clicks land in onSearchClick.
        strategy.setSearchOnClickListener(this)
        val adapter = FasterAdapter.Builder<ExchangeSuc>().build()
        recyclerView.adapter = adapter
        RecyclerUtils.setItems(result.details, strategy, adapter)
    }

    fun setExchangeSucClickListener(onClicks: ExchangeSucClickListener) {
        // Only the first listener is kept; later calls are ignored while one is set.
        if (this.onclick == null) {
            this.onclick = onClicks
        }
    }

    fun onClick() {
        dismiss()
    }

    override fun onSearchClick(data: ExchangeSuc) {
        // Dismisses even without a listener, so a row click always closes the dialog.
        onclick?.onCheckClick(data)
        dismiss()
    }

    interface ExchangeSucClickListener {
        fun onCheckClick(suc: ExchangeSuc)
    }
}
