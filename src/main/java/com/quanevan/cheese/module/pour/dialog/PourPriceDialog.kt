/*
 * Shows a full-width dialog pinned to the bottom of the screen, listing three price rows (1.0,
 * 2.0, 3.0), each tagged with the current user's VIP flag. Tapping a row reports its 1-based
 * position to the listener, if one is set, and then closes the dialog. The cancel button only
 * closes it. Callers should register the listener with setOnPourPriceListener before the user can
 * tap a row.
 */
package com.quanevan.cheese.module.pour.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.module.pour.adapter.PourPriceDialogStrategy
import com.quanevan.cheese.module.pour.bean.PourPriceDialogBean
import com.quanevan.cheese.utils.ScreenUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter

@SuppressLint("NonConstantResourceId")
class PourPriceDialog(context: Context) : BaseDialog(context) {
    override fun layoutId(): Int {
        return R.layout.dialog_pour_price
    }

    private var onPourPriceListener: OnPourPriceListener? = null

    override fun onContentViewSet() {
        //设置宽度为屏幕宽度
        window!!.attributes.width = ScreenUtils.getSystemWidth()
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.BottomDialog)
        // Falls back to false when no user is logged in, so every row is built as non-VIP.
        val isVip = if (App.user == null) false else App.user?.isVip!!
        val list: MutableList<PourPriceDialogBean> = ArrayList()
        list.add(PourPriceDialogBean(1.0, isVip))
        list.add(PourPriceDialogBean(2.0, isVip))
        list.add(PourPriceDialogBean(3.0, isVip))
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_content)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(
            context
        )
        recyclerView.adapter = FasterAdapter.Builder<PourPriceDialogBean>()
            .setItems(list, PourPriceDialogStrategy())
            .build().apply {
                setOnItemClickListener { adapter, view, position ->
                    if (onPourPriceListener != null) {
                        // Reports the row position plus one, not the bean's price value. For
                        // example, position 0 (the 1.0 row) sends 1. Reordering or inserting rows
                        // in the list above changes which number each row sends.
                        onPourPriceListener!!.onSelect(position + 1)
                    }
                    // Runs whether or not a listener is set, so a tap always closes the dialog.
                    dismiss()
                }
            }
    }

    @OnClick(R.id.btn_cancel)
    fun onViewClicked() {
        dismiss()
    }

    fun setOnPourPriceListener(listener: OnPourPriceListener?) {
        this.onPourPriceListener = listener
    }

    interface OnPourPriceListener {
        /**
         * 选择价格
         *
         * @param price 从1开始
         */
        fun onSelect(price: Int)
    }
}
