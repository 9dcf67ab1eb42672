/*
 * Extends ImageView so both its background and its displayed image depend on XML attributes.
 * initAttributes passes the background attributes plus per-state image and tint indices to a
 * UiHelper, then applies the background and the image. The helper reaches the view through two
 * hooks: applyBackground sets the view's background and applyBackgroundDrawable sets the image
 * content.
 */
package com.quanevan.cheese.view.tui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.quanevan.cheese.R;

/**
 * Silences lint about extending the platform ImageView instead of the AppCompat one.
 */
@SuppressLint("AppCompatCustomView")
public class TUIImageView extends ImageView implements TUIBackgroundView {

    /**
     * Typed for TUIBackgroundSetter even though the class implements TUIBackgroundView; passing
     * this to the builder compiles only because TUIBackgroundView is a TUIBackgroundSetter.
     */
    private UiHelper<TUIBackgroundSetter> uiHelper;

    public TUIImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public TUIImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TUIImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Available only from API 21, where the four-argument ImageView constructor was added.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TUIImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    private void initAttributes(@Nullable AttributeSet attrs) {
        if (attrs == null) {
            // No attribute set means no background or image is applied here.
            uiHelper = new UiHelper.StyleParams<TUIBackgroundSetter>(this, null).build();
        } else {
            // The image and tint indices in the chain below share one index space with the
            // background ones, all positions in the TUIImageView styleable.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TUIImageView);
            uiHelper = new UiHelper.StyleParams<TUIBackgroundSetter>(this, ta)
                    .solidColorNormal(26) .solidColorPressed(29) .solidColorSelected(30) .solidColorDisabled(28) .solidColorChecked(27)
                    .strokeWidthNormal(36) .strokeWidthPressed(39) .strokeWidthSelected(40) .strokeWidthDisabled(38) .strokeWidthChecked(37)
                    .strokeColorNormal(31) .strokeColorPressed(34) .strokeColorSelected(35) .strokeColorDisabled(33) .strokeColorChecked(32)
                    .radiusNormal(0) .radiusPressed(3) .radiusSelected(4) .radiusDisabled(2) .radiusChecked(1)
                    .shapeType(25) .topLeftRadiusNormal(20) .topLeftRadiusPressed(23) .topLeftRadiusSelected(24) .topLeftRadiusDisabled(22) .topLeftRadiusChecked(21)
                    .topRightRadiusNormal(5) .topRightRadiusPressed(8) .topRightRadiusSelected(9) .topRightRadiusDisabled(7) .topRightRadiusChecked(6)
                    .bottomLeftRadiusNormal(15) .bottomLeftRadiusPressed(18) .bottomLeftRadiusSelected(19) .bottomLeftRadiusDisabled(17) .bottomLeftRadiusChecked(16)
                    .bottomRightRadiusNormal(10) .bottomRightRadiusPressed(13) .bottomRightRadiusSelected(14) .bottomRightRadiusDisabled(12) .bottomRightRadiusChecked(11)
                    .imageNormal(46) .imageTintNormal(41) .imagePressed(49) .imageTintPressed(44) .imageSelected(50) .imageTintSelected(45)
                    .imageDisabled(48) .imageTintDisabled(43) .imageChecked(47) .imageTintChecked(42)
                    .build();
            // The background and the image are both applied before the array is recycled.
            uiHelper.applyStateBackground();
            uiHelper.applyImageDrawable();
            ta.recycle();
        }
    }

    public UiHelper<TUIBackgroundSetter> getUiHelper() {
        return uiHelper;
    }

    @Override
    public void applyBackground(@NonNull Drawable bg) {
        setBackground(bg);
    }

    @Override
    public void applyBackgroundDrawable(@NonNull Drawable bg) {
        // Goes to the image content, not the background, so this hook and applyBackground affect
        // different layers.
        setImageDrawable(bg);
    }
}
