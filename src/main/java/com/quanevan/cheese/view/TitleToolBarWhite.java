/*
 * White-variant title bar with the same flow as TitleToolBar: the constructor reads the
 * TitleToolBar styleable, sets init, installs the back icon and makes navigation clicks finish the
 * host Activity, and -2 marks an unset tint. The title view differs. It takes its colour from the
 * color_v2_282828 resource when it is created, the stored titleColor reaches it only through
 * setTitleColor, and no em limit is set on it. Clicks on the right button go to a
 * TitleToolBar.OnRightClickListener.
 */
package com.quanevan.cheese.view;

import android.annotation.SuppressLint;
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
import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.DrawableUtils;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.utils.DensityUtils;

/**
 * Turns off lint's API-level check for the whole class, so calls that need a newer API are not
 * flagged here.
 */
@SuppressLint("NewApi")
public class TitleToolBarWhite extends Toolbar {

    private TextView titleView;
    private ImageButton rightButton;
    private TitleToolBar.OnRightClickListener rightClickListener;
    /**
     * Stays false during the superclass constructor, while navigationTint still reads 0 rather
     * than -2, so the override applies no tint then.
     */
    private boolean init;

    private int titleSize = DensityUtils.spToPx(18.0F);
    /**
     * Applied only by setTitleColor; the title view's first colour comes from a colour resource
     * instead.
     */
    private int titleColor = 0xFF696969;

    /**
     * -2 marks no tint, for both the navigation icon and the right button.
     */
    private int navigationTint = -2;
    private int rightTint = -2;

    private Drawable rightIcon = null;

    public TitleToolBarWhite(Context context) {
        this(context, null);
    }

    public TitleToolBarWhite(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public TitleToolBarWhite(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Reads by index from TitleToolBar's styleable: 0 right icon, 1 navigation tint, 2
            // right tint, 3 title, 4 title colour, 5 title size.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleToolBar);
            titleSize = a.getDimensionPixelSize(5, titleSize);
            titleColor = a.getColor(4, titleColor);
            navigationTint = a.getColor(1, navigationTint);
            rightTint = a.getColor(2, rightTint);
            setTitle(a.getString(3));
            rightIcon = DrawableUtils.getDrawableFromAttr(a, 0);
            a.recycle();
        }
        // From here on, setNavigationIcon tints with the styled navigationTint.
        init = true;
        if (-2 != navigationTint && getNavigationIcon() != null) {
            this.setNavigationIcon(DrawableUtils.tintDrawable(getNavigationIcon(), navigationTint));
        }
        // The back icon always replaces the current one and goes through the override, so it is
        // tinted when a tint is set.
        setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.icon_back_new));
        setRightButton();
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing once the navigation icon has been cleared with null.
                if (getNavigationIcon() != null) {
                    Activity activity = ViewUtils.activityFromView(TitleToolBarWhite.this);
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
        // Passes the current icon back through the override to tint it with the new colour.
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
        // Without a right icon, setRightButton returns early and nothing changes.
        this.setRightButton();
    }

    @Override
    public void setTitle(@StringRes int resId) {
        setTitle(getContext().getText(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            // The resource colour is set only when the view is created; later setTitle calls keep
            // whatever colour the view has.
            titleView.setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(), R.color.color_v2_282828));
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            addView(titleView, layoutParams);
        }
        // Set on each call, as a call from the superclass constructor comes before titleSize is set.
        titleView.getPaint().setTextSize(titleSize);
        // A title over 10 characters is cut to its first 10 plus "...", so a 15-character title
        // shows as 13; null or shorter text is set unchanged.
        if (title != null && title.length() > 10) {
            title = title.toString().substring(0, 10) + "...";
        }
        titleView.setText(title);
    }

    public void setRightButton() {
        if (rightIcon == null) {
            return;
        }
        // The button is created once with the navigation button style; later calls only replace
        // its drawable, tinted when rightTint is not -2.
        if (rightButton == null) {
            rightButton = new ImageButton(getContext(), null, R.attr.toolbarNavigationButtonStyle);
            rightButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after the button
                    // exists.
                    if (rightClickListener != null) {
                        rightClickListener.onClick();
                    }
                }
            });
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END);
            addView(rightButton, layoutParams);
        }
        rightButton.setImageDrawable(-2 != rightTint ? DrawableUtils.tintDrawable(rightIcon, rightTint) : rightIcon);
    }

    /**
     * Takes TitleToolBar's listener type, so one listener object works with both bars.
     */
    public void setOnRightClickListener(TitleToolBar.OnRightClickListener listener) {
        rightClickListener = listener;
    }

    public interface OnRightClickListener {

        void onClick();
    }
}
