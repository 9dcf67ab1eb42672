/*
 * Title bar built on the framework Toolbar. It draws its own centred title TextView and an
 * optional tinted icon button on the right, and it reads their size, colours, title and icon from
 * the TitleToolBar styleable. The constructor reads the attributes, sets init, installs the back
 * icon, and makes navigation clicks finish the host Activity. Tint fields use -2 to mean no tint.
 * Once init is true, the overridden setNavigationIcon applies navigationTint to every icon it is
 * given, and setTintNavigation and setTintRight re-apply tints to the icons already shown.
 */
package com.quanevan.cheese.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DrawableUtils;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.utils.DensityUtils;

public class TitleToolBar extends Toolbar {

    private TextView titleView;
    private ImageButton rightButton;
    private OnRightClickListener rightClickListener;
    /**
     * False while the superclass constructor runs; field initialisers have not run yet, so
     * navigationTint still reads 0 and this flag stops that 0 from being applied as a tint.
     */
    private boolean init;

    private int titleSize = DensityUtils.spToPx(18.0F);
    private int titleColor = 0xFF282828;

    /**
     * -2 means no tint; any other value is used as an ARGB colour.
     */
    private int navigationTint = -2;
    private int rightTint = -2;

    /**
     * Read from attribute index 0; while it is null, setRightButton creates no button.
     */
    private Drawable rightIcon = null;

    public TitleToolBar(Context context) {
        this(context, null);
    }

    public TitleToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public TitleToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Attributes are read by index 0 to 5, which must follow the order of
            // R.styleable.TitleToolBar.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleToolBar);
            titleSize = a.getDimensionPixelSize(5, titleSize);
            titleColor = a.getColor(4, titleColor);
            navigationTint = a.getColor(1, navigationTint);
            rightTint = a.getColor(2, rightTint);
            setTitle(a.getString(3));
            rightIcon = DrawableUtils.getDrawableFromAttr(a, 0);
            a.recycle();
        }
        // Set only after the attributes are read, so every later setNavigationIcon call uses the
        // styled tint.
        init = true;
        if (-2 != navigationTint && getNavigationIcon() != null) {
            this.setNavigationIcon(DrawableUtils.tintDrawable(getNavigationIcon(), navigationTint));
        }
        // Always replaces the navigation icon with the back icon; the call goes through the
        // override, so the icon gets navigationTint when a tint is set.
        setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.icon_back_new));
        setRightButton();
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the navigation icon has been cleared with null, clicks do nothing.
                if (getNavigationIcon() != null) {
                    Activity activity = ViewUtils.activityFromView(TitleToolBar.this);
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
    }

    @Override
    public void setNavigationIcon(@Nullable Drawable drawable) {
        int tint = this.navigationTint;
        if (-2 != tint && init) {
            drawable = DrawableUtils.tintDrawable(drawable, tint);
        }
        super.setNavigationIcon(drawable);
    }

    public void setTintNavigation(@ColorInt int tint) {
        this.navigationTint = tint;
        // Passes the current icon back through the override, which tints it with the new colour.
        this.setNavigationIcon(getNavigationIcon());
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        if (titleView != null) {
            titleView.setTextColor(titleColor);
        }
    }

    /**
     * 右键图标颜色
     *
     * @param tint color
     */
    public void setTintRight(@ColorInt int tint) {
        this.rightTint = tint;
        // Has no visible effect until a right icon exists, because setRightButton returns early
        // without one.
        this.setRightButton();
    }

    @Override
    public void setTitle(@StringRes int resId) {
        setTitle(getContext().getText(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title view is created once; each call sets its size and colour again, as a call
        // from the superclass constructor comes before they are set.
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setMaxLines(1);
            titleView.setMaxEms(10);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            addView(titleView, layoutParams);
        }
        titleView.getPaint().setTextSize(titleSize);
        titleView.setTextColor(titleColor);
        // A title longer than 10 characters is cut to its first 10 plus "...", so a 12-character
        // title shows as 13 characters; null or shorter text is set unchanged.
        if (title != null && !title.equals("") && title.length() > 10) {
            title = title.toString().substring(0, 10) + "...";
        }
        titleView.setText(title);
    }

    public void setRightButton() {
        if (rightIcon == null) {
            return;
        }
        if (rightButton == null) {
            // Created once, on the first call that has an icon, with the navigation button style;
            // later calls only swap its drawable.
            rightButton = new ImageButton(getContext(), null, R.attr.toolbarNavigationButtonStyle);
            rightButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after the
                    // button exists.
                    if (rightClickListener != null) {
                        rightClickListener.onClick();
                    }
                }
            });
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END);
            addView(rightButton, layoutParams);
        }
        // Uses the current rightTint, so setTintRight can recolour an existing button.
        rightButton.setImageDrawable(-2 != rightTint ? DrawableUtils.tintDrawable(rightIcon, rightTint) : rightIcon);
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        rightClickListener = listener;
    }

    public interface OnRightClickListener {

        void onClick();
    }
}
