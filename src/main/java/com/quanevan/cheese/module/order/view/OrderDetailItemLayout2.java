/*
 * A horizontal, vertically centred row with a title, a content text and a VIP icon, inflated from
 * item_order_detail_item2 with 15dp side padding. The title can come from the layout's attributes,
 * read with the same styleable as OrderDetailItemLayout. setVip shows or removes the icon. Other
 * setters change the title, content text and content colour.
 */
package com.quanevan.cheese.module.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.view.PFMTextView;

public class OrderDetailItemLayout2 extends LinearLayout {
    private AppCompatTextView title;
    /**
     * The content is a PFMTextView, so setContentText and setContentTextColor act on that view.
     */
    private PFMTextView contentView;
    private ImageView imgVip;

    public OrderDetailItemLayout2(Context context) {
        this(context, null);
    }

    public OrderDetailItemLayout2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailItemLayout2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.item_order_detail_item2, this);

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setPadding(DensityUtils.DP_15, 0, DensityUtils.DP_15, 0);

        title = (AppCompatTextView) findViewById(R.id.title);
        contentView = (PFMTextView) findViewById(R.id.content);
        // The icon keeps the visibility it has in the layout until setVip is called.
        imgVip = findViewById(R.id.img_vip);

        if (attrs != null) {
            // This shares the OrderDetailItemLayout styleable, so the same title attribute works
            // on all of these row views.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrderDetailItemLayout);
            // If no title attribute is set, getString returns null and the title shows no text.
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

    public void setVip(boolean isVip) {
        // GONE also removes the icon's space from the row, so the content moves over; INVISIBLE
        // would keep the gap.
        imgVip.setVisibility(isVip ? VISIBLE : GONE);
    }

    public void setContentTextColor(@ColorInt int color) {
        contentView.setTextColor(color);
    }
}
