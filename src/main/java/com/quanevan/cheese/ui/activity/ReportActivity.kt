/*
 * Lets the user report another user, or one of their posts, by picking one of six fixed
 * categories, typing a reason and optionally attaching images, then hands everything to the
 * presenter. startSelf packs the user id, the type and an optional post id into the intent.
 * onContentViewSet reads them back, builds the category grid and the image strip, and asks the
 * presenter for an upload credential, which comes back through loadTencentBean and sets up the
 * ImageUploader. Each picked image is uploaded with tag 110, and the finished upload reaches
 * onEventReceived, which adds it to both feedAdapter and pathList. onClick then joins pathList
 * into the report request.
 */
package com.quanevan.cheese.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.bean.QCloudCredentialBean
import com.quanevan.cheese.module.bean.ReportUserItemBean
import com.quanevan.cheese.module.bean.UpLoadImageBean
import com.quanevan.cheese.module.mine.adapter.FeedbackImageAdapter
import com.quanevan.cheese.ui.adapter.ReportUserItemStrategy
import com.quanevan.cheese.ui.contract.ReportUserContract
import com.quanevan.cheese.ui.dialog.SelectImageDialog
import com.quanevan.cheese.ui.presenter.ReportUserPresenterImpl
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.ImageUploader
import com.quanevan.cheese.widget.image.selector.ImageSelector
import com.quanevan.cheese.widget.image.selector.FileCallback
import com.quanevan.cheese.widget.image.selector.PermissionCheckedSelector
import com.quanevan.cheese.widget.recycler.GridItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import kotlinx.android.synthetic.main.activity_report_user.*
import java.io.File

/**
 * 举报用户或动态的页面
 */
@SuppressLint("NonConstantResourceId")
class ReportActivity : MVPActivity<ReportUserPresenterImpl>(), FeedbackImageAdapter.ImageActionListener, ReportUserContract.View,
    FasterAdapter.OnItemClickListener {
    /**
     * Backs the category grid; the check flags on its items are the only selection state, and
     * onClick reads them back.
     */
    private lateinit var adapter: FasterAdapter<ReportUserItemBean>
    /**
     * The empty default is always overwritten in onContentViewSet.
     */
    private var userId: String = ""

    /**
     * Remote paths of uploaded images, in upload order, kept at the same positions as the images
     * in feedAdapter so onDeleteClick can remove by position.
     */
    private val pathList: MutableList<String> = ArrayList()
    private lateinit var feedAdapter: FeedbackImageAdapter
    private lateinit var imageSelector: ImageSelector
    /**
     * Null until loadTencentBean runs; onFileSelected refuses to upload while it is null.
     */
    private var tencentBean: QCloudCredentialBean? = null
    /**
     * Created in loadTencentBean, so it is non-null whenever tencentBean is.
     */
    private var upLoadImageUtils: ImageUploader? = null

    companion object {
        /**
         * Request codes passed to the image selector for camera and album picks.
         */
        const val CAMERA = 1
        const val ALBUM = 2

        private const val USER_ID = "user_id"
        private const val DYNAMIC_ID = "dynamic_id"
        private const val TYPE = "type"

        /**
         * Puts no DYNAMIC_ID extra, so the presenter receives a null post id.
         */
        @JvmStatic
        fun startSelf(activity: Activity, userId: String, type: Int) {
            val intent = Intent(activity, ReportActivity::class.java).putExtra(USER_ID, userId).putExtra(TYPE, type)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }

        @JvmStatic
        fun startSelf(activity: Activity, userId: String, dynamicId: String, type: Int) {
            val intent = Intent(activity, ReportActivity::class.java).putExtra(USER_ID, userId)
                .putExtra(DYNAMIC_ID, dynamicId).putExtra(TYPE, type)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    override fun layoutId(): Int = R.layout.activity_report_user

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        // The !! throws if the activity was started without a USER_ID extra.
        userId = intent.getStringExtra(USER_ID)!!
        // Falls back to 1 when TYPE is missing.
        val type= intent.getIntExtra(TYPE, 1)
        presenter.setType(type, intent.getStringExtra(DYNAMIC_ID))

        recycler_content.setHasFixedSize(true)
        // Two columns, so the six categories below fill three rows.
        recycler_content.layoutManager = GridLayoutManager(this, 2)
        recycler_content.addItemDecoration(
            GridItemDecoration.Builder()
                .setIncludeBottom(false)
                .setDivider(DensityUtils.DP_10)
                .build()
        )
        val itemStrategy = ReportUserItemStrategy()
        adapter = FasterAdapter.Builder<ReportUserItemBean>().setOnItemClickListener(this).build()
        recycler_content.adapter = adapter
        // Every category starts unchecked, so onClick blocks submission until one is tapped.
        val list: MutableList<ReportUserItemBean> = ArrayList()
        list.add(ReportUserItemBean("违法诈骗", false))
        list.add(ReportUserItemBean("色情低俗", false))
        list.add(ReportUserItemBean("垃圾广告", false))
        list.add(ReportUserItemBean("骚扰谩骂", false))
        list.add(ReportUserItemBean("政治敏感", false))
        list.add(ReportUserItemBean("虚假不实", false))
        RecyclerUtils.setItems(list, itemStrategy, adapter)

        recycler_img.setHasFixedSize(true)
        recycler_img.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        feedAdapter = FeedbackImageAdapter()
        feedAdapter.setListener(this)
        recycler_img.adapter = feedAdapter
        imageSelector = PermissionCheckedSelector.of(this)

        // Requested up front so a credential is usually ready before the first image is picked;
        // the result arrives through loadTencentBean.
        presenter.fetchUploadCredential()
    }

    override fun onReportSuccess() {
        showToast("举报成功！")
        finish()
    }

    /**
     * Keeps a single selection by clearing every flag and then checking the tapped item; tapping 2
     * after 0 leaves only item 2 checked. It reads the field adapter, not the adapter1 parameter,
     * and redraws the whole list.
     */
    override fun onItemClick(adapter1: FasterAdapter<*>, view: View, listPosition: Int) {
        for (bean in adapter.getDataList()) {
            bean.check = false
        }

        val bean = adapter.getListItem(listPosition) as ReportUserItemBean
        bean.check = true
        adapter.notifyDataSetChanged()
    }


    @OnClick(R.id.btn_submit)
    fun onClick() {
        // onItemClick keeps at most one item checked, so types is either empty or a single label.
        // Empty means no type was chosen.
        var types = ""
        for (bean in adapter.getDataList()){
            if (bean.check){
                types += bean.content
            }
        }
        if (types == "") {
            showToast("请选择举报类型~")
            return
        }

        // Only an exactly empty string is rejected here; text made only of spaces passes.
        val content = et_content.text.toString()
        if (content == "") {
            showToast("请填写举报的理由~")
            return
        }

        // Every path gets a trailing comma, so ["a","b"] becomes "a,b," and no images gives "".
        val sb = StringBuilder()
        for (item in pathList) {
            sb.append(item)
            sb.append(",")
        }
        showLoading("")
        presenter.uploadToCloud(userId, types, content, sb.toString())
    }

    override fun onAddClick() {
        val dialogShareUser = SelectImageDialog(this)
        dialogShareUser.setListener(object : SelectImageDialog.Listener {
            override fun onCameraClick() {
                // Both sources report through the same callback, which starts the upload.
                imageSelector.takePhoto(CAMERA, false, avatarImageCallback)
            }

            override fun onAlbumClick() {
                imageSelector.pickImage(ALBUM, false, avatarImageCallback)
            }

            override fun onRepositoryClick() {

            }

            override fun onDeleteClick() {

            }
        })
        dialogShareUser.show()
    }

    /**
     * UI work is wrapped in runOnUiThread because the toast and the credential refetch touch the
     * activity.
     */
    private val avatarImageCallback: FileCallback = object : FileCallback {
        override fun onFileSelected(file: File) {
            if (tencentBean == null) {
                runOnUiThread {
                    showToast("获取照片签名异常，请重新选择照片")
                    presenter.fetchUploadCredential()
                }
            } else {
                // Tag 110 marks this as a report image; onEventReceived keeps only uploads
                // carrying that type.
                upLoadImageUtils!!.uploadImage(file.absolutePath, 110)
            }
        }
    }

    /**
     * A position at or past pathList's size is ignored, so an image whose upload never finished
     * leaves pathList unchanged.
     */
    override fun onDeleteClick(position: Int) {
        if (!pathList.isEmpty()) {
            if (pathList.size > position) {
                pathList.removeAt(position)
            }
        }
        val text = et_content.text.toString()
        val trim = text.trim()
        // Submit is shown selected unless the trimmed reason is blank and no image remains.
        if (trim == ""&&pathList.isEmpty()) {
            btn_submit.isSelected = false
        } else {
            btn_submit.isSelected = true
        }
    }

    /**
     * Called again after every credential refetch, so an existing uploader is re-initialised with
     * the new credential instead of being replaced.
     */
    override fun loadTencentBean(bean: QCloudCredentialBean) {
        tencentBean = bean
        if (upLoadImageUtils != null) {
            upLoadImageUtils!!.init(context, bean)
        } else {
            upLoadImageUtils = ImageUploader.getInstance()
            upLoadImageUtils!!.init(context, bean)
        }
    }

    /**
     * Upload progress and results arrive as tagged events; loading and toast work is posted to the
     * UI thread.
     */
    override fun onEventReceived(event: Event<*>) {
        when (event.tag) {
            "up_load_img" -> {
                runOnUiThread { showLoading(null) }
            }
            "up_load_img_success" -> {
                runOnUiThread { dismissLoading() }
            }
            "finish_page" -> {
                finish()
            }
            "event_feed_back_img" -> {
                //上传图片成功
                runOnUiThread {
                    dismissLoading()
                    val bean = event.body as UpLoadImageBean
                    // Loading is dismissed for any upload, but only type 110 results are attached
                    // to this report.
                    if (bean.type == 110) {
                        //意见图片
                        feedAdapter.addImage(File(bean.srcPath))
                        // srcPath is the local file shown in the strip, while path is the remote
                        // location sent on submit.
                        pathList.add(bean.path)
                    }
                }
            }
            "event_register_upload_error" -> {
                runOnUiThread {
                    dismissLoading()
                    showToast(event.body as String)
                }
            }
            "up_load_invalid_access_key_id" -> {
                // An invalid-key upload error triggers a new credential request, whose result
                // comes back through loadTencentBean.
                runOnUiThread { presenter!!.fetchUploadCredential() }
            }
        }
    }
}
