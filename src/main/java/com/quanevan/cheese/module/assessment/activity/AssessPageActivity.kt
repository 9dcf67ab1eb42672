/*
 * Shows an assessment's questions one at a time, records the option the user picks for each, and
 * hands the answers to the presenter to save or submit. startSelf puts the ids, exam type and name
 * into the intent. onContentViewSet reads them back, builds the adapter and strategy, and asks the
 * presenter for the questions. loadAssessQueList stores them in listQue and picks the starting
 * quePosition, and resetQuestion renders listQue[quePosition]. Option clicks write into the
 * current question bean and move on; saveExam and submitExam turn all beans into JSON.
 */
package com.quanevan.cheese.module.assessment.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.alibaba.fastjson.JSON
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.assessment.adapter.AssessPageStrategy
import com.quanevan.cheese.module.assessment.contact.AssessPageContact
import com.quanevan.cheese.module.assessment.bean.AssessQueBean
import com.quanevan.cheese.module.assessment.bean.AssessQuestionBean
import com.quanevan.cheese.module.assessment.bean.ExamSubBean
import com.quanevan.cheese.module.assessment.bean.QuestionOption
import com.quanevan.cheese.module.assessment.presenter.AssessPagePresenter
import com.quanevan.cheese.module.assessment.dialog.JoinAssessDialog
import com.quanevan.cheese.module.assessment.dialog.QuitAssessDialog
import com.quanevan.cheese.utils.Logger
import com.quanevan.cheese.utils.SpanBuilder
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import kotlinx.android.synthetic.main.activity_assess_page.*

/**
 * 测评作答页
 */
@SuppressLint("SetTextI18n")
class AssessPageActivity : MVPActivity<AssessPagePresenter>(),
    AssessPageContact.View,
    FasterAdapter.OnItemClickListener {

    companion object {
        private const val EXTRA_ORDER_ID: String = "extra_order_id"
        private const val EXTRA_ASSESS_ID: String = "extra_assess_id"
        private const val EXTRA_EXAM_TYPE: String = "extra_exam_type"
        private const val EXTRA_ASSESS_NAME: String = "extra_assess_name"

        /**
         * The name may be null; it is read back only when answers are submitted. The slide
         * animation runs right after the activity starts.
         */
        fun startSelf(activity: Activity, assessId: String, orderId: String, type: Int, name: String?) {
            activity.startActivity(Intent(activity, AssessPageActivity::class.java).apply {
                putExtra(EXTRA_ASSESS_ID, assessId)
                putExtra(EXTRA_ORDER_ID, orderId)
                putExtra(EXTRA_EXAM_TYPE, type)
                putExtra(EXTRA_ASSESS_NAME, name)
            })
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    private var assessId: String = ""
    private var orderId: String = ""
    private var type = 0
    // Stays null until the presenter delivers questions; the back button uses null or empty here
    // to close the page without asking.
    private var listQue: MutableList<AssessQuestionBean>? = null
    // Zero-based index into listQue of the question on screen; every read of listQue indexes
    // through it.
    private var quePosition: Int = 0
    override fun layoutId(): Int = R.layout.activity_assess_page

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        // startSelf always supplies both id extras; the exam type falls back to 0 when it is
        // missing.
        assessId = intent.getStringExtra(EXTRA_ASSESS_ID)!!
        orderId = intent.getStringExtra(EXTRA_ORDER_ID)!!
        type = intent.getIntExtra(EXTRA_EXAM_TYPE, 0)
        tv_answer.setHasFixedSize(true)
        tv_answer.layoutManager = LinearLayoutManager(this)
        // The strategy and adapter must exist before getPageData, because the presenter's reply
        // reaches resetQuestion, which uses both.
        strategy = AssessPageStrategy()
        mAdapter = FasterAdapter.Builder<QuestionOption>().setOnItemClickListener(this).build()
        tv_answer.adapter = mAdapter
        getPageData()
    }

    private fun getPageData() {
        showLoading("")
        presenter.loadAssessQue(assessId, orderId, type, this)
        presenter.start()
    }

    @OnClick(R.id.img_back, R.id.tv_back, R.id.tv_next)
    fun onClick(view: View) {
        // Back only offers the quit dialog once questions are loaded; saving from that dialog runs
        // saveExam.
        when (view.id) {
            //返回
            R.id.img_back -> {
                //listQue为空代表还没获取题目，就直接推出Activity
                if (listQue != null) {
                    if (listQue!!.isEmpty()) {
                        finish()
                        return
                    }
                } else {
                    finish()
                    return
                }
                val quitDialog = QuitAssessDialog(context)
                quitDialog.setAssessSaveOnClickListener(object :
                    QuitAssessDialog.AssessSaveOnClickListener {
                    override fun onSave() {
                        saveExam()
                    }
                })
                quitDialog.show()
            }
            //上一题
            R.id.tv_back -> {
                checkQuestion(next = false)
            }
            //下一题
            R.id.tv_next -> {
                // The button label doubles as state: checkQuestion and loadAssessQueList set "提交"
                // only when the last question is shown.
                if (tv_next.text == "提交") {
                    submitExam()
                } else {
                    checkQuestion(next = true)
                }
            }
        }
    }


    //屏蔽系统返回键
    override fun onBackPressed() {

    }

    /**
     * 保存当前作答
     */
    private fun saveExam() {
        // Builds one entry per question with a 1-based index, a letter status, the topic id and
        // the chosen option id. Unanswered questions are kept with an empty option and an empty
        // letter.
        val listSub: MutableList<ExamSubBean> = ArrayList()
        var index = 0
        listQue!!.forEach {
            index += 1
            listSub.add(
                ExamSubBean(
                    index,
                    getQuestionStatus(it.options, it.option),
                    it.topicId,
                    it.option
                )
            )
        }
        showLoading("")
        Logger.e("AssessPageActivity", "输出提交的JSON--->" + JSON.toJSONString(listSub))
        presenter.saveAnswers(orderId, JSON.toJSONString(listSub))
    }

    /**
     * 提交答案
     */
    private fun submitExam() {
        val listSub: MutableList<ExamSubBean> = ArrayList()
        var index = 0
        // Stops at the first unanswered question and sends nothing. For example, if the third
        // option is empty the toast names question 3.
        listQue!!.forEach {
            index += 1
            listSub.add(
                ExamSubBean(
                    index,
                    getQuestionStatus(it.options, it.option),
                    it.topicId,
                    it.option
                )
            )
            if (it.option == "") {
                showToast("您的测评第${index}题还未选择答案哦~")
                return
            }
        }
        showLoading("")
        Logger.e("AssessPageActivity", "输出提交的JSON--->" + JSON.toJSONString(listSub))
        // The name extra can be null here, since startSelf accepts a null name.
        presenter.submitAnswers(orderId, JSON.toJSONString(listSub), intent.getStringExtra(EXTRA_ASSESS_NAME))
    }

    /**
     * 获取作答题目的答案状态
     */
    private fun getQuestionStatus(list: MutableList<QuestionOption>, option: String): String {
        // An empty answer, or an id not among this question's options, gives an empty status.
        if (option == "" || list.none { it.optionId == option }) {
            return ""
        }
        // After the loop, index is the 1-based position of the match. A match at the second option
        // gives 2, which maps to "B"; matches past the tenth option map to "".
        var index = 0
        for (item in list) {
            index += 1
            if (item.optionId == option) {
                break
            }
        }
        return when (index) {
            1 -> {
                "A"
            }
            2 -> {
                "B"
            }
            3 -> {
                "C"
            }
            4 -> {
                "D"
            }
            5 -> {
                "E"
            }
            6 -> {
                "F"
            }
            7 -> {
                "G"
            }
            8 -> {
                "H"
            }
            9 -> {
                "I"
            }
            10 -> {
                "J"
            }
            else -> {
                ""
            }
        }
    }


    /**
     * true 下一题
     * false 上一题
     */
    private fun checkQuestion(next: Boolean) {
        // Forward is ignored on the last question and refused until the current one has an option.
        // Backward is ignored at position 0.
        if (listQue == null) {
            return
        }
        if (next) {
            if (quePosition == listQue!!.size - 1) {
                return
            }
            if (listQue!![quePosition].option == "") {
                showToast("请先作答当前问题")
                return
            }
            quePosition += 1
            resetQuestion()

            // Moving forward onto the final index turns the button into the submit action.
            if (quePosition == listQue!!.size - 1) {
                tv_next.text = "提交"
            }
        } else {
            if (quePosition == 0) {
                return
            }
            quePosition -= 1
            resetQuestion()
            // After a backward step the position is always below the last index, so the label goes
            // back to "下一题".
            tv_next.text = "下一题"
        }
        // The counter shows the 1-based position over the total, e.g. quePosition 2 of 10 gives
        // "3/10".
        tv_count.text = SpanBuilder.of((quePosition + 1).toString())
            .append("/" + listQue!!.size)
            .color(R.color.color_v2_999)
            .textSize(12, true)
            .build()
    }

    override fun loadAssessQueList(data: AssessQueBean) {
        // The instruction dialog is shown before the question list is checked.
        JoinAssessDialog(this, data.instruction).show()
        listQue = data.topicVos
        // A null or empty question list closes the page, since every later step dereferences it.
        if (listQue.isNullOrEmpty()) {
            showToast("获取测评失败！")
            finish()
            return
        }
        // checkPosition is read as a 1-based resume point, and 0 means the first question.
        // checkPosition 4 with 10 questions shows "4/10" and sets quePosition to 3.
        tv_count.text = SpanBuilder.of(data.checkPosition.coerceAtLeast(1).toString())
            .append("/" + listQue!!.size)
            .color(R.color.color_v2_999)
            .textSize(12, true)
            .build()
        quePosition = if (data.checkPosition == 0) {
            0
        } else {
            data.checkPosition - 1
        }
        resetQuestion()
        // Resuming directly on the final question must switch the button to submit as well.
        if (quePosition == listQue!!.size - 1) {
            tv_next.text = "提交"
        }
    }

    // The strategy receives the saved option before the items are set, so the rebuilt list can
    // mark that option as chosen.
    private fun resetQuestion() {
        val que = listQue!![quePosition]
        tv_question.text = que.contents
        strategy.setOption(que.option)
        RecyclerUtils.setItems(que.options, strategy, mAdapter)
    }


    private lateinit var mAdapter: FasterAdapter<QuestionOption>
    private lateinit var strategy: AssessPageStrategy
    // The choice is stored twice: in the strategy so the list highlights it, and in the question
    // bean so saveExam and submitExam send it.
    override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        strategy.setOption(mAdapter.getItem(listPosition).optionId)
        mAdapter.notifyDataSetChanged()
        val que = listQue!![quePosition]
        que.option = mAdapter.getItem(listPosition).optionId
        // No auto-advance on the last question; the user submits with the button.
        if (tv_next.text == "提交") {
            return
        } else {
            // After a 300 ms pause off the main thread, the page moves to the next question on the
            // UI thread, unless the shown question has changed meanwhile.
            val position = quePosition
            Thread {
                Thread.sleep(300)
                runOnUiThread {
                    if (quePosition == position) {
                        // The forward check passes, because the current question's option was set
                        // just before the delay.
                        checkQuestion(true)
                    }
                }
            }.start()
        }
    }

}
