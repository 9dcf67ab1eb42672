/*
 * Shows an instruction string as a list with one row per non-empty ";"-separated piece; for
 * example, "Read first;Be fair" gives two rows. onContentViewSet builds the rows and then binds
 * them to a RecyclerView through FasterAdapter and AssessmentItemViewBinder. The dialog can only
 * be closed from tv_cancel.
 */
package com.quanevan.cheese.module.assessment.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.module.assessment.binder.AssessmentItemViewBinder
import com.quanevan.cheese.utils.StringUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter

@SuppressLint("NonConstantResourceId")
class JoinAssessDialog(context: Context, instruction: String) : BaseDialog(context) {

    override fun layoutId(): Int = R.layout.dialog_join_assess
    private var instruction : String = instruction

    override fun onContentViewSet() {
        // Pressing back or tapping outside does not close the dialog, so tv_cancel is the only way
        // out.
        setCancelable(false)

        // The list starts empty, so a blank instruction leaves no rows.
        var rows : MutableList<String>? = ArrayList()

        if (!StringUtils.isEmpty(instruction)){
            // Each ";"-separated piece becomes one row, e.g. "a;;b" splits into "a", "", "b".
            // Pieces that StringUtils.isEmpty rejects are skipped.
            val pieces = instruction.split(";")
            if (!StringUtils.isEmpty(instruction)){
                for (piece in pieces){
                    if (!StringUtils.isEmpty(piece)) {
                        rows?.add(piece)
                    } }}

        }

        // The rows do not change after setup, so the RecyclerView's size is fixed.
        findViewById<RecyclerView>(R.id.recyclerview).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = FasterAdapter.Builder<String>()
                .setEmptyEnabled(false)
                .setData(rows, AssessmentItemViewBinder())
                .build()
    }

    @OnClick(R.id.tv_cancel)
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            else -> {
            }
        }
    }
}
