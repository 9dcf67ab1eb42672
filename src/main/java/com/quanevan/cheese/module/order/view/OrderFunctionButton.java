/*
 * A centered text button that offers three preset looks and a hidden state for order actions. Each
 * style method makes the button visible, sets its text and text color, and rebuilds its rounded
 * shape through getUiHelper. It then replaces the click listener, so the last style applied
 * decides both look and action. setInvalidStyle only hides the button and leaves its text and
 * listener as they were.
 */
package com.quanevan.cheese.module.order.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.view.tui.TUITextView;

public class OrderFunctionButton extends TUITextView {

    /**
     * Kept so setDarkStrokeStyle can resolve its text color when called.
     */
    private Context context;

    /**
     * Both colors are resolved once in the constructor and reused by every style call.
     */
    int baseColor,grayColor;

    public OrderFunctionButton(Context context) {
        this(context,null);
    }

    public OrderFunctionButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OrderFunctionButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setGravity(Gravity.CENTER);
        // TextView.setTextSize(float) takes scaled pixels, so this is 14sp.
        setTextSize(14);
        // These padding values are raw pixels, not dp, so the padding's visual size changes with
        // screen density.
        setPadding(12,6,12,6);
        baseColor = ContextCompat.getColor(context, R.color.baseColor);
        grayColor = ContextCompat.getColor(context, R.color.color_v2_dadada);
    }

    public void setOrangeSolidStyle(String content, OnClickListener listener){
        setVisibility(View.VISIBLE);
        setText(content);
        setTextColor(Color.WHITE);
        // Solid style: 4dp corners, no border and a baseColor fill behind white text.
        getUiHelper().setRadius(DensityUtils.DP_4)
                .setBorderWidth(0)
                .setSolidColor(baseColor)
                .apply();
        setOnClickListener(listener);
    }

    public void setOrangeStrokeStyle(String content,OnClickListener listener){
        setVisibility(View.VISIBLE);
        setText(content);
        setTextColor(baseColor);
        getUiHelper().setRadius(DensityUtils.DP_4)
                .setBorderWidth(DensityUtils.DP_0_5)
                .setBorderColor(baseColor)
                .setSolidColor(0)
                .apply();
        setOnClickListener(listener);
    }
    public void setDarkStrokeStyle(String content,OnClickListener listener){
        setVisibility(View.VISIBLE);
        setText(content);
        // Unlike the cached colors, this gray text color is looked up from the context on every
        // call; the border uses the cached grayColor.
        setTextColor(ContextCompat.getColor(context, R.color.color_v2_757575));
        getUiHelper().setRadius(DensityUtils.DP_4)
                .setBorderWidth(DensityUtils.DP_0_7)
                .setBorderColor(grayColor)
                .setSolidColor(0)
                .apply();
        setOnClickListener(listener);
    }

    public void setInvalidStyle(){
        setVisibility(View.GONE);
    }
}
