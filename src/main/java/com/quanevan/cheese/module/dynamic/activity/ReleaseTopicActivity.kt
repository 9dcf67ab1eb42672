/*
 * Screen for writing a topic post with text, bracketed emoji tokens and images, optionally tied to
 * a TopicBean. On open it asks the presenter for an upload credential, and setTencentSign stores
 * it and initializes the ImageUploader; picked files are uploaded only once that credential is
 * present. Upload progress and results come back through onEventReceived, which adds each uploaded
 * file and its returned path to the adapter. complete() then hands the text, anonymity flag, topic
 * id and adapter descriptions to the presenter.
 */
package com.quanevan.cheese.module.dynamic.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import butterknife.OnClick

import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.bean.QCloudCredentialBean
import com.quanevan.cheese.module.bean.UpLoadImageBean
import com.quanevan.cheese.module.dynamic.bean.TopicBean
import com.quanevan.cheese.module.dynamic.contract.ReleaseDynamicContact
import com.quanevan.cheese.module.dynamic.presenter.ReleaseDynamicPresenter
import com.quanevan.cheese.module.dynamic.adapter.ImageUploadAdapter
import com.quanevan.cheese.module.dynamic.veiw.DynamicInputContainer2
import com.quanevan.cheese.utils.Logger
import com.quanevan.cheese.utils.ImageUploader
import com.quanevan.cheese.widget.image.selector.ImageSelector
import com.quanevan.cheese.widget.image.selector.PermissionCheckedSelector
import com.quanevan.cheese.widget.image.selector.FilesCallback

import kotlinx.android.synthetic.main.activity_release_topic.*

import java.io.File

class ReleaseTopicActivity : MVPActivity<ReleaseDynamicPresenter>(), ReleaseDynamicContact.View,
    ImageUploadAdapter.AddClickListener,
    DynamicInputContainer2.OnDynamicInputContainerListener {

    /**
     * Assigned in onContentViewSet; onAddClick dereferences it with !!, so it relies on that setup
     * having run first.
     */
    private var imageSelector: ImageSelector? = null
    private lateinit var adapter: ImageUploadAdapter
    private var topicBean: TopicBean? = null

    /**
     * Obtained from ImageUploader.getInstance and only initialized with a credential in
     * setTencentSign.
     */
    private var upLoadImageUtils: ImageUploader? = null

    /**
     * Stays null until setTencentSign runs; the file callback checks it to decide whether uploads
     * may start.
     */
    private var tencentBean: QCloudCredentialBean? = null


    /**
     * Without a credential, the selected files are dropped: the user gets a toast, a new
     * credential is requested and the images must be picked again. Otherwise each file's absolute
     * path goes to uploadImage, and results arrive later as events.
     */
    private val callback = object : FilesCallback {
        override fun onFilesSelected(fileList: List<File>) {
            if (tencentBean == null) {
                runOnUiThread {
                    showToast("获取照片签名异常，请重新选择照片")
                    presenter.getTencentSign()
                }
            } else {
                for (file in fileList) {
                    upLoadImageUtils!!.uploadImage(file.absolutePath, 1)
                }


            }
        }
    }

    /**
     * The presenter call and the listeners below are wired here, so no credential request or input
     * handling happens before the content view exists.
     */
    override fun onContentViewSet(savedInstanceState: Bundle?) {
        imageSelector = PermissionCheckedSelector.of(this)
        input_container.setEtContent(et_content)
        input_container.setOnDynamicInputContainerListener(this)

        upLoadImageUtils = ImageUploader.getInstance()
        recycler_content.setHasFixedSize(true)
        // Images are shown four per row.
        recycler_content.layoutManager = GridLayoutManager(this, 4)
        adapter = ImageUploadAdapter()
        adapter.setAddClickListener(this)
        recycler_content.adapter = adapter
        // Requesting the credential at once makes it likely to be ready before the user picks
        // images.
        presenter.getTencentSign()

        // With a topic extra, the label shows its name and the hint is cleared; without one the
        // post is sent with topic id -1.
        if (null != intent.getParcelableExtra<TopicBean>(EXTRA_TOPIC_DATA)) {

            topicBean = intent.getParcelableExtra(EXTRA_TOPIC_DATA)
            //这里需要设置topic标签，和那个hint什么的
            tv_label.text = topicBean!!.topic
            tv_topic_hint.text = ""
        }

        //监听输入
        et_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The complete button looks active whenever the field holds any text, spaces
                // included.
                btn_complete.isSelected = et_content.text.toString() != ""
            }

        })
        //监听删除
        et_content.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

                // Deleting a closing bracket removes the whole token back to the nearest "[". For
                // "hi[smile]" with the cursor at 9, beforStr is "hi[smile", the "[" is at 2, the
                // text becomes "hi" and the cursor moves to 2.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    val content = et_content.text.toString()
                    val start = et_content.selectionStart
                    if (content.isEmpty()) {
                        return false
                    } else if (content.startsWith("]", start - 1)) {
                        if (event?.action == KeyEvent.ACTION_DOWN) {

                            val beforStr = content.substring(0, start - 1)
                            val afterStr = content.substring(start)

                            // When no "[" exists, everything before the cursor is removed along
                            // with the "]".
                            val leftEmojiStart = if (beforStr.lastIndexOf("[") == -1) 0 else beforStr.lastIndexOf("[")
                            val leftStr = beforStr.substring(0, leftEmojiStart)
                            val newStr = leftStr + afterStr

                            et_content.setText(newStr)
                            et_content.setSelection(leftStr.length)

                            // Only the key-down event is consumed; the key-up falls through to
                            // false.
                            return true
                        }
                    }
                }
                return false
            }

        })


    }

    override fun onPhotoClick() {
        onAddClick()
    }

    /**
     * Performs one backspace at the cursor: a trailing "]" removes its whole bracket token as in
     * the key listener, and any other case sends a synthetic delete to the field.
     */
    override fun onEmojiPanelHidden() {
        var content = et_content.text.toString()
        var start = et_content.selectionStart //记录删除前光标的位置
        Logger.error("onDelEmoji1", "onDelEmoji1")
        if (content != "" && start > 0) {
            var lastWord = content.substring(start - 1, start)
            if (lastWord == "]") {//最后一个是表情
                var beforStr = content.substring(0, start - 1)
                var afterStr = content.substring(start)
                //循环往前找到[

                var leftEmojiStart = if (beforStr.lastIndexOf("[") == -1) 0 else beforStr.lastIndexOf("[")

                var leftStr = beforStr.substring(0, leftEmojiStart)

                var newStr = leftStr + afterStr

                Logger.error("删除后的消息--->", newStr)
                et_content.setText(newStr)
                et_content.setSelection(leftStr.length)
                return
            }
        }
        // The down and up pair lets the EditText delete a single character as if the hardware key
        // were pressed.
        KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL).apply {
            et_content.onKeyDown(KeyEvent.KEYCODE_DEL, this)
        }

        KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL).apply {
            et_content.onKeyUp(KeyEvent.KEYCODE_DEL, this)
        }
    }

    override fun onAddClick() {
        // Remaining slots are the adapter limit minus images already added; when none remain the
        // picker is not opened.
        val max = ImageUploadAdapter.MAX - adapter.list.size
        if (max == 0) return
        imageSelector!!.pickImages(IMAGE_REQUEST_CODE, max, callback)
    }

    @OnClick(R.id.btn_complete, R.id.btn_back, R.id.ll_label_container)
    fun onViewClicked(view: View) {
        when (view.id) {


            R.id.btn_back -> {
                finish()
            }
            R.id.ll_label_container -> {
                // The request code 10000 must match the check in onActivityResult.
                TopicSearchActivity.startSelf(this, 10000)
            }
            R.id.btn_complete -> {
                complete()
            }

        }
    }

    /**
     * The empty check uses the raw length, so text of only spaces passes here although the trimmed
     * value is what gets sent.
     */
    private fun complete() {
        if (et_content.length() == 0) {
            showToast("请输入内容")
            return
        }
        topicBean?.let {
            presenter.completeTopic(it.id, et_content.text.toString().trim(), input_container.isAnonymous, adapter.descriptions)
        } ?: let {
            presenter.completeTopic(-1, et_content.text.toString().trim(), input_container.isAnonymous, adapter.descriptions)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A topic chosen in the search screen replaces the current one and updates the label.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {

            topicBean = data!!.getParcelableExtra("EXTRA_TOPIC_INFO")
            //这里需要设置topic标签，和那个hint什么的
            tv_label.text = topicBean!!.topic
            tv_topic_hint.text = ""
        }
    }

    /**
     * 获取腾讯云签名
     */
    override fun setTencentSign(data: QCloudCredentialBean) {
        // Keeps the credential so the file callback can start uploads, and initializes the
        // uploader, creating it first if it is null.
        tencentBean = data
        if (upLoadImageUtils != null) {
            upLoadImageUtils!!.init(context, data)
        } else {
            upLoadImageUtils = ImageUploader.getInstance()
            upLoadImageUtils!!.init(context, data)
        }
    }

    /**
     * Each handled branch runs its work through runOnUiThread before touching views.
     */
    override fun onEventReceived(event: Event<*>) {
        when (event.tag) {
            "up_load_img" -> runOnUiThread { showLoading(null) }
            "up_load_img_success" -> runOnUiThread { dismissLoading() }
            "event_register_upload_head" -> runOnUiThread {
                dismissLoading()
                val imgBean = event.body as UpLoadImageBean
                if (!isFinishing) {
                    // Each uploaded image is added with its local file and the path returned by
                    // the upload; skipped while the activity is finishing.
                    adapter.addFilesWithDescriptions(listOf(File(imgBean.srcPath)), listOf(imgBean.path))
                }
            }
            "event_register_upload_error" -> runOnUiThread { dismissLoading().also { showToast(event.body as String) } }
            "up_load_invalid_access_key_id" -> runOnUiThread { presenter.getTencentSign() }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_release_topic
    }


    companion object {
        private const val EXTRA_TOPIC_DATA = "extra_topic_data"
        private const val IMAGE_REQUEST_CODE = 233

        /**
         * Opens this screen for the given topic and plays the slide-in animation from the right.
         */
        fun startSelf(activity: Activity, topicBean: TopicBean) {
            activity.startActivity(Intent(activity, ReleaseTopicActivity::class.java).also {
                it.putExtra(EXTRA_TOPIC_DATA, topicBean)
            })
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
