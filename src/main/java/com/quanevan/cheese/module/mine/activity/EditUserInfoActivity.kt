/*
 * Lets the user edit a profile passed in through the launching intent. loadBaseData fills the
 * labelled rows, avatar and horizontal photo strip from that UserInfoBean, and each row click
 * opens a dialog or screen that writes its choice back into the row. Picked images go through
 * SelectImageDialog and the ImageSelector to avatarImageCallback, which hands the file to
 * ImageUploader once setTencentSign has stored credentials from the presenter. Upload results come
 * back as events in onEventReceived, which either swaps the avatar or appends to the album and
 * resends the full URL list. Saving reads every row's displayed text and sends it, with the avatar
 * path, to the presenter.
 */
package com.quanevan.cheese.module.mine.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.event.model.PhotoPreviewParams
import com.quanevan.cheese.module.bean.QCloudCredentialBean
import com.quanevan.cheese.module.bean.UpLoadImageBean
import com.quanevan.cheese.module.consult.adapter.MentorAlbumAdapter2
import com.quanevan.cheese.module.consult.bean.MentorsAlbumV2Bean
import com.quanevan.cheese.module.mine.bean.UserInfoBean
import com.quanevan.cheese.module.mine.contract.EditUserInfoContact
import com.quanevan.cheese.module.mine.dialog.BaseSelectDialog
import com.quanevan.cheese.module.mine.dialog.ProvinceSelectDialog
import com.quanevan.cheese.module.mine.dialog.RangeSelectDialog
import com.quanevan.cheese.module.mine.dialog.RegisterSelectDialog
import com.quanevan.cheese.module.mine.dialog.SelectGenderDialog
import com.quanevan.cheese.module.mine.presenter.EditUserInfoPresenter
import com.quanevan.cheese.module.mine.view.ModifyDataItemLayout
import com.quanevan.cheese.result.ActivityResultManager
import com.quanevan.cheese.result.ResultCallback
import com.quanevan.cheese.result.ResultInfo
import com.quanevan.cheese.ui.activity.PhotoAlbumPreviewActivity
import com.quanevan.cheese.ui.dialog.SelectImageDialog
import com.quanevan.cheese.utils.RoundedImageView
import com.quanevan.cheese.utils.ImageUploader
import com.quanevan.cheese.widget.image.ImageLoader
import com.quanevan.cheese.widget.image.selector.ImageSelector
import com.quanevan.cheese.widget.image.selector.PermissionCheckedSelector
import com.quanevan.cheese.widget.image.selector.FileCallback
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate
import java.io.File
import java.util.ArrayList

/**
 * Serves as its own album delete listener, presenter view and item click listener, so the album
 * strategy, the presenter and FasterAdapter all call back into this one instance.
 */
class EditUserInfoActivity: MVPActivity<EditUserInfoPresenter>(), MentorAlbumAdapter2.OnDeleteListener, EditUserInfoContact.View, FasterAdapter.OnItemClickListener {

    companion object {
        /**
         * Request codes for the image selector and the result manager. AVATAR_CAMERA's value 1
         * also equals the selectType that selectPic(1) sets for avatar picks, and onEventReceived
         * compares against it for that reason.
         */
        const val AVATAR_CAMERA = 1
        const val AVATAR_ALBUM = 2
        const val MODIFY_NICKNAME = 7
        private const val EXTRA_USER_DATA = "extra_user_data"

        /**
         * The caller must pass a UserInfoBean, because loadBaseData and the save branch read this
         * extra with !! and throw if it is missing.
         */
        fun startSelf(activity: Activity, userInfo: UserInfoBean) {
            val intent = Intent(activity, EditUserInfoActivity::class.java)
            intent.putExtra(EXTRA_USER_DATA, userInfo)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    /**
     * Stays null until setTencentSign runs, and the file callback refuses to upload while it is
     * null.
     */
    private var tencentBean: QCloudCredentialBean?=null
    private lateinit var mentorsAlbumV2Strategy: MentorAlbumAdapter2
    private lateinit var mentorsAlbumV2Adapter: FasterAdapter<MentorsAlbumV2Bean>
    private lateinit var upLoadImageUtils: ImageUploader

    /**
     * Holds -1 before any pick, 1 for an avatar pick and 2 for an album pick. It is read again
     * only when an upload result event arrives, so the latest pick decides whether a finished
     * upload becomes the avatar or an album photo.
     */
    private var selectType = -1
    /**
     * Stays empty until an avatar upload succeeds; on save an empty value is replaced with the
     * original headImage from the intent.
     */
    private var headPath = ""   //头像地址
    private var imageDialog: SelectImageDialog? = null
    private var imageSelector: ImageSelector? = null

    /**
     * The same callback serves both avatar and album picks, and selectType later tells the result
     * apart.
     */
    private val avatarImageCallback = object : FileCallback {
        override fun onFileSelected(file: File) {
            // With no credentials yet, the chosen file is dropped, a new signature is requested
            // and the user has to pick again.
            if(tencentBean==null){
                runOnUiThread {
                    showToast("获取照片签名异常，请重新选择照片")
                    presenter.getTencentSign()
                }
                return
            }
            upLoadImageUtils.uploadImage(file.absolutePath,1)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_edit_user_info
    }

    override fun onContentViewSet(bundle: Bundle?) {
        imageSelector = PermissionCheckedSelector.of(this)
        upLoadImageUtils = ImageUploader.getInstance()
        mentorsAlbumV2Strategy = MentorAlbumAdapter2()
        // Deletes in the strip call onDeleteClick on this activity.
        mentorsAlbumV2Strategy.setDeleteListener(this)
        //设置相册可删除
        mentorsAlbumV2Strategy.setShowDelete(true)
        mentorsAlbumV2Adapter = FasterAdapter.Builder<MentorsAlbumV2Bean>().setOnItemClickListener(this).build()
        findViewById<RecyclerView>(R.id.rv_album).apply {
            setHasFixedSize(true)
        }
        findViewById<RecyclerView>(R.id.rv_album).layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        findViewById<RecyclerView>(R.id.rv_album).addItemDecoration(LinearItemDecoration.Builder().build())
        findViewById<RecyclerView>(R.id.rv_album).adapter = mentorsAlbumV2Adapter
        // Rows are filled from the intent first. The signature request returns later through
        // setTencentSign, so uploads are possible only after that.
        loadBaseData()
        presenter.getTencentSign()
    }

    private fun loadBaseData() {
        val bean: UserInfoBean = intent.getParcelableExtra(EXTRA_USER_DATA)!!
        ImageLoader.with(this).load(bean.headImage).into(findViewById<RoundedImageView>(R.id.img_header))
        findViewById<ModifyDataItemLayout>(R.id.btn_nickname).setContent(bean.nickName)
        // Only sex 1 maps to the first label; any other value, including 0, shows the second.
        findViewById<ModifyDataItemLayout>(R.id.btn_gender).setContent(if (bean.sex==1) "男" else "女")
        findViewById<ModifyDataItemLayout>(R.id.btn_height).setContent(bean.height.toString())
        findViewById<ModifyDataItemLayout>(R.id.btn_location).setContent(bean.mobileRegion)
        findViewById<ModifyDataItemLayout>(R.id.btn_emotion).setContent(
            when(bean.relationshipStatus){
                0->{"保密"}
                1->{"单身"}
                2->{"热恋"}
                3->{"求交往"}
                4->{"离异"}
                5->{"已婚"}
                else->{"保密"}
            }
        )
        // Replaces the adapter's items with the profile's existing photos, all rendered by the
        // deletable album strategy.
        RecyclerUtils.setItems(bean.photoList,mentorsAlbumV2Strategy as ItemViewDelegate<MentorsAlbumV2Bean>, mentorsAlbumV2Adapter)
    }

    @OnClick(
        R.id.btn_nickname,
        R.id.btn_gender,
        R.id.btn_location,
        R.id.btn_height,
        R.id.btn_emotion,
        R.id.img_header,
        R.id.tv_add,
        R.id.tv_save
    )
    fun onClicked(view: View) {
        when (view.id) {
            R.id.btn_nickname -> {
                // Sends the current nickname as "data" and, on success, writes the "data" extra
                // from the result back into the row. Nothing is sent to the server until save.
                ActivityResultManager.attach(this).launchForResult(Intent(this, ModifyNicknameActivity::class.java).putExtra("data",findViewById<ModifyDataItemLayout>(R.id.btn_nickname).content.toString()), MODIFY_NICKNAME, object : ResultCallback {
                    override fun onActivityResult(info: ResultInfo) {
                        if (info.success) {
                            val stringExtra = info.data.getStringExtra("data")
                            findViewById<ModifyDataItemLayout>(R.id.btn_nickname).setContent(stringExtra)
                        }
                    }
                })
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
            R.id.btn_gender -> {
                SelectGenderDialog(this).apply {
                    setListener(object : SelectGenderDialog.GenderListener {
                        override fun onGenderSelected(select: Boolean) {
                            this@EditUserInfoActivity.findViewById<ModifyDataItemLayout>(R.id.btn_gender).setContent(if (select) "男" else "女")
                        }
                    })
                }.show()
            }
            R.id.btn_location -> {
                ProvinceSelectDialog(this,findViewById<ModifyDataItemLayout>(R.id.btn_location).content.toString()).apply {
                    setOnItemSelectedListener(object : BaseSelectDialog.OnItemSelectedListener<String> {
                        override fun onItemSelected(itemValue: String, itemPosition: Int) {
                            this@EditUserInfoActivity.findViewById<ModifyDataItemLayout>(R.id.btn_location).setContent(itemValue)
                        }
                    })
                }.show()
            }
            R.id.btn_height -> {
                // Each dialog receives the row's current text and writes the selected string
                // straight back into the row.
                RangeSelectDialog(0,this,findViewById<ModifyDataItemLayout>(R.id.btn_height).content.toString()).apply {
                    setOnItemSelectedListener(object : BaseSelectDialog.OnItemSelectedListener<String> {
                        override fun onItemSelected(itemValue: String, itemPosition: Int) {
                            this@EditUserInfoActivity.findViewById<ModifyDataItemLayout>(R.id.btn_height).setContent(itemValue)
                        }
                    })
                }.show()
            }
            R.id.btn_emotion -> {
                RegisterSelectDialog(1,this,findViewById<ModifyDataItemLayout>(R.id.btn_emotion).content.toString()).apply {
                    setOnItemSelectedListener(object : BaseSelectDialog.OnItemSelectedListener<String> {
                        override fun onItemSelected(itemValue: String, itemPosition: Int) {
                            this@EditUserInfoActivity.findViewById<ModifyDataItemLayout>(R.id.btn_emotion).setContent(itemValue)
                        }
                    })
                }.show()
            }
            R.id.img_header -> {
                selectPic(1)
            }
            R.id.tv_add->{
                // Caps the strip at 8 photos; with 8 already shown the picker is not opened.
                if((mentorsAlbumV2Adapter.dataCount)>=8){
                    showToast("最多添加8张图片哦~")
                    return
                }
                selectPic(2)
            }
            R.id.tv_save->{
                // The loading indicator is expected to be dismissed by the presenter's response,
                // since nothing in this branch hides it.
                showLoading("")
                val nickName = findViewById<ModifyDataItemLayout>(R.id.btn_nickname).content.toString()
                // Sends the displayed label text, not a numeric code, for gender, height, location
                // and relationship status.
                val sex = findViewById<ModifyDataItemLayout>(R.id.btn_gender).content.toString()
                val height = findViewById<ModifyDataItemLayout>(R.id.btn_height).content.toString()
                val location = findViewById<ModifyDataItemLayout>(R.id.btn_location).content.toString()
                val emotion = findViewById<ModifyDataItemLayout>(R.id.btn_emotion).content.toString()
                // If no new avatar was uploaded this session, the original image URL is resent so
                // the avatar is kept.
                if(headPath==""){
                    val bean: UserInfoBean = intent.getParcelableExtra(EXTRA_USER_DATA)!!
                    headPath = bean.headImage
                }
                presenter.modifyUserInfo(nickName, sex, height, location, emotion,headPath)
            }
        }
    }

    /**
     * One dialog instance is reused across picks.
     */
    private fun selectPic(i: Int) {
        selectType = i
        val isAvatar = selectType == 1
        if (imageDialog == null) {
            imageDialog = SelectImageDialog(this)
        }
        imageDialog!!.setTitle(null)
        imageDialog!!.setRepositoryVisible(false)
        imageDialog!!.setDeleteVisible(false)
        // The listener is set again on every call so that isAvatar, captured here, matches this
        // pick's kind.
        imageDialog!!.setListener(object : SelectImageDialog.Listener {
            override fun onAlbumClick() {
                imageSelector!!.pickImage(AVATAR_ALBUM, isAvatar, avatarImageCallback as FileCallback)
            }

            override fun onRepositoryClick() {
            }

            override fun onCameraClick() {
                imageSelector!!.takePhoto(AVATAR_CAMERA, isAvatar, avatarImageCallback)
            }

            override fun onDeleteClick() {
            }
        })
        imageDialog!!.show()
    }

    override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // Only taps on album items open the preview; other adapters are ignored.
        if(adapter==mentorsAlbumV2Adapter){
            val all: MutableList<MentorsAlbumV2Bean> = mentorsAlbumV2Adapter.snapList
            showAlbum(all,listPosition)
        }
    }

    /**
     * Builds one preview item per album URL in list order and opens the preview at the tapped
     * position. For example, a tap on the third of five photos starts at index 2.
     */
    private fun showAlbum(allAlbumShow: List<MentorsAlbumV2Bean>, position: Int) {
        val params: PhotoPreviewParams = PhotoPreviewParams()
        val pictures: MutableList<PhotoPreviewParams.PhotoAlbumItem?> =
            ArrayList(allAlbumShow.size)
        params.setItems(pictures)
        params.index = position
        for (albumShow in allAlbumShow) {
            val item: PhotoPreviewParams.PhotoAlbumItem = PhotoPreviewParams.PhotoAlbumItem()
            item.url = albumShow.url
            pictures.add(item)
        }
        PhotoAlbumPreviewActivity.start(this, params, false)
    }

    /**
     * Stores the credentials and initialises the shared uploader with them; it runs both at
     * start-up and after an invalid-key event.
     */
    override fun setTencentSign(data: QCloudCredentialBean) {
        tencentBean = data
        upLoadImageUtils.init(context, tencentBean)
    }

    /**
     * Every branch runs its work through runOnUiThread, so view changes happen on the UI thread
     * whichever thread delivers the event.
     */
    override fun onEventReceived(event: Event<*>) {
        when (event.tag) {
            "up_load_invalid_access_key_id" -> {
                // An invalid key triggers a fresh signature request. The file that failed is not
                // retried here.
                runOnUiThread {
                    presenter.getTencentSign()
                }
            }
            "up_load_img" -> {
                runOnUiThread {
                    showLoading(null)
                }
            }
            "up_load_img_success" -> {
                runOnUiThread {
                    dismissLoading()
                }
            }
            "event_register_upload_head" -> {
                runOnUiThread {
                    dismissLoading()
                    val bean: UpLoadImageBean = event.body as UpLoadImageBean
                    // Skips view updates when the activity is already finishing.
                    if (!isFinishing) {
                        // A value of 1 means the pick came from selectPic(1), whether the photo
                        // was taken by camera or chosen from the album.
                        if (selectType==AVATAR_CAMERA) {
                            headPath = bean.path
                            ImageLoader.with(this)
                                .load(bean.path)
                                .placeholder(R.drawable.avatar_rect_placeholder)
                                .error(R.drawable.avatar_rect_placeholder)
                                .into(findViewById<RoundedImageView>(R.id.img_header))
                        }else{
                            // Adds the uploaded photo to the end of the strip, then pushes the
                            // whole list so the server copy matches what is shown.
                            val listOf = mutableListOf<MentorsAlbumV2Bean>()
                            listOf.add(MentorsAlbumV2Bean(bean.path))
                            mentorsAlbumV2Adapter.appendItems(listOf, mentorsAlbumV2Strategy as ItemViewDelegate<MentorsAlbumV2Bean>)
                            mentorsAlbumV2Adapter.notifyDataSetChanged()
                            val all = mentorsAlbumV2Adapter.snapList
                            // Joins the URLs with a comma after each one. For example, URLs a and
                            // b become "a,b,", and an empty strip gives "".
                            val buffer = StringBuilder()
                            for (i in all) {
                                buffer.append(i.url)
                                buffer.append(",")
                            }
                            presenter.modifyPhoto(buffer.toString())
                        }
                    }
                }
            }
            "event_register_upload_error" -> {
                // The event body is taken to be the error message text.
                runOnUiThread {
                    dismissLoading()
                    showToast(event.body as String)
                }
            }
        }
    }

    /**
     * Removes the item, then sends the remaining URLs in the same comma-terminated form used after
     * an upload. Removing the only photo sends an empty string.
     */
    override fun onDeleteClick(position: Int) {
        mentorsAlbumV2Adapter.remove(position)
        mentorsAlbumV2Adapter.notifyItemRemoved(position)
        val all: MutableList<MentorsAlbumV2Bean> = mentorsAlbumV2Adapter.snapList
        val bufer = StringBuilder()
        for (bean in all){
            bufer.append(bean.url)
            bufer.append(",")
        }
        presenter.modifyPhoto(bufer.toString())
    }

}
