/*
 * Renders one row of a refund history timeline. onBindViewHolder maps the item's operation, and
 * for an approval also its userType, to a title, a status line and a content text, then styles the
 * row by its position in the adapter's list. For rows that are approved with a userType other than
 * 0, the content uses the reason line built by setSource, so setSource has to run before binding
 * or only the amount is shown. Position 0 is highlighted with the selected icon, and the last row
 * hides both connecting lines.
 */
package com.quanevan.cheese.module.order.adapter

import android.view.View
import android.widget.ImageView
import com.quanevan.cheese.R
import com.quanevan.cheese.module.order.bean.RefundDetailBean
import com.quanevan.cheese.module.order.bean.RefundHistoryItem
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class MentorServiceRefundHistoryStrategy2 : Strategy<RefundHistoryItem>() {

    /**
     * Reason line including its leading newline, appended after the amount; it stays empty until
     * setSource is called.
     */
    private var reasonString = ""

    fun setSource(refundData: RefundDetailBean) {
        // A "其他" reason is replaced by refundExplain when that text is present. For example,
        // explain "x" gives "\n退款原因：x", while a null or "" explain keeps "其他".
        reasonString = if (refundData.refundReason == "其他") {
            if (refundData.refundExplain != null && refundData.refundExplain != "") {
                "\n退款原因：${refundData.refundExplain}"
            } else {
                "\n退款原因：其他"
            }
        } else {
            "\n退款原因：${refundData.refundReason}"
        }
    }

    override fun layoutId(): Int {
        return R.layout.item_mentor_service_refund_history2
    }

    override fun onBindViewHolder(holder: FasterHolder, data: RefundHistoryItem) {
        // true when this item is the last one in the list
        val isLastItem = holder.getAdapter<Any>().listSize - 1 == holder.listPosition

        // Any operation not among the four listed, including null, falls through to the
        // closed-refund title, status and content.
        val title = when (data.operation) {
            "申请" -> "您已申请退款"
            "拒绝" -> "咨询师拒绝退款"
            "同意" -> "退款成功"
            "修改" -> "您已修改退款申请"
            else -> "退款已关闭"
        }

        val status = when (data.operation) {
            "申请" -> "已向咨询师发起退款申请，请耐心等待"
            "拒绝" -> "您可以联系客服介入"
            "同意" -> {
                // userType 0 and 1 each get their own text, and every other value is shown as an
                // automatic system refund.
                when (data.userType) {
                    0 -> "平台审核同意退款"
                    1 -> "咨询师同意退款"
                    else -> "咨询师超时未处理，系统自动退款"
                }
            }
            "修改" -> "已向咨询师发起退款申请，请耐心等待"
            else -> "平台审核关闭退款"
        }

        val content = when (data.operation) {
            "申请" -> "退款金额：￥" + data.cash + "\n退款原因：" + data.description
            "拒绝" -> "退款金额：￥" + data.cash + "\n拒绝原因：" + data.description
            "同意" -> {
                // userType 0 shows the item's own description, and any other userType shows the
                // reason line from setSource.
                if (data.userType == 0) {
                    "退款金额：￥" + data.cash + "\n退款原因：" + data.description
                } else {
                    "退款金额：￥" + data.cash + this.reasonString
                }
            }
            "修改" -> "退款金额：￥" + data.cash + "\n退款原因：" + data.description
            else -> "退款金额：￥" + data.cash + "\n关闭原因：" + data.description
        }

        holder.setTextValue(R.id.title, title)
            .setTextValue(R.id.status, status)
            .setTextValue(R.id.content, content)
            .setTextValue(R.id.date, data.createdAt)

        holder.setVisibility2(R.id.content, if (content == "") View.GONE else View.VISIBLE)

        // The row at position 0 gets its three text views selected and the selected icon. All
        // other rows are unselected and show the unselected icon.
        if (holder.listPosition == 0) {
            holder.setSelected2(R.id.title, true)
                .setSelected2(R.id.status, true)
                .setSelected2(R.id.content, true)
            // On the last row both line views are hidden so that the timeline ends at this row.
            if (isLastItem) {
                holder.findViewById<ImageView>(R.id.img_selected).visibility = View.VISIBLE
                holder.findViewById<ImageView>(R.id.img_unselected).visibility = View.GONE
                holder.findViewById<View>(R.id.view_line).visibility = View.GONE
                holder.findViewById<View>(R.id.view_item_line).visibility = View.GONE
            } else {
                holder.findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                holder.findViewById<View>(R.id.view_item_line).visibility = View.VISIBLE
                holder.findViewById<ImageView>(R.id.img_selected).visibility = View.VISIBLE
                holder.findViewById<ImageView>(R.id.img_unselected).visibility = View.GONE
            }
        } else {
            holder.setSelected2(R.id.title, false)
                .setSelected2(R.id.status, false)
                .setSelected2(R.id.content, false)
            // Every later row's icon and lines are set explicitly, so a recycled view keeps no
            // state from a previous binding.
            if (isLastItem) {
                holder.findViewById<View>(R.id.view_line).visibility = View.GONE
                holder.findViewById<View>(R.id.view_item_line).visibility = View.GONE
                holder.findViewById<ImageView>(R.id.img_selected).visibility = View.GONE
                holder.findViewById<ImageView>(R.id.img_unselected).visibility = View.VISIBLE
            } else {
                holder.findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                holder.findViewById<View>(R.id.view_item_line).visibility = View.VISIBLE
                holder.findViewById<ImageView>(R.id.img_selected).visibility = View.GONE
                holder.findViewById<ImageView>(R.id.img_unselected).visibility = View.VISIBLE
            }
        }
    }
}
