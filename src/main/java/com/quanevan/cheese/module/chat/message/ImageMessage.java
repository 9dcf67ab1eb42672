/*
 * Shows an image message as a rounded-corner thumbnail and opens a gallery of every image message
 * in the list. bindBubble sizes the thumbnail from the local file's bounds when that file exists.
 * When the element type is 2, it sizes from the SDK's original-image metadata instead, downloading
 * to an external-storage cache path if that file is absent. Otherwise it falls back to a grey
 * square of MAX_SIZE, and computeSize bounds every result. bindExtra repeats the same
 * local-or-cache file choice for each image item and launches the preview at this message's
 * position.
 */
package com.quanevan.cheese.module.chat.message;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.quanevan.cheese.event.model.PhotoPreviewParams;
import com.quanevan.cheese.module.chat.view.ElseBubbleLayout;
import com.quanevan.cheese.module.chat.view.OnlyBubbleLayout;
import com.quanevan.cheese.module.chat.view.SelfBubbleLayout;
import com.quanevan.cheese.ui.activity.PhotoAlbumPreviewActivity;
import com.quanevan.cheese.utils.BitmapUtils;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.view.crop.CropFrameLayout;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageMessage extends BaseMessageItem {
    /**
     * Thumbnail bounds in pixels: the longer side is scaled down to MAX_SIZE, and each side is
     * raised to at least MIN_SIZE.
     */
    private static final int MAX_SIZE = DensityUtils.dpToPx(136f);
    private static final int MIN_SIZE = DensityUtils.dpToPx(60f);

    public ImageMessage(V2TIMMessage v2TIMMessage) {
        super(v2TIMMessage);
    }

    @Override
    public void bindBubble(BaseViewHolder holder) {
        OnlyBubbleLayout onlyBubbleLayout = (OnlyBubbleLayout) holder.findViewById(R.id.only_bubble);
        ((View) onlyBubbleLayout).setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Clipping frame with an 8dp corner radius; the image view inside center-crops to fill it.
        CropFrameLayout imageLayout = new CropFrameLayout(holder.getContext());
        imageLayout.getCropLayoutHelper().setRadius(DensityUtils.DP_8).updateView();
        AppCompatImageView appImage = new AppCompatImageView(holder.getContext());
        appImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLayout.addView(appImage);
        V2TIMImageElem imageElem = getMessage2().getImageElem();
        // The local file takes priority when its path is non-empty and the file exists.
        if (!EmptyUtils.isEmpty(imageElem.getPath()) && new File(imageElem.getPath()).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the header, so outWidth and outHeight are filled without allocating
            // pixels; if decoding fails both are -1, and computeSize then yields MIN_SIZE by
            // MIN_SIZE.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageElem.getPath(), options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            int[] sizes = computeSize(outWidth, outHeight, MAX_SIZE, MAX_SIZE, MIN_SIZE, MIN_SIZE);
            layoutParams.width = sizes[0];
            layoutParams.height = sizes[1];
            // Loading is skipped once the adapter is destroyed or the context is gone, leaving the
            // sized but empty frame.
            if (!holder.getAdapter().isDestroyed() && holder.getContext() != null)
                ImageLoader.with(holder.getContext())
                        .load(imageElem.getPath())
                        .placeholder(new ColorDrawable(ContextCompat.getColor(holder.getContext(), R.color.dark_eaeaea)))
                        .into(appImage);
        } else if (getElemType2() == 2) {
            // Only the first original-size image is used
            for (V2TIMImageElem.V2TIMImage image : imageElem.getImageList()) {
                // If no original-type entry exists, the layout params stay WRAP_CONTENT and
                // nothing is loaded.
                if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
                    int width = image.getWidth();
                    int height = image.getHeight();
                    // The size comes from the image metadata, so the frame is sized before any
                    // file is downloaded.
                    int[] sizes = computeSize(width, height, MAX_SIZE, MAX_SIZE, MIN_SIZE, MIN_SIZE);
                    layoutParams.width = sizes[0];
                    layoutParams.height = sizes[1];
                    String uuid = image.getUUID();
                    // Cache path is the external storage root plus a fixed prefix and the image
                    // UUID; bindExtra builds the identical path, so both places must change
                    // together.
                    String cachePath = Environment.getExternalStorageDirectory().getPath() + "/myUserID" + uuid;
                    File file = new File(cachePath);
                    if (!file.exists()) {
                        // The download runs asynchronously; the thumbnail is loaded only in
                        // onSuccess, while progress and errors are only logged.
                        image.downloadImage(cachePath, new V2TIMDownloadCallback() {
                            @Override
                            public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {
                                Logger.error("downloadImage --onProgress-->" + v2ProgressInfo.getCurrentSize() + "/" + v2ProgressInfo.getTotalSize());

                            }

                            @Override
                            public void onError(int i, String s) {
                                Logger.error("downloadImage --error-->" + i + "---->" + s);

                            }

                            @Override
                            public void onSuccess() {
                                try {
                                    // Repeats the destroyed-adapter and context check because the
                                    // callback can arrive after that state has changed; any
                                    // exception is printed and swallowed.
                                    if (!holder.getAdapter().isDestroyed() && holder.getContext() != null)
                                        ImageLoader.with(holder.getContext())
                                                .load(file.getAbsolutePath())
                                                .placeholder(new ColorDrawable(ContextCompat.getColor(holder.getContext(), R.color.dark_eaeaea)))
                                                .into(appImage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        if (!holder.getAdapter().isDestroyed() && holder.getContext() != null)
                            ImageLoader.with(holder.getContext())
                                    .load(file.getAbsolutePath())
                                    .placeholder(new ColorDrawable(ContextCompat.getColor(holder.getContext(), R.color.dark_eaeaea)))
                                    .into(appImage);
                    }
                    // Stops after the first origin-type image.
                    break;
                }
            }
        } else {
            // Neither a local file nor element type 2: shows a MAX_SIZE square filled with the
            // placeholder color.
            layoutParams.width = MAX_SIZE;
            layoutParams.height = MAX_SIZE;
            appImage.setImageBitmap(BitmapUtils.drawableToBitmap(new ColorDrawable(
                            ContextCompat.getColor(holder.getContext(), R.color.dark_eaeaea)),
                    MAX_SIZE, MAX_SIZE));
        }

        if (isSelf()) {
            hideSelfExtras(holder);

            SelfBubbleLayout selfBubbleLayout = (SelfBubbleLayout) holder.findViewById(R.id.self_bubble);
            // Images use the null style rather than the bubble style that the text-based items
            // set.
            selfBubbleLayout.setNullStyle();
            selfBubbleLayout.removeAllViews();
            // Added with the computed layout params, so the frame takes the size chosen above.
            selfBubbleLayout.addView(imageLayout, layoutParams);
        } else {
            hideElseExtras(holder);

            ElseBubbleLayout elseBubbleLayout = (ElseBubbleLayout) holder.findViewById(R.id.else_bubble);
            elseBubbleLayout.setNullStyle();
            elseBubbleLayout.removeAllViews();
            elseBubbleLayout.addView(imageLayout, layoutParams);
        }
    }

    @Override
    public void bindExtra(BaseViewHolder holder) {
        // Walks every adapter item in order and keeps only ImageMessage entries, so the gallery
        // order matches the list order.
        List items = holder.getAdapter().getData();
        PhotoPreviewParams photoPreviewParams = new PhotoPreviewParams();
        List<PhotoPreviewParams.PhotoAlbumItem> photoAlbumItems = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) item;
                String messageId = imageMessage.getMessage2().getMsgID();
                PhotoPreviewParams.PhotoAlbumItem albumItem = new PhotoPreviewParams.PhotoAlbumItem();
                V2TIMImageElem imageElem = imageMessage.getMessage2().getImageElem();
                // Same source choice as bindBubble; the cache path is used whether or not its
                // download has finished.
                if (!EmptyUtils.isEmpty(imageElem.getPath()) && new File(imageElem.getPath()).exists()) {
                    albumItem.setFile(new File(imageElem.getPath()));
                    albumItem.setMsgId(messageId);
                } else if (imageMessage.getElemType2() == 2) {
                    for (V2TIMImageElem.V2TIMImage image : imageElem.getImageList()) {
                        if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
                            String uuid = image.getUUID();
                            String cachePath = Environment.getExternalStorageDirectory().getPath() + "/myUserID" + uuid;
                            File file = new File(cachePath);
                            albumItem.setFile(new File(file.getAbsolutePath()));
                            albumItem.setMsgId(messageId);
                            break;
                        }
                    }
                }
                // Added even when neither source applied, leaving the file and id unset, so
                // positions still line up with the image messages.
                photoAlbumItems.add(albumItem);
            }
        }
        photoPreviewParams.setItems(photoAlbumItems);
        String messageId = getMessage2().getMsgID();
        // Finds this message's position in the gallery by id; when no item matches, setIndex is
        // never called.
        for (int i = 0; i < photoAlbumItems.size(); i++) {
            PhotoPreviewParams.PhotoAlbumItem item = photoAlbumItems.get(i);
            if (item.getMsgId() != null && item.getMsgId().equals(messageId)) {
                photoPreviewParams.setIndex(i);
                break;
            }
        }
        Activity activity = ViewUtils.activityFromContext(holder.getContext());
        if (activity != null) {
            PhotoAlbumPreviewActivity.start(activity, photoPreviewParams, true);
        }
    }

    /**
     * Scales so that the longer side fits its maximum when either side is too large, then raises
     * each side to its minimum independently. With max 136 and min 60, 400x100 gives a ratio of
     * 0.25, width 136 and height 34, which is raised to 60, so 136x60. Under the same limits
     * 300x600 gives 68x136, and 30x40 is below the maximum and becomes 60x60.
     */
    private static int[] computeSize(int originWidth, int originHeight, int maxWidth, int maxHeight, int minWidth, int minHeight) {
        int resultWidth = originWidth;
        int resultHeight = originHeight;
        if (resultWidth > maxWidth || resultHeight > maxHeight) {
            // Only a strictly wider image takes this branch; squares and taller images take the
            // else branch and scale by height.
            if (resultWidth > resultHeight) {
                float ratio = resultHeight / (float) (resultWidth / 1.0);
                resultWidth = maxWidth;
                resultHeight = (int) (ratio * resultWidth);
            } else {
                float ratio = resultWidth / (float) (resultHeight / 1.0);
                resultHeight = maxHeight;
                resultWidth = (int) (ratio * resultHeight);
            }
        }
        // The minimums can change the aspect ratio, as in the 136x60 case.
        int width = Math.max(resultWidth, minWidth);
        int height = Math.max(resultHeight, minHeight);
        return new int[]{width, height};
    }
}
