/*
 * Puts a camera permission check in front of a GalleryImageSelector. takePhoto first requests
 * CAMERA through PermissionManager and forwards the call only when the emitted result is true,
 * while both pick methods are forwarded at once. On refusal a dialog offers to open the app's
 * settings and the call is not forwarded, so the caller's callback is not called for that request.
 */
package com.quanevan.cheese.widget.image.selector;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.ui.dialog.PermissionRequireDialog;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.widget.permission.PermissionManager;

import io.reactivex.functions.Consumer;

public final class PermissionCheckedSelector implements ImageSelector {

    private final FragmentActivity activity;
    private ImageSelector selector;

    private PermissionCheckedSelector(FragmentActivity activity) {

        this.activity = activity;
        this.selector = new GalleryImageSelector(this.activity);
    }

    /**
     * Builds a new wrapper on each call. Its inner GalleryImageSelector reuses the activity's
     * tagged fragment, so wrappers created separately still hand their callbacks to the same
     * fragment.
     */
    public static PermissionCheckedSelector of(@NonNull FragmentActivity activity) {
        return new PermissionCheckedSelector(activity);
    }

    @Override
    public void takePhoto(int requestCode, boolean crop, @NonNull FileCallback callback) {
        // The request code, crop flag and callback are captured here and used only once permission
        // is granted, so the photo flow may start some time after this method returns.
        requestCameraPermission(activity, new Callback2<Void>() {
            @Override
            public void call(Void value) {
                selector.takePhoto(requestCode, crop, callback);
            }
        });
    }

    @Override
    public void pickImage(int requestCode, boolean crop, @NonNull FileCallback callback) {
        selector.pickImage(requestCode, crop, callback);
    }

    @Override
    public void pickImages(int requestCode, int max, @NonNull FilesCallback callback) {
        selector.pickImages(requestCode, max, callback);
    }

    private static void requestCameraPermission(FragmentActivity activity, Callback2<Void> callback) {
        PermissionManager.get(activity)
                .requestAll(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (callback != null) callback.call(null);
                        } else {
                            // The dialog can't be closed by back or by touching outside it. Its
                            // settings action opens the system app settings, and its cancel action
                            // does nothing, so the photo request is simply dropped.
                            PermissionRequireDialog dialog = new PermissionRequireDialog(activity, "权限申请", "在设置-应用-示例应用-权限中开启相机权限，以正常使用拍照、视频功能");
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setListener(new PermissionRequireDialog.ActionListener() {
                                @Override
                                public void onSettings() {
                                    ActivityUtils.openAppSettings();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show();
                        }
                    }
                });
    }
}
