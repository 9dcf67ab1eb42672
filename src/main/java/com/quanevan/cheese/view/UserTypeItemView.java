/*
 * Small pill-shaped label for a user's role. The constructor fixes white 10sp centred text with
 * 8dp side padding, and onMeasure forces the height to 16dp. Each type setter sets the text,
 * styles the background through getUiHelper and shows the view; setInvalidType hides it.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.view.tui.TUITextView;

public class UserTypeItemView extends TUITextView {

    public UserTypeItemView(Context context) {
        this(context, null);
    }

    public UserTypeItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserTypeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setTextColor(Color.WHITE);
        int padding = DensityUtils.dpToPx(8.0F);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setTextSize(10.0F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly 16dp, whatever the parent allows; the width spec passes
        // through unchanged, so the width still follows the text plus 16dp of padding.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(DensityUtils.dpToPx(16.0F), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMentorType() {
        setText("咨询师");
        // Diagonal gradient from top-left to bottom-right. -2 goes to the solid colour, the same
        // value the other setters pass for colours they don't use. The centre colour is not set
        // here, so it keeps its earlier value.
        getUiHelper().setRadius(DensityUtils.DP_12)
                .setStartColor(0xFFFB894B)
                .setEndColor(0xFFF85863)
                .setGradientOrientation(GradientDrawable.Orientation.TL_BR)
                .setSolidColor(-2)
                .apply();
        setVisibility(View.VISIBLE);
    }

    public void setAnchorType() {
        setText("主播");
        // Solid fill, with -2 passed for all three gradient colours.
        getUiHelper().setRadius(DensityUtils.DP_12)
                .setSolidColor(0xFFFF9A44)
                .setStartColor(-2)
                .setCenterColor(-2)
                .setEndColor(-2)
                .apply();
        setVisibility(View.VISIBLE);
    }

    /**
     * 设置用户类型
     */
    public void setCustomerType() {
        setText("客服");
        // Same shape as the anchor style, with the solid colour taken from the dark_bdbdbd
        // resource.
        getUiHelper().setRadius(DensityUtils.DP_12).setSolidColor(ContextCompat.getColor(getContext(), R.color.dark_bdbdbd))
                .setStartColor(-2)
                .setCenterColor(-2)
                .setEndColor(-2)
                .apply();
        setVisibility(View.VISIBLE);
    }

    public void setInvalidType() {
        // GONE rather than INVISIBLE, so the label takes no space; its text and background are
        // left as they were.
        setVisibility(View.GONE);
    }
}
