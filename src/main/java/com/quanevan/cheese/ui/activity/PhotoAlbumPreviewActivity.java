/*
 * Shows a list of images in a full-screen pager, starting at a chosen position, with an "n/total"
 * counter and an optional save button that copies the current image into app storage and adds it
 * to the device gallery. Callers use start, which posts the PhotoPreviewParams under the tag
 * "photo_album_preview" and launches the screen with the IS_SAVE flag; when onEventReceived gets
 * that event it builds the adapter, moves to the start page and sets the counter. The index field
 * tracks the shown page, set from the params and then by onPageSelected, and saveCurrentImage
 * reads it. Tapping an image closes the screen with a fade.
 */
package com.quanevan.cheese.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.PhotoPreviewParams;
import com.quanevan.cheese.ui.adapter.ImagePagerAdapter;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.utils.storage.StorageDirs;
import com.quanevan.cheese.view.CatchViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片预览  保存图片到相册
 */
@SuppressLint("NonConstantResourceId")
public class PhotoAlbumPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager)
    CatchViewPager viewpager;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * Set only when the preview event arrives; it supplies the item list for the counter, the
     * adapter and the save action.
     */
    private PhotoPreviewParams albumData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_album_preview;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The extra defaults to false, so the save button stays hidden unless start was called
        // with isSave true.
        boolean isSave = getIntent().getBooleanExtra("IS_SAVE", false);
        tvSave.setVisibility(isSave ? View.VISIBLE : View.GONE);

        SystemBarUtils.setStatusBarAlpha(this, 0);
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Events with another tag or a body of another type are ignored, so the pager stays empty
        // until the matching event arrives.
        if (event.tag.equals("photo_album_preview")) {
            if (event.body instanceof PhotoPreviewParams) {
                albumData = (PhotoPreviewParams) event.body;
                ImagePagerAdapter adapter = new ImagePagerAdapter(albumData.getItems());
                // Tapping any image calls the overridden finish, which plays the fade-out.
                adapter.setOnImageClickListener(new ImagePagerAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClick() {
                        finish();
                    }
                });
                viewpager.setAdapter(adapter);
                // The page listeners are attached only after this call, so onPageSelected does not
                // run for the start page; index is therefore set directly on the next line.
                viewpager.setCurrentItem(albumData.getIndex());
                index = albumData.getIndex();
                // Keeps up to five pages on each side of the current one alive, so swiping back
                // and forth within that range does not rebuild pages.
                viewpager.setOffscreenPageLimit(5);
                // This activity's own onPageSelected keeps index on the shown page, which is the
                // page the save button acts on.
                viewpager.setOnPageChangeListener(this);


                // A second listener, separate from the activity's, keeps the counter text in step
                // with the pager.
                viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Positions are zero-based, so position 2 in a list of 5 items shows
                        // "3/5".
                        tvNumber.setText((position + 1) + "/" + albumData.getItems().size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // Sets the counter for the start page because no page-selected call comes for it;
                // a start index of 0 with 4 items shows "1/4".
                tvNumber.setText((albumData.getIndex() + 1) + "/" + albumData.getItems().size());
            }
        }
    }

    public static void start(Activity activity, PhotoPreviewParams photoPreviewParams, boolean isSave) {
        // The params are posted before the activity launches and reach it through onEventReceived
        // instead of the intent, so the item list never has to be put into the intent's extras.
        EventPoster.postStickyWithBody("photo_album_preview", photoPreviewParams);
        activity.startActivity(new Intent(activity, PhotoAlbumPreviewActivity.class).putExtra("IS_SAVE", isSave));
        // The new screen fades in while the calling screen stays in place.
        activity.overridePendingTransition(R.anim.in_alpha, R.anim.keep_activity);
    }

    @Override
    public void finish() {
        // Finishing without the default animation and then overriding the transition lets the
        // preview fade out over the screen underneath.
        finishWithoutAnimation();
        overridePendingTransition(R.anim.keep_activity, R.anim.out_alpha);
    }


    /**
     * The position of the selected page: the start page, then each page onPageSelected reports.
     */
    private int index;

    @OnClick(R.id.tv_save)
    void onClicked() {
        // Passes the field, so the save uses the params from the last received event and the page
        // held in index.
        saveCurrentImage(albumData);
    }

    private void saveCurrentImage(PhotoPreviewParams albumData) {
        // A remote URL is used when the item has one; otherwise the item's local file is loaded,
        // and both paths then run the same save steps.
        if (albumData.getItems().get(index).getUrl() != null) {
            // downloadOnly makes Glide hand back the image as a File in its own cache instead of a
            // decoded bitmap, so copy can move the bytes unchanged.
            Glide.with(this).downloadOnly().load(albumData.getItems().get(index).getUrl()).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    try {
                        // Saved copies go to <app storage>/download/pictures, which is created on
                        // first use.
                        String pathname = StorageDirs.getAppStorageDir(PhotoAlbumPreviewActivity.this).getAbsolutePath() + File.separator + "download";
                        File dir_pictures = new File(pathname, "pictures");
                        if (!dir_pictures.exists()) {
                            dir_pictures.mkdirs();
                        }
                        // The name is the current time in milliseconds plus ".png" whatever the
                        // downloaded format, for example 1234567890123.png, so saves made in
                        // different milliseconds never clash.
                        String new_name = System.currentTimeMillis() + ".png";
                        File file = new File(dir_pictures, new_name);
                        // A failed copy shows the failure toast; an exception from the gallery
                        // insert also lands in the catch below and shows the failure toast, even
                        // though the copy in app storage is already written.
                        if (copy(resource, file)) {
                            insertImageToGallery(PhotoAlbumPreviewActivity.this, file, file.getAbsolutePath(), new_name);
                            Toast.makeText(getApplicationContext(), "下载成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Glide.with(this).downloadOnly().load(albumData.getItems().get(index).getFile()).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    try {
                        String pathname = StorageDirs.getAppStorageDir(PhotoAlbumPreviewActivity.this).getAbsolutePath() + File.separator + "download";
                        File dir_pictures = new File(pathname, "pictures");
                        if (!dir_pictures.exists()) {
                            dir_pictures.mkdirs();
                        }
                        String new_name = System.currentTimeMillis() + ".png";
                        File file = new File(dir_pictures, new_name);
                        if (copy(resource, file)) {
                            insertImageToGallery(PhotoAlbumPreviewActivity.this, file, file.getAbsolutePath(), new_name);
                            Toast.makeText(getApplicationContext(), "下载成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps index on the page the user settled on, so a later save acts on the image currently
        // shown.
        this.index = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Copies src byte for byte into dst, creating or overwriting it, and returns false if opening,
     * reading or writing throws. Each stream is closed in its own try in the finally block, so a
     * failure closing one still closes the other.
     */
    public static boolean copy(File src, File dst) {
        boolean copied = true;
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);

            byte[] buff = new byte[1024];
            int len = 0;
            // read returns -1 at end of file, so the loop stops there; each pass copies at most
            // 1024 bytes.
            while ((len = in.read(buff)) > 0) {
                out.write(buff, 0, len);
            }

        } catch (Exception e) {
            copied = false;
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return copied;
    }

    /**
     * Before Android 10 this inserts a gallery row that points at the copied file and then asks
     * the media scanner to index it. From Android 10 insertImage instead reads the file and stores
     * a new copy in the media store under imageTitle, which can throw FileNotFoundException if the
     * file cannot be opened.
     */
    public static void insertImageToGallery(Context context, File current_file, String filePath, String imageTitle) throws FileNotFoundException {
        ContentResolver resolver = context.getContentResolver();
        // Sized for the five columns put below (four from Android 10).
        ContentValues values = new ContentValues(5);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, current_file.getName());
        // From Android 10 the media store fills the path itself and refuses one given here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.ImageColumns.DATA, current_file.getPath());
        }
        // The media store keeps DATE_MODIFIED in seconds, hence the division of the millisecond
        // clock by 1000.
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.ImageColumns.SIZE, current_file.length());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // Both the scanner connection and the scan broadcast ask the system to index the file,
            // so the gallery picks up its details and thumbnail.
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + current_file.getAbsolutePath())));
        } else {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, imageTitle, null);
        }

    }
}
