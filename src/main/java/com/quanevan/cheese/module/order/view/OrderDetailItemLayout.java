/*
 * A horizontal, vertically centred row with a title and a content text, inflated from
 * item_order_detail_item with 12dp side padding. The title can come from the first attribute of
 * the OrderDetailItemLayout styleable in a layout file. The setters change the title, content text
 * and content colour afterwards.
 */
package com.quanevan.cheese.module.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DensityUtils;

public class OrderDetailItemLayout extends LinearLayout {
    private AppCompatTextView title, contentView;
    public OrderDetailItemLayout(Context context) {
        this(context, null);
    }
    public OrderDetailItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public OrderDetailItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated before the findViewById calls below, since those views come from this layout.
        LayoutInflater.from(context).inflate(R.layout.item_order_detail_item, this);

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setPadding(DensityUtils.DP_12, 0, DensityUtils.DP_12, 0);

        title = (AppCompatTextView) findViewById(R.id.title);
        contentView = (AppCompatTextView) findViewById(R.id.content);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrderDetailItemLayout);
            // Index 0 of the styleable; if the attribute is absent, getString returns null and the
            // title shows no text.
            String titleText = ta.getString(0);
            // Recycled as soon as the string is read; the string stays usable afterwards.
            ta.recycle();
            title.setText(titleText);
        }
    }
    public void setTitle(CharSequence text) {
        title.setText(text);
    }
    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }
    public void setContentTextColor(@ColorInt int color) {
        contentView.setTextColor(color);
    }
}
