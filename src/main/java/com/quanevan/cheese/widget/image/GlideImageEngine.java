/*
 * Plugs Glide into Matisse's image picker through the ImageEngine callbacks, sending each request
 * through ImageLoader.with(context). Thumbnails are square bitmaps cropped to the grid cell size.
 * Full images keep their aspect ratio within the given bounds and load at high priority. GIF
 * thumbnails decode as still bitmaps while full GIFs play animated, which is why
 * supportAnimatedGif reports true.
 */
package com.quanevan.cheese.widget.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * 利用Matisse提供的接口将Glide与Matisse结合使用
 */
public class GlideImageEngine implements ImageEngine {

    /**
     * override(resize, resize) makes Glide decode to a square, so 200 gives 200×200. centerCrop
     * then fills that square by trimming the longer side.
     */
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {

        ImageLoader.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap decodes only the first frame, so the grid cell shows a still picture of the
        // GIF.
        ImageLoader.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // fitCenter scales the image to fit inside resizeX×resizeY without cropping, so 400×300
        // bounds with a 1000×1000 source give 300×300. With no asBitmap or asGif, Glide chooses
        // the decoder from the data.
        ImageLoader.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // asGif asks Glide for an animated GifDrawable so the preview plays.
        ImageLoader.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
