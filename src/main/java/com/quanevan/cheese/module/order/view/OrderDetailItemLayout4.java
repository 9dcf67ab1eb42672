/*
 * A horizontal, vertically centred title-and-content row inflated from item_order_detail_item4
 * with 15dp side padding. It takes its title from the same styleable attribute as
 * OrderDetailItemLayout. Its setters change the title, the content text and the content colour.
 */
package com.quanevan.cheese.module.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DensityUtils;

public class OrderDetailItemLayout4 extends LinearLayout {
    private AppCompatTextView title;
    /**
     * Cast to a plain TextView, so the content view in item_order_detail_item4 can be any TextView
     * subclass.
     */
    private TextView contentView;

    public OrderDetailItemLayout4(Context context) {
        this(context, null);
    }

    public OrderDetailItemLayout4(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailItemLayout4(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.item_order_detail_item4, this);

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setPadding(DensityUtils.DP_15, 0, DensityUtils.DP_15, 0);

        title = (AppCompatTextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);

        if (attrs != null) {
            // Reads index 0 of the OrderDetailItemLayout styleable; a missing attribute gives a
            // null string and an empty title.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrderDetailItemLayout);
            String titleText = ta.getString(0);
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
