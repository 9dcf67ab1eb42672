/*
 * Lets a user set a nickname and avatar and submit them as their profile. initData2 asks the
 * presenter for upload credentials, which arrive in showCredential and initialise the shared
 * ImageUploader. A picked photo is uploaded only when credential is present; otherwise new
 * credentials are requested. Upload progress and results come back as tagged events in
 * onEventReceived, and a finished upload's path replaces avatarUrl. Confirm checks the nickname,
 * then passes avatarUrl and the text to the presenter, and onComplete closes the screen.
 */
package com.quanevan.cheese.module.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.chat.UnreadPrefs;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.quanevan.cheese.module.bean.RandomUserInfoBean;
import com.quanevan.cheese.module.bean.UpLoadImageBean;
import com.quanevan.cheese.module.mine.contract.CredentialContract;
import com.quanevan.cheese.module.mine.presenter.MineEditProfilePresenter;
import com.quanevan.cheese.ui.dialog.SelectImageDialog;
import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.ImageUploader;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.view.FilterEditText;
import com.quanevan.cheese.widget.helper.ToastManager;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.image.selector.FileCallback;
import com.quanevan.cheese.widget.image.selector.PermissionCheckedSelector;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

@SuppressLint("NonConstantResourceId")
public class SetUserProfileActivity extends MVPActivity<MineEditProfilePresenter> implements CredentialContract.View2 {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.et_content)
    FilterEditText etContent;
    @BindView(R.id.btn_clear_phone)
    AppCompatImageView btnClearPhone;


    private SelectImageDialog imageDialog;
    private PermissionCheckedSelector imageSelector;

    /**
     * Replaced by a random profile in showUserInfo or by a finished upload; until then, confirm
     * submits it unchanged as empty.
     */
    private String avatarUrl = "";

    private ImageUploader uploader = null;
    private QCloudCredentialBean credential;
    /**
     * Receives the picked or photographed file. Without credential, it shows a toast and requests
     * new credentials on the UI thread, which drops this pick so the user must choose again; with
     * credential, it starts the upload of the file's absolute path.
     */
    private FileCallback imageCallback = new FileCallback() {
        @Override
        public void onFileSelected(@NonNull File file) {
            if (credential == null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取照片签名异常，请重新选择照片");
                        presenter.loadCredential();
                    }
                });
            } else {
                uploader.uploadImage(file.getAbsolutePath(), 1);
            }
        }
    };

    public static final int SOURCE_ALBUM = 1;
    public static final int SOURCE_CAMERA = 2;

    /**
     * Starts from the application context, which has no task of its own, so FLAG_ACTIVITY_NEW_TASK
     * is required.
     */
    public static void launch() {
        ApplicationHolder.getApplication().startActivity(new Intent(ApplicationHolder.getApplication(), SetUserProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_user_profile;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        imageSelector = PermissionCheckedSelector.of(this);
        uploader = ImageUploader.getInstance();
        // Credentials are requested up front so that a photo picked later can be uploaded at once.
        presenter.loadCredential();

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Rechecks the clear button's visibility against the field on every edit,
                // including programmatic setText calls.
                ViewUtils.setVisibilityIfFilled(btnClearPhone, etContent);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.iv_avatar, R.id.btn_clear_phone, R.id.btn_close, R.id.btn_confirm, R.id.tv_random})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // The dialog is built once, with its title, repository entry and delete entry
                // hidden, and then reused; the listener is set again on each tap.
                if (imageDialog == null) {
                    imageDialog = new SelectImageDialog(this);
                    imageDialog.setTitle(null);
                    imageDialog.setRepositoryVisible(false);
                    imageDialog.setDeleteVisible(false);
                }
                imageDialog.setListener(new SelectImageDialog.Listener() {

                    @Override
                    public void onAlbumClick() {
                        // Album and camera both end in imageCallback, so credential is checked
                        // after the pick, not before.
                        imageSelector.pickImage(2, true, imageCallback);
                    }

                    @Override
                    public void onCameraClick() {
                        imageSelector.takePhoto(1, true, imageCallback);
                    }

                    @Override
                    public void onRepositoryClick() {
                    }

                    @Override
                    public void onDeleteClick() {
                    }
                });
                imageDialog.show();
                break;
            case R.id.btn_clear_phone:
                btnClearPhone.setVisibility(View.INVISIBLE);
                etContent.setText(null);
                break;
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_confirm:
                // An empty nickname is refused first; a non-empty one is refused when
                // UnreadPrefs.isCounselorCodeValid returns true for it and the user's phone, which
                // needs App.user to be non-null.
                if (etContent.length() == 0) {
                    showToast("昵称不能为空");
                    return;
                } else if (UnreadPrefs.isCounselorCodeValid(etContent.getText().toString(), App.user.getPhone())) {
                    ToastManager.getInstance().showText("昵称不规范，请重新输入");
                    return;
                }
                // Sends the current avatarUrl, empty or not, along with the trimmed-free nickname
                // text.
                presenter.uploadFile(avatarUrl, etContent.getText().toString());
                break;
            case R.id.tv_random:
                // The random profile arrives in showUserInfo.
                presenter.loadUserInfo();
                break;
        }
    }

    @Override
    public void onComplete() {
        finished = true;
        // Closes the screen when the presenter reports completion.
        finish();
    }

    @Override
    public void showUserInfo(RandomUserInfoBean body) {
        // A random profile replaces both the avatar and the nickname, and setText fires the
        // watcher, so the clear button follows the new name.
        avatarUrl = body.getHeadImg();
        ImageLoader.with(this)
            .load(avatarUrl)
            .placeholder(R.drawable.avatar_rect_placeholder)
            .placeholder(R.drawable.avatar_rect_placeholder)
            .into(ivAvatar);
        etContent.setText(body.getNickName());
    }

    @Override
    public void showCredential(QCloudCredentialBean body) {
        credential = body;
        // uploader is normally set in initData2, and the else branch covers credential arriving
        // while it is still null; each new credential re-initialises the uploader.
        if (uploader != null) {
            uploader.init(getContext(), credential);
        } else {
            uploader = ImageUploader.getInstance();
            uploader.init(getContext(), credential);
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Every branch posts its work with runOnUiThread, so events may be delivered on any
        // thread.
        switch (event.tag) {
            case "up_load_img":
                runOnUiThread(() -> uploadAvatar());
                break;
            case "up_load_img_success":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
                break;
            // An invalid key triggers a fresh credential request, which re-initialises the
            // uploader through showCredential.
            case "up_load_invalid_access_key_id":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadCredential();
                    }
                });
                break;
            case "event_register_upload_head":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // The body must be an UpLoadImageBean, or the cast throws
                        // ClassCastException.
                        UpLoadImageBean upLoadImageBean = (UpLoadImageBean) event.body;
                        // The image is only loaded while the activity is alive, but avatarUrl is
                        // updated either way.
                        if (!isFinishing()) {
                            ImageLoader.with(SetUserProfileActivity.this)
                                .load(upLoadImageBean.getPath())
                                .placeholder(R.drawable.avatar_rect_placeholder)
                                .placeholder(R.drawable.avatar_rect_placeholder)
                                .into(ivAvatar);
                        }
                        avatarUrl = upLoadImageBean.getPath();
                    }
                });
                break;
            case "event_register_upload_error":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // For this tag, the body is shown as the error text.
                        showToast((String) event.body);
                    }
                });
                break;
        }
    }

    private boolean finished = false;

    private void uploadAvatar() {
        // Shows the loading indicator with no text; the success, head-upload and error branches
        // hide it with dismissLoading.
        showLoading(null);
    }
}
