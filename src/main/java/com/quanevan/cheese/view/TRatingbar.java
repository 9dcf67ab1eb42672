/*
 * Draws a row of star images that shows a fractional rating, and can set an integer rating from a
 * tap. The attributes give the two star drawables, the size, spacing, count and the initial
 * rating; these are made into square bitmaps once. onDraw draws stars up to the rating with
 * emptyStarBitmap and the rest with starBitmap. A partly covered star is drawn as a cropped bitmap
 * laid over a full starBitmap. When clickable, ACTION_UP turns the x position into a star count,
 * applies it and notifies the listener.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.DrawableUtils;

public class TRatingbar extends View{

    /**
     * Fractional; loadAttributes clamps it to the range 0 to starCount, and setRating ignores
     * values outside that range.
     */
    private double rating;
    /**
     * WRAP_CONTENT serves as a marker meaning "use the drawable's intrinsic width".
     */
    private int starSize;
    private int starCount;
    private int starSpacing;
    private Drawable starDrawable,emptyStarDrawable;
    private Bitmap starBitmap;
    private Bitmap emptyStarBitmap;
    private Paint mPaint;
    private Rect rect;
    private boolean clickable = false;

    private static final int DEFAULT_MIN_RATING = 0;

    private static final int DEFAULT_STAR_COUNT = 5;
    private static final int DEFAULT_STAR_SPACING = 10;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (starDrawable == null || emptyStarDrawable == null) {
            return;
        }
        // Star positions below are measured from the left padding.
        canvas.translate(getPaddingLeft(), 0);
        for (int i = 0; i < starCount; i++) {
            if (rating > i) {
                // A star that the rating only partly covers is drawn partially.
                if (rating < i+1) {
                    //这就是那个单独的不规则星星所在位置
                    // 先绘制完整的底图星星
                    this.rect.top = getPaddingTop();
                    this.rect.bottom = starBitmap.getHeight() + this.rect.top;
                    // Star i starts at (width + spacing) * i; with 40px stars and 10px spacing,
                    // star 2 spans 100 to 140.
                    this.rect.left = (starBitmap.getWidth() + starSpacing) * i;
                    this.rect.right = (i+1) * starBitmap.getWidth() + starSpacing * i;
                    canvas.drawBitmap(starBitmap, null, this.rect, mPaint);

                    // 再按评分比例绘制不完整的评分星星
                    int starSize = getStarSize();
                    // The bitmap is only as wide as the covered fraction, while the drawable keeps
                    // full-size bounds, so its right part is cropped. For a rating of 2.5 with
                    // 40px stars this gives a width of 20. Math.max keeps the width at least 1,
                    // which createBitmap needs. A new bitmap is made on every draw.
                    Bitmap emptystarBitmap = createStarBitmap(emptyStarDrawable, Math.max(1, (int)((rating-i)*starSize)), starSize, starSize, starSize);
                    this.rect.top = getPaddingTop();
                    this.rect.bottom = starBitmap.getHeight() + this.rect.top;
                    this.rect.left = (starBitmap.getWidth() + starSpacing) * i;
                    this.rect.right = (int)(rating*starBitmap.getWidth() + starSpacing * i);
                    // Drawn over the full starBitmap just drawn, with the SRC_OVER paint.
                    canvas.drawBitmap(emptystarBitmap, null, this.rect, mPaint);

                }else {
                    // 绘制完整的评分星星
                    this.rect.top = getPaddingTop();
                    this.rect.bottom = starBitmap.getHeight() + this.rect.top;
                    this.rect.left = (starBitmap.getWidth() + starSpacing) * i;
                    this.rect.right = (i+1) * starBitmap.getWidth() + starSpacing * i;
                    // Stars the rating fully covers.
                    canvas.drawBitmap(emptyStarBitmap, null, this.rect, null);
                }
            }else {
                this.rect.top = getPaddingTop();
                this.rect.bottom = starBitmap.getHeight() + this.rect.top;
                this.rect.left = (starBitmap.getWidth() + starSpacing) * i;
                this.rect.right = (i+1) * starBitmap.getWidth() + starSpacing * i;
                // Stars past the rating.
                canvas.drawBitmap(starBitmap, null, this.rect, null);
            }
        }
        canvas.translate(-getPaddingLeft(), 0);
    }

    public interface OnRatingListener{
        void onRatingChanged(int rating);
    }
    private OnRatingListener ratingListener;

    public TRatingbar(Context context) {
        super(context);
        // No attributes are given, so both drawables stay null and onDraw draws nothing.
        init();
    }

    public TRatingbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context,attrs);
        init();
    }

    private void loadAttributes(Context context,AttributeSet attrs){
        if (attrs != null) {
            //获取自定义属性
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TRatingbar);
            // Styleable indices are read by position: 0 clickable, 1 and 2 the drawables, 3 size,
            // 4 spacing, 5 rating, 6 count.
            this.starSize = a.getDimensionPixelOffset(3,
                    LayoutParams.WRAP_CONTENT);
            this.rating = a.getFloat(5, DEFAULT_MIN_RATING);
            this.starCount = a.getInteger(6, DEFAULT_STAR_COUNT);
            this.starSpacing = a.getDimensionPixelOffset(4,
                    DensityUtils.dpToPx(DEFAULT_STAR_SPACING));
            //获取未评分部分的星星资源
            this.starDrawable = DrawableUtils.getDrawableFromAttr(a, 1);

            //获取已评分部分的星星资源
            this.emptyStarDrawable = DrawableUtils.getDrawableFromAttr(a, 2);

            this.clickable = a.getBoolean(0, false);

            // check the rating and starCount
            if(this.starCount < 0) {
                // A negative count becomes 1; a count of 0 is left as it is.
                this.starCount = 1;
            }
            if(this.rating < 0) {
                this.rating = 0;
            }else if(this.rating > this.starCount) {
                this.rating = starCount;
            }

            // create two star bitmap
            int starSize = getStarSize();
            if (this.starDrawable != null) {
                this.starBitmap = createStarBitmap(this.starDrawable, starSize, starSize, starSize, starSize);
            }
            // emptyStarBitmap is only made when starBitmap exists, since getStarSize returns 0
            // without starDrawable.
            if (this.emptyStarDrawable != null && this.starDrawable != null) {
                this.emptyStarBitmap = createStarBitmap(this.emptyStarDrawable, starSize, starSize, starSize, starSize);
            }
            //回收TypedArray
            a.recycle();
        }
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        //创建画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // XFERMODE is static and is set when the class loads, so it is ready here even though it
        // is declared further down.
        mPaint.setXfermode(XFERMODE);

        rect = new Rect();
    }

    private static Bitmap createStarBitmap(Drawable starDrawable,
                                          int bitmapWidth, int bitmapHeight,
                                          int starWidth, int starHeight) {
        // Width and height must be positive for createBitmap. A bitmap smaller than the drawable
        // bounds keeps only the drawable's top-left part.
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        starDrawable.setBounds(0, 0, starWidth, starHeight);
        starDrawable.draw(canvas);
        return bitmap;
    }

    private int getStarSize() {
        if (this.starDrawable == null) return 0;
        // Returns 0 when there is no starDrawable.
        return this.starSize == LayoutParams.WRAP_CONTENT ?
                this.starDrawable.getIntrinsicWidth() : this.starSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int measuredWidth = 0;
        // Content width is count*size + (count-1)*spacing; 5 stars of 40px with 10px spacing give
        // 240, plus padding.
        for (int i = 0; i < this.starCount; i++) {
            measuredWidth += getStarSize();
        }
        measuredWidth = measuredWidth + (this.starCount - 1) * this.starSpacing;
        int measuredHeight = getStarSize();

        // Only EXACTLY overrides the computed size; any other mode uses the content size plus
        // padding.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = width;
        } else {
            measuredWidth = measuredWidth + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = height;
        } else {
            measuredHeight = measuredHeight + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private static final PorterDuffXfermode XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);


    public double getRating() {
        return this.rating;
    }

    public void setRating(double rating) {
        // Values that are unchanged or out of range are dropped without clamping, and the listener
        // is not called from here.
        if(rating == this.rating) {
            return;
        }
        if(rating < 0 || rating > starCount) {
            return;
        }
        this.rating = rating;
        this.invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Claims the gesture even when not clickable, so that ACTION_UP arrives.
                return true;
            case MotionEvent.ACTION_UP:
                //是否可触发
                if (!clickable) {
                    return false;
                }
                //对分数进行计分
                float x = event.getX();
                float y = event.getY();
                // Releases above or left of the padding, or beyond the view's width or height, are
                // ignored.
                if (x < getPaddingLeft() || x > getWidth()
                        || y < getPaddingTop() || y > getHeight()) {
                    return false;
                }
                // 计算被选中的整数星星数量
                float internalX = x - getPaddingLeft();
                // The touch is measured in star pitches. With 40px stars and 10px spacing, x = 75
                // gives 1.5, whose remainder check is non-zero, so the rating becomes (int)2.5 =
                // 2. An x of exactly 50 gives 1.0 and a rating of 1.
                float thumbFraction = internalX / ((getStarSize() + starSpacing));
                float tRating = thumbFraction * 10;
                tRating = (tRating % 10) != 0.f ? (float)((int) (thumbFraction + 1)) : (int) thumbFraction;

                // The result is kept between 1 and starCount, so a tap can never set a rating of
                // zero.
                if (tRating == 0) {
                    tRating = 1;
                }else if (tRating > this.starCount) {
                    tRating = this.starCount;
                }
                this.setRating(tRating);
                // The listener is called even when setRating dropped the value as unchanged.
                if (ratingListener != null) {
                    ratingListener.onRatingChanged((int) tRating);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }


    public void setOnRatingListener(OnRatingListener ratingListener) {
        this.ratingListener = ratingListener;
    }
}
