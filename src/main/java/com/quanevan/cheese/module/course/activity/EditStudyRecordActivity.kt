/*
 * Collects a study note, shows a live character count, and submits the trimmed text through the
 * presenter with a target type and id taken from the launching Intent. startSelf is where both
 * extras are put. The type is read once when the view is set up, while the id is read from the
 * Intent at submit time. On success the presenter calls editSuccess, which posts
 * "add_note_success" and closes the screen.
 */
package com.quanevan.cheese.module.course.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.course.contract.EditStudyRecordContact
import com.quanevan.cheese.module.course.presenter.EditStudyRecordPresenter
import com.quanevan.cheese.utils.SystemBarUtils
import kotlinx.android.synthetic.main.activity_edit_syudy_record.*

class EditStudyRecordActivity :MVPActivity<EditStudyRecordPresenter>(),EditStudyRecordContact.View{
    private var targetType = 0

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        SystemBarUtils.setLightStatusBar(this,true)
        // Falls back to -1 when the extra is absent, replacing the field's initial 0.
        targetType = intent.getIntExtra(EXTRA_TARGET_TYPE, -1)
        et_edit.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The count is read from the editor rather than from s, so typing a fifth
                // character shows "5/1000". The 1000 is only displayed text, and no limit is
                // enforced here.
                tv_number.text = "${et_edit.text.length}/1000"
            }

        })
    }

    override fun layoutId(): Int {
        return R.layout.activity_edit_syudy_record
    }

    // ButterKnife routes both the confirm and finish views to this one handler.
    @OnClick(R.id.tv_confirm,R.id.finish)
    fun onClicked(view: View){
        when(view.id){
            R.id.finish->{
                finish()
            }
            R.id.tv_confirm->{
                val content = et_edit.text.toString()
                // Whitespace-only input counts as empty: "   " trims to "", so the toast is shown
                // and the method returns before any loading indicator or request.
                if(content.trim().isEmpty()){
                    showToast("请输入笔记内容")
                    return
                }
                showLoading("")
                // The id may be null if the Intent lacks EXTRA_TARGET_ID.
                presenter.editNote(content.trim(),targetType,intent.getStringExtra(EXTRA_TARGET_ID))
            }
        }
    }

    // Called by the presenter once the note is saved.
    override fun editSuccess() {
        showToast("提交成功!")
        // Other screens can react to this event name to refresh their notes.
        EventPoster.post("add_note_success")
        finish()
    }

    /**
     * 启动编辑笔记界面
     */
    companion object {
        const val EXTRA_TARGET_TYPE = "extra_target_type"
        const val EXTRA_TARGET_ID = "extra_target_id"
        /**
         * This is the launcher that puts both extras read by onContentViewSet and onClicked.
         */
        fun startSelf(activity:Activity,type:Int,id:String){
            activity.startActivity(
                    Intent(activity,EditStudyRecordActivity().javaClass)
                            .putExtra(EXTRA_TARGET_ID,id)
                            .putExtra(EXTRA_TARGET_TYPE,type)
            )
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
