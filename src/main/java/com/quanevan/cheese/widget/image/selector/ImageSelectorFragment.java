/*
 * Runs the image flows behind ImageSelector as a headless retained fragment. It launches the
 * camera, a Matisse picker or a system crop activity with startActivityForResult, and it stores
 * each caller's callback in one of five maps keyed by request code. onActivityResult looks up the
 * code in those maps in a fixed order and then either delivers files or, for a crop flow, starts a
 * second activity under the same code. The camera file and the crop target are single shared
 * fields, so a second flow started before the first returns overwrites them.
 */
package com.quanevan.cheese.widget.image.selector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.FileUtils;
import com.quanevan.cheese.widget.image.GlideImageEngine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorFragment extends Fragment implements ImageSelector {

    private static final String PHOTO_FILE_PREFIX = "IMG_";
    private static final String PHOTO_FILE_SUFFIX = ".jpeg";

    /**
     * Callbacks wait here between launch and result. When one request code is in several maps,
     * only the first of camera-crop, gallery-crop, camera, gallery and multi that holds it is
     * used.
     */
    private final SparseArrayCompat<FileCallback> cameraCallbacks = new SparseArrayCompat<>(2);
    private final SparseArrayCompat<FileCallback> cameraCropCallbacks = new SparseArrayCompat<>(2);
    private final SparseArrayCompat<FileCallback> galleryCropCallbacks = new SparseArrayCompat<>(2);
    private final SparseArrayCompat<FileCallback> galleryCallbacks = new SparseArrayCompat<>(2);
    private final SparseArrayCompat<FilesCallback> multiGalleryCallbacks = new SparseArrayCompat<>(2);
    /**
     * Temp file the camera writes into. It is kept from takePhoto until it is delivered or handed
     * to startCrop.
     */
    private File pendingCameraFile;
    /**
     * Output file of a started crop. Whether it exists tells onActivityResult that the result
     * comes from the crop activity and not from the first step.
     */
    private File croppedFile;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the callback maps and both pending
        // files survive until the result arrives.
        setRetainInstance(true);
    }

    @Override
    public void takePhoto(int requestCode, boolean crop, @NonNull FileCallback callback) {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture. In that case
        // nothing is launched and no callback is stored.
        if (i.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                // createTempFile creates an empty file, so exists() is normally true here. The
                // camera app then writes the photo into that file.
                pendingCameraFile = createCameraFile();
                if (pendingCameraFile.exists()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(ApplicationHolder.getApplication(), "com.quanevan.cheese.fileProvider", pendingCameraFile);
                        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        Uri uri = Uri.fromFile(pendingCameraFile);
                        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    }
                    // The callback is stored before the launch, so it is already in place when
                    // onActivityResult runs.
                    if (crop) cameraCropCallbacks.put(requestCode, callback);
                    else cameraCallbacks.put(requestCode, callback);
                    startActivityForResult(i, requestCode);
                } else {
                    Toast.makeText(ApplicationHolder.getApplication(), "相册无法保存照片", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(ApplicationHolder.getApplication(), "相册无法保存照片", Toast.LENGTH_SHORT).show();
                FileUtils.deleteRecursively(pendingCameraFile);
            }
        } else {
            Toast.makeText(ApplicationHolder.getApplication(), "您的手机不支持相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void pickImage(int requestCode, boolean crop, @NonNull FileCallback callback) {
        // The picker allows exactly one image, shows no counter and offers no in-picker camera.
        // Its selection comes back to onActivityResult under requestCode.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .showSingleMediaType(true)
                .theme(R.style.CustomMatisse)
                .countable(false)
                .capture(false)
                .maxSelectable(1)
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .originalEnable(false)
                .forResult(requestCode);
        // Storing the callback after forResult still works, because the picker's result is
        // delivered later through onActivityResult.
        if (crop) galleryCropCallbacks.put(requestCode, callback);
        else galleryCallbacks.put(requestCode, callback);
    }

    @Override
    public void pickImages(int requestCode, int maxNum, @NonNull FilesCallback callback) {
        // Same picker setup as pickImage, except that selections are numbered and up to maxNum may
        // be chosen. The interface requires maxNum of at least 1.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .showSingleMediaType(true)
                .theme(R.style.CustomMatisse)
                .countable(true)
                .capture(false)
                .maxSelectable(maxNum)
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .originalEnable(false)
                .forResult(requestCode);
        multiGalleryCallbacks.put(requestCode, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancel removes the code's callback from every flow without calling it. The pending file
        // is left unchanged; the empty cropped file of a cancelled crop is deleted and forgotten.
        if (resultCode == Activity.RESULT_CANCELED) {
            FileUtils.deleteRecursively(croppedFile);
            croppedFile = null;
            cameraCallbacks.remove(requestCode);
            cameraCropCallbacks.remove(requestCode);
            galleryCropCallbacks.remove(requestCode);
            galleryCallbacks.remove(requestCode);
            multiGalleryCallbacks.remove(requestCode);
        } else {
            // Camera with crop takes two results under the same code. On the first there is no
            // crop file yet, so the photo goes to startCrop and the pending camera file is
            // cleared. On the second the crop file exists and is delivered. If startCrop returned
            // null, croppedFile stays null and the callback stays stored.
            FileCallback callback = cameraCropCallbacks.get(requestCode);
            if (callback != null) {
                if (!FileUtils.fileExists(croppedFile)) {
                    if (pendingCameraFile != null) {
                        croppedFile = startCrop(requestCode, pendingCameraFile);
                        pendingCameraFile = null;
                    }
                } else {
                    cameraCropCallbacks.remove(requestCode);
                    callback.onFileSelected(croppedFile);
                    croppedFile = null;
                }
            } else {
                // Gallery with crop follows the same two steps, but the first step crops the first
                // path Matisse returned. An empty selection starts no crop.
                callback = galleryCropCallbacks.get(requestCode);
                if (callback != null) {
                    if (!FileUtils.fileExists(croppedFile)) {
                        List<String> paths = Matisse.obtainPathResult(data);
                        if (!EmptyUtils.isCollectionEmpty(paths)) {
                            croppedFile = startCrop(requestCode, new File(paths.get(0)));
                        }
                    } else {
                        galleryCropCallbacks.remove(requestCode);
                        callback.onFileSelected(croppedFile);
                        croppedFile = null;
                    }
                } else {
                    // Plain camera delivers the file the camera wrote and then forgets it. If no
                    // pending file is left, nothing is called.
                    callback = cameraCallbacks.get(requestCode);
                    if (callback != null) {
                        if (pendingCameraFile != null) {
                            callback.onFileSelected(pendingCameraFile);
                            pendingCameraFile = null;
                        }
                    } else {
                        // Plain gallery delivers the first picked path as a File, or calls nothing
                        // when the selection is empty.
                        callback = galleryCallbacks.get(requestCode);
                        if (callback != null) {
                            List<String> paths = Matisse.obtainPathResult(data);
                            if (!EmptyUtils.isCollectionEmpty(paths)) {
                                callback.onFileSelected(new File(paths.get(0)));
                            }
                        } else {
                            // Multi-pick turns every returned path into a File, keeping their
                            // order, and removes the callback before calling it.
                            FilesCallback callbacks = multiGalleryCallbacks.get(requestCode);
                            if (callbacks != null) {
                                List<String> paths = Matisse.obtainPathResult(data);
                                multiGalleryCallbacks.remove(requestCode);
                                List<File> files = new ArrayList<>(paths.size());
                                for (String path : paths) {
                                    files.add(new File(path));
                                }
                                callbacks.onFilesSelected(files);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Camera photos go to a Camera folder in the app's internal cache dir, created on first use.
     * createTempFile puts a random part between IMG_ and .jpeg so names don't clash, and it throws
     * IOException when the file can't be created.
     */
    private static File createCameraFile() throws IOException {
        File dir = new File(ApplicationHolder.getApplication().getCacheDir(), "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return File.createTempFile(PHOTO_FILE_PREFIX, PHOTO_FILE_SUFFIX, dir);
    }

    /**
     * Starts the system crop activity on file under requestCode and returns the empty temp file
     * the crop is told to write into. It returns null, starting nothing, when the Crop folder in
     * the external cache can't be created or the temp file can't be made.
     */
    private File startCrop(int requestCode, File file) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(ApplicationHolder.getApplication(), "com.quanevan.cheese.fileProvider", file);
            intent.setDataAndType(uri, "image/*");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Crop options are passed as extras read by the crop activity. return-data false together
        // with EXTRA_OUTPUT asks for the result as a file rather than as image data in the result
        // intent.
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);//黑边
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        // Devices matched by this model or brand check get a different aspect pair; all others are
        // cropped at 1:1.
        if (Build.MODEL.contains("HUAWEI") || Build.BRAND.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);//输出是X方向的比例
            intent.putExtra("aspectY", 9999);//输出是y方向的比例
        } else {
            intent.putExtra("aspectX", 1);//输出是X方向的比例
            intent.putExtra("aspectY", 1);//输出是y方向的比例
        }
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        File target;
        try {
            // The target is created before the launch, so croppedFile already exists when the crop
            // result comes back.
            File dir = new File(ApplicationHolder.getApplication().getExternalCacheDir(), "Crop");
            if (FileUtils.createDirIfAbsent(dir)) {
                target = File.createTempFile(PHOTO_FILE_PREFIX, PHOTO_FILE_SUFFIX, dir);
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(target));
        startActivityForResult(intent, requestCode);
        return target;
    }

    /**
     * Compresses bitmap as JPEG at quality 80 into the path made by appending name to the Ask
     * folder path in external storage. The Ask folder is created first if it is missing.
     */
    public File saveBitmap(Bitmap bitmap, String name) throws IOException {
        String dir = Environment.getExternalStorageDirectory() + "/Ask";
        File fileDir = new File(dir);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        File file = new File(dir + name);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        return file;
    }
}
