/*
 * Shows a bottom-sheet dialog offering repository, camera, album and delete actions plus cancel;
 * each action closes the dialog and then reports the choice through a Listener. The visibility of
 * the repository and delete rows and the title text are kept in fields, so they can be set before
 * or after the views are bound. The setters apply a value at once when the views exist, and
 * initView reapplies the stored values. hideCameraAndAlbum stores nothing, so it only affects
 * views that are already bound.
 */
package com.quanevan.cheese.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.ScreenUtils;

@SuppressLint("NonConstantResourceId")
public class SelectImageDialog extends BaseDialog {

    // 存储库
    @BindView(R.id.btn_repository)
    AppCompatTextView btnRepository;
    // 相机
    @BindView(R.id.btn_camera)
    AppCompatTextView btnCamera;
    // 相册
    @BindView(R.id.btn_album)
    AppCompatTextView btnAlbum;
    // 删除
    @BindView(R.id.btn_delete)
    AppCompatTextView btnDelete;
    // 标题
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    /**
     * Optional; when null, clicks still dismiss the dialog but report nothing.
     */
    private Listener listener;

    private boolean repositoryVisible = false;
    private boolean deleteVisible = false;
    private String title;

    /**
     * Hides both the repository and delete rows and shows the default title. The shorter
     * constructors all delegate to the four-argument one with these defaults.
     */
    public SelectImageDialog(Context context) {
        this(context, false, false, "选择上传方式");
    }

    public SelectImageDialog(Context context, boolean repositoryVisible) {
        this(context, repositoryVisible, false, "选择上传方式");
    }

    public SelectImageDialog(Context context, boolean repositoryVisible, boolean deleteVisible) {
        this(context, repositoryVisible, deleteVisible, "选择上传方式");
    }

    public SelectImageDialog(Context context, boolean repositoryVisible, boolean deleteVisible, String title) {
        super(context);
        this.repositoryVisible = repositoryVisible;
        this.deleteVisible = deleteVisible;
        this.title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_image;
    }

    @Override
    protected void initView() {
        // Stretches the window to the screen width, pins it to the bottom and applies the
        // bottom-sheet animation; the width is written into the window's own attributes object.
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
        // Reapplies the values given to the constructor, or to the setters before the views were
        // bound.
        setRepositoryVisible(repositoryVisible);
        setDeleteVisible(deleteVisible);
        setTitle(title);
    }

    /**
     * Hidden means GONE, so the row takes no space instead of leaving a gap.
     */
    public void setRepositoryVisible(boolean repositoryVisible) {
        this.repositoryVisible = repositoryVisible;
        if (btnRepository != null) {
            btnRepository.setVisibility(repositoryVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setDeleteVisible(boolean deleteVisible) {
        this.deleteVisible = deleteVisible;
        if (btnDelete != null) {
            btnDelete.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A String argument selects this overload over Dialog's setTitle(CharSequence), so this sets
     * the text view inside the layout, not the window title.
     */
    public void setTitle(@Nullable String title) {
        this.title = title;
        if (tvTitle == null) {
            return;
        }
        // When EmptyUtils reports the title empty, the title view is removed from the layout
        // instead of showing blank text.
        if (EmptyUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    /**
     * Nothing is stored here, so a call made before the views are bound has no lasting effect, and
     * initView will not hide these rows.
     */
    public void hideCameraAndAlbum() {
        if (btnCamera != null) {
            btnCamera.setVisibility(View.GONE);
        }
        if (btnAlbum != null) {
            btnAlbum.setVisibility(View.GONE);
        }
    }

    /**
     * Every action dismisses first and then calls the listener, so the listener runs with the
     * dialog already closing. Cancel only dismisses and has no Listener method.
     */
    @OnClick({R.id.btn_repository, R.id.btn_album, R.id.btn_camera, R.id.btn_delete, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_repository:
                dismiss();
                if (listener != null) {
                    listener.onRepositoryClick();
                }
                break;
            case R.id.btn_camera:
                dismiss();
                if (listener != null) {
                    listener.onCameraClick();
                }
                break;
            case R.id.btn_album:
                dismiss();
                if (listener != null) {
                    listener.onAlbumClick();
                }
                break;
            case R.id.btn_delete:
                dismiss();
                if (listener != null) {
                    listener.onDeleteClick();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen action; there is no callback for cancel.
     */
    public interface Listener {

        void onRepositoryClick();

        void onAlbumClick();

        void onCameraClick();

        void onDeleteClick();

    }

}
