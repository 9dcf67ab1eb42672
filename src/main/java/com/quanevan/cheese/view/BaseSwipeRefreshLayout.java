/*
 * A SwipeRefreshLayout whose constructors both end in init, which colours the spinner with
 * baseColor and sets where it comes to rest when pulled.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DensityUtils;

/**
 * 自定义下拉刷新view
 *
 */
public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {

    public BaseSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public BaseSwipeRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init(context);
    }

    private void init(Context context) {
        setColorSchemeColors(ContextCompat.getColor(context, R.color.baseColor));
        // The spinner stops 72 dp (converted to pixels) from the top, and the false argument keeps
        // it from scaling in as it appears.
        setProgressViewEndTarget(false, DensityUtils.dpToPx(72.0F));
    }

}
