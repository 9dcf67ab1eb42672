/*
 * Draws a row of circular avatars that overlap horizontally, each with a border ring, up to
 * maxCount of them. Entries are id/bitmap pairs: addImage puts a placeholder at the front and asks
 * an ImageLoader for the bitmap, filling the pair in when the callback arrives. setItems rebuilds
 * the list from URLs and falls back to a Glide loader. clearImages bumps a generation counter so
 * that late callbacks from an earlier set are dropped, and onDraw paints each loaded bitmap
 * through a BitmapShader cropped to its circle.
 */
package com.quanevan.cheese.module.dynamic.veiw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class OverlappingMultiImageView extends View {

    private int maxCount = 3;      //最多显示的数量
    /**
     * Pixels by which each circle covers the previous one, subtracted once per gap in onMeasure
     * and onDraw.
     */
    private int overlap = DensityUtils.dpToPx(8);   //重叠部分
    private int borderWidth = DensityUtils.dpToPx(1);   //边的宽度
    private int borderColor = Color.WHITE;    //边的颜色
    private int radius = DensityUtils.dpToPx(14);     //圆半径

    private Paint mPaint = new Paint();
    private Matrix shaderMatrix = new Matrix();

    private ImageLoader<String> loadListener;
    /**
     * The front of the list is drawn leftmost; a null bitmap marks an entry still loading.
     */
    private List<Pair<String, Bitmap>> bitmaps = new ArrayList<>();
    /**
     * Bumped by clearImages; load callbacks started under an older value are ignored.
     */
    private int loadGeneration;

    public OverlappingMultiImageView(Context context) {
        super(context);
        init();
    }

    public OverlappingMultiImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before init so that the paint takes the configured border width and
        // color; the one-argument constructor skips them and keeps the defaults.
        loadAttributes(attrs);
        init();
    }

    public OverlappingMultiImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(borderWidth);
        mPaint.setColor(borderColor);
    }

    public void loadAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.OverlappingMultiImageView);
        // Values are read by position in the OverlappingMultiImageView styleable, so its order
        // must stay: count, overlap, border width, border color, radius.
        maxCount = arr.getInt(0, maxCount);
        overlap = arr.getDimensionPixelOffset(1, overlap);
        borderWidth = arr.getDimensionPixelOffset(2, borderWidth);
        borderColor = arr.getColor(3, borderColor);
        radius = arr.getDimensionPixelOffset(4, radius);
        arr.recycle();
    }

    public void setLoadListener(ImageLoader<String> loadListener) {
        this.loadListener = loadListener;
    }

    public int getCount() {
        return bitmaps.size();
    }

    public int getRadius() {
        return radius;
    }

    /**
     * loadListener must be set first, through setLoadListener or setItems. The callback fills the
     * first pair with this userId, so with duplicate ids only the earliest entry gets a bitmap,
     * and an entry removed before its load finishes is just not found.
     */
    public void addImage(String userId, String url) {
        bitmaps.add(0, new Pair<>(userId, null));
        final int generation = loadGeneration;
        loadListener.load(url, new Callback2<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                if (generation != loadGeneration) {
                    return;
                }
                for (int i = 0; i < bitmaps.size(); i++) {
                    if (bitmaps.get(i).first.equals(userId)) {
                        bitmaps.set(i, new Pair<>(userId, bitmap));
                        break;
                    }
                }
                requestLayout();
                invalidate();
            }
        });
    }

    /**
     * Shows the first count avatars of urls, in their order, in place of the current ones. Without a
     * load listener the pictures are fetched with Glide.
     */
    public void setItems(List<String> urls, int count) {
        if (loadListener == null) {
            loadListener = (url, callback) -> com.quanevan.cheese.widget.image.ImageLoader.with(getContext())
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            callback.call(resource);
                        }
                    });
        }
        clearImages();
        // addImage puts each new entry first, so the last url is added first.
        for (int i = Math.min(count, urls.size()) - 1; i >= 0; i--) {
            // Ids are list positions as strings, so each callback finds its own slot.
            addImage(String.valueOf(i), urls.get(i));
        }
    }

    public void removeImage(String userId) {
        for (int i = 0; i < bitmaps.size(); i++) {
            // Only the first match is removed; a pending load for that id then finds no entry.
            if (bitmaps.get(i).first.equals(userId)) {
                bitmaps.remove(i);
                break;
            }
        }
        requestLayout();
        invalidate();
    }

    public void clearImages() {
        loadGeneration++;
        bitmaps.clear();
        requestLayout();
        invalidate();
    }

    private BitmapShader createShader(Bitmap bitmap, int leftOffset) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = radius * 2;

        shaderMatrix.set(null);
        float scale = 0;
        float dx = 0;

        // Both products share the factor size, so this tests whether the picture is wider than
        // tall. For 200x100 with radius 14 (size 28), scale is 0.28, the scaled width is 56 and dx
        // is -14, which centers it. A taller picture is fitted to the width and aligned to the
        // top, with its lower part cut off.
        if (width * size > size * height) {
            //宽大于高，按高度缩放并水平居中裁剪
            scale = size / (float) height;
            dx = (size - width * scale) * 0.5f;
        } else {
            scale = size / (float) width;
        }

        shaderMatrix.setScale(scale, scale);
        // dx is rounded to whole pixels, then leftOffset and borderWidth move the image into the
        // current circle.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + leftOffset + borderWidth, borderWidth);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);

        return shader;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = Math.min(bitmaps.size(), maxCount);
        // Width is count diameters plus borders, minus one overlap per gap: with radius 14, border
        // 1, overlap 8 and three entries, 30*3-2*8 = 74 px, and 0 with no entries. Entries still
        // loading count toward it, and the parent's measure specs are not consulted.
        setMeasuredDimension((radius * 2 + borderWidth * 2) * count - Math.max(count - 1, 0) * overlap, radius * 2 + borderWidth * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemWidth = radius * 2;
        // offset is the current circle's center x; offset minus radius and border is its left edge
        // (0 for the first), where createShader places the bitmap.
        int offset = radius + borderWidth;
        int count = Math.min(bitmaps.size(), maxCount);
        for (int i = 0; i < count; i++) {
            Pair<String, Bitmap> item = bitmaps.get(i);
            // Entries without a bitmap are skipped without advancing offset, so the next loaded
            // avatar takes their place.
            if (item.second != null) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setShader(createShader(item.second, offset - radius - borderWidth));
                canvas.drawCircle(offset, getMeasuredHeight() >> 1, radius, mPaint);

                // The same paint is switched from a shader fill to a plain stroke to draw the
                // border ring in borderColor at borderWidth.
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setShader(null);
                canvas.drawCircle(offset, getMeasuredHeight() >> 1, radius, mPaint);

                // Each step is one diameter plus both borders minus the overlap: 28+2-8 = 22 px
                // with the values above.
                offset += itemWidth + borderWidth * 2 - overlap;
            }
        }
    }

    /**
     * Pluggable fetcher: the avatar for data appears only once load calls callback with its
     * bitmap, and a callback that never comes leaves the slot undrawn.
     */
    public interface ImageLoader<T> {
        void load(T data, Callback2<Bitmap> callback);
    }
}
