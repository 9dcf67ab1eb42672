/*
 * Runs a feedback screen where the user picks one of three categories, types a description and
 * contact, and attaches images before submitting through the presenter. A cloud credential is
 * requested at start-up, and showCredential uses it to set up the shared ImageUploader. Files
 * picked through the selection dialog are uploaded with tag 110. Upload results come back as
 * events in onEventReceived, which adds the image to the adapter and its remote path to pathList.
 * Submit sends pathList, the category code, the text and the contact to the presenter.
 */
package com.quanevan.cheese.module.mine.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.bean.QCloudCredentialBean
import com.quanevan.cheese.module.bean.UpLoadImageBean
import com.quanevan.cheese.module.mine.adapter.FeedbackImageAdapter
import com.quanevan.cheese.module.mine.contract.CloudCredentialContract
import com.quanevan.cheese.module.mine.presenter.FeedbackPresenter
import com.quanevan.cheese.ui.dialog.SelectImageDialog
import com.quanevan.cheese.utils.ImageUploader
import com.quanevan.cheese.widget.image.selector.ImageSelector
import com.quanevan.cheese.widget.image.selector.PermissionCheckedSelector
import com.quanevan.cheese.widget.image.selector.FileCallback
import kotlinx.android.synthetic.main.activity_feedback.*
import java.io.File

/**
 *  @desc:意见反馈
 */
@SuppressLint("NonConstantResourceId")
class FeedBackActivity : MVPActivity<FeedbackPresenter>(), FeedbackImageAdapter.ImageActionListener, CloudCredentialContract.View2 {

    /**
     * Null until the first showCredential call; the file callback checks it before any upload
     * starts.
     */
    private var tencentBean: QCloudCredentialBean? = null
    private var upLoadImageUtils: ImageUploader? = null
    /**
     * Holds the uploaded paths from the upload events, in the same order they are added to the
     * adapter, so onDeleteClick can remove an entry by adapter position.
     */
    private val pathList = mutableListOf<String>()

    /**
     * Category code 1, 2 or 3, set only by selectCheckItem and sent with the submission.
     */
    private var extStatus = 1
    private lateinit var adapter: FeedbackImageAdapter
    private lateinit var imageSelector: ImageSelector

    companion object {
        /**
         * Request codes handed to the image selector for camera and album picks.
         */
        const val CAMERA = 1
        const val ALBUM = 2
    }

    override fun layoutId() = R.layout.activity_feedback

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        adapter = FeedbackImageAdapter()
        adapter.setListener(this)
        recycler_content.adapter = adapter
        imageSelector = PermissionCheckedSelector.of(this)
        selectCheckItem(true, false, false)
        // Fetches the credential up front so uploads can start as soon as an image is picked.
        presenter.requestCredential()
        content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val string = content.text.toString().trim()
                // Text is trimmed first, so "   " with no images leaves the button unselected.
                btn_submit.isSelected = string != "" || pathList.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }


    @OnClick(R.id.btn_submit, R.id.tv_check1, R.id.tv_check2, R.id.tv_check3)
    fun onViewClicked(v: View) {
        when (v.id) {
            R.id.tv_check1 -> selectCheckItem(true, false, false)

            R.id.tv_check2 -> selectCheckItem(false, true, false)

            R.id.tv_check3 -> selectCheckItem(false, false, true)

            R.id.btn_submit -> {
                val s = content.text.toString()
                // The emptiness check uses trimmed text, but the untrimmed text is what gets
                // submitted.
                if (TextUtils.isEmpty(s.trim()) && pathList.isEmpty()) showToast("请描述您的问题或建议，以便我们跟进解决")
                else presenter.uploadFiles(pathList, extStatus, s, contact.text.toString())
            }
        }
    }

    private fun selectCheckItem(check1: Boolean, check2: Boolean, check3: Boolean) {
        tv_check1.isSelected = check1
        tv_check2.isSelected = check2
        tv_check3.isSelected = check3
        // The first true flag wins; if all three are false the code falls back to 3.
        extStatus = when {
            check1 -> 1
            check2 -> 2
            else -> 3
        }
    }

    override fun onAddClick() {
        val dialog = SelectImageDialog(this)
        dialog.setListener(object :SelectImageDialog.Listener{
            override fun onAlbumClick() {
                imageSelector.pickImage(ALBUM,false,avatarImageCallback)
            }

            override fun onCameraClick(){
                imageSelector.takePhoto(CAMERA,false,avatarImageCallback)
            }

            override fun onRepositoryClick() {

            }

            override fun onDeleteClick() {
            }
        })
        dialog.show()
    }

    override fun onDeleteClick(position: Int) {
        // An out-of-range position removes nothing, but the button state below is still refreshed.
        if (pathList.isNotEmpty() && pathList.size > position)
            pathList.removeAt(position)
        val string = content.text.toString().trim()
        btn_submit.isSelected = string != "" || pathList.isNotEmpty()
    }

    override fun showCredential(bean: QCloudCredentialBean) {
        tencentBean = bean
        // The uploader is created once, but init runs again on every credential refresh, such as
        // after an invalid-key event.
        if (upLoadImageUtils == null) upLoadImageUtils = ImageUploader.getInstance()
        upLoadImageUtils!!.init(context, bean)
    }

    private val avatarImageCallback = object : FileCallback {
        override fun onFileSelected(file: File) {
            // Without a credential the picked file is dropped and a new credential is requested,
            // so the user has to pick the image again.
            if (tencentBean == null) runOnUiThread {
                showToast("获取照片签名异常，请重新选择照片")
                presenter.requestCredential()
            } else upLoadImageUtils!!.uploadImage(file.absolutePath, 110)
        }

    }


    override fun onEventReceived(event: Event<*>) {
        // "up_load_invalid_access_key_id" triggers a fresh credential request, which re-inits the
        // uploader through showCredential.
        when (event.tag) {
            "finish_page" -> finish()
            "up_load_img" -> runOnUiThread { showLoading(null) }
            "up_load_invalid_access_key_id" -> runOnUiThread { presenter.requestCredential() }
            "event_feed_back_img" -> runOnUiThread {
                dismissLoading()
                val upLoadImageBean = event.body as UpLoadImageBean
                // Only results tagged 110, matching the tag used in the file callback, are added
                // to this screen.
                if (upLoadImageBean.type == 110){
                    adapter.addImage(File(upLoadImageBean.srcPath))
                    pathList.add(upLoadImageBean.path)
                    // A successful image alone is enough to enable submit, whatever the text
                    // holds.
                    btn_submit.isSelected = true
                }
            }
            "event_register_upload_error" -> runOnUiThread {
                dismissLoading()
                showToast(event.body as String)
            }

            "up_load_img_success" -> runOnUiThread {
                dismissLoading()
            }
        }
    }

}
