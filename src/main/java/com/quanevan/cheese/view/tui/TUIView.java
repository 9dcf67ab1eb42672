/*
 * A plain View whose background is configured from the TUIView styleable through a
 * DrawableStyleBuilder typed on the background-only callback. Every constructor, including the
 * four-argument one, ends in initAttributes. That method builds the helper and, when attributes
 * are present, applies the state background once. applyBackground passes the resulting drawable to
 * setBackground. Only shape, solid, stroke and corner attributes are registered, so there are no
 * text or compound-drawable settings here.
 */
package com.quanevan.cheese.view.tui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.quanevan.cheese.R;

public class TUIView extends View implements TUIBackgroundSetter {

    /**
     * Set in both branches of initAttributes and returned unchanged by getUiHelper.
     */
    private DrawableStyleBuilder<TUIBackgroundSetter> uiHelper;

    public TUIView(Context context) {
        super(context);
        initAttributes(null);
    }

    public TUIView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TUIView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * The four-argument View constructor exists only from Lollipop, so this one carries that API
     * requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TUIView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    /**
     * Without attributes, the helper is built from a null array and no background is applied. With
     * them, each background position is registered before build, and applyStateBackground runs
     * before the array is recycled.
     */
    private void initAttributes(@Nullable AttributeSet attrs) {
        if (attrs == null) {
            uiHelper = new DrawableStyleBuilder.StyleParams<TUIBackgroundSetter>(this, null).build();
        } else {
            // The numbers below are positions in this array; for example, shape(25) names position
            // 25. They must follow R.styleable.TUIView's own order if it changes.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TUIView);
            // 以下参数均为 R.styleable.TUIView 中对应属性的下标
            uiHelper = new DrawableStyleBuilder.StyleParams<TUIBackgroundSetter>(this, array)
                    .solidColor(26)
                    .solidColorPressed(29)
                    .solidColorSelected(30)
                    .solidColorDisabled(28)
                    .solidColorChecked(27)
                    .strokeWidth(36)
                    .strokeWidthPressed(39)
                    .strokeWidthSelected(40)
                    .strokeWidthDisabled(38)
                    .strokeWidthChecked(37)
                    .strokeColor(31)
                    .strokeColorPressed(34)
                    .strokeColorSelected(35)
                    .strokeColorDisabled(33)
                    .strokeColorChecked(32)
                    .cornerRadius(0)
                    .cornerRadiusPressed(3)
                    .cornerRadiusSelected(4)
                    .cornerRadiusDisabled(2)
                    .cornerRadiusChecked(1)
                    .shape(25)
                    .topRightRadius(20)
                    .topRightRadiusPressed(23)
                    .topRightRadiusSelected(24)
                    .topRightRadiusDisabled(22)
                    .topRightRadiusChecked(21)
                    .bottomLeftRadius(5)
                    .bottomLeftRadiusPressed(8)
                    .bottomLeftRadiusSelected(9)
                    .bottomLeftRadiusDisabled(7)
                    .bottomLeftRadiusChecked(6)
                    .topLeftRadius(15)
                    .topLeftRadiusPressed(18)
                    .topLeftRadiusSelected(19)
                    .topLeftRadiusDisabled(17)
                    .topLeftRadiusChecked(16)
                    .bottomRightRadius(10)
                    .bottomRightRadiusPressed(13)
                    .bottomRightRadiusSelected(14)
                    .bottomRightRadiusDisabled(12)
                    .bottomRightRadiusChecked(11)
                    .build();
            uiHelper.applyStateBackground();
            array.recycle();
        }
    }

    public DrawableStyleBuilder<TUIBackgroundSetter> getUiHelper() {
        return uiHelper;
    }

    @Override
    public void applyBackground(@NonNull Drawable background) {
        setBackground(background);
    }
}
