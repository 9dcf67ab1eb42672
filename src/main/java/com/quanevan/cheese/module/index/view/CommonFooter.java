/*
 * A load-more footer for a SmartRefreshLayout list, built on the library's classic footer. The
 * constructor inflates its layout, pulls the arrow, progress and title views into the inherited
 * fields and applies the styled attributes. onStateChanged then switches the title text and the
 * arrow visibility and rotation as the user pulls. setNoMoreData swaps the loading row for an
 * empty-content row. While that no-more-data flag is on, onStateChanged, onStartAnimator and
 * onFinish all skip their work, so the empty row stays as it is.
 */
package com.quanevan.cheese.module.index.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.quanevan.cheese.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

public class CommonFooter extends InternalClassics<CommonFooter> implements RefreshFooter {

    /**
     * Process-wide default texts, used only for labels that the XML attributes do not set; they
     * must be assigned before a footer is constructed, because each label is resolved once in the
     * constructor.
     */
    public static String nothingText;
    public static String failedText;
    public static String finishText;
    public static String refreshingText;
    public static String loadingText;
    public static String releaseText;
    public static String pullingText;

    /**
     * Per-instance texts resolved in the constructor; the state callbacks read these, never the
     * static defaults.
     */
    protected String nothingLabel;
    protected String failedLabel;
    protected String finishLabel;
    protected String refreshingLabel;
    protected String loadingLabel;
    protected String releaseLabel;
    protected String pullingLabel;
    /**
     * When true, the footer shows the empty row and ignores state changes, animation starts and
     * finish calls.
     */
    protected boolean noMoreData = false;

    private LinearLayout emptyContainer;
    private RelativeLayout loadContainer;
    private TextView emptyText;

    public CommonFooter(Context context) {
        this(context, null);
    }

    public CommonFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, R.layout.view_common_footer, this);
        ImageView arrowView = findViewById(R.id.srl_classics_arrow);
        mArrowView = arrowView;
        ImageView progressView = findViewById(R.id.srl_classics_progress);
        mProgressView = progressView;
        emptyText = findViewById(R.id.tv_content);
        loadContainer = findViewById(R.id.rl_load_container);
        emptyContainer = findViewById(R.id.rl_empty_container);
        mTitleText = findViewById(R.id.srl_classics_title);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsFooter);
        RelativeLayout.LayoutParams lpArrowView = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgressView = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // The progress view gets the same right margin as the arrow, so both icons line up; the
        // default is 20dp.
        lpArrowView.rightMargin = ta.getDimensionPixelSize(4, SmartUtil.dp2px(20.0F));
        lpProgressView.rightMargin = lpArrowView.rightMargin;
        lpArrowView.width = ta.getLayoutDimension(3, lpArrowView.width);
        lpArrowView.height = ta.getLayoutDimension(3, lpArrowView.height);
        lpProgressView.width = ta.getLayoutDimension(6, lpProgressView.width);
        lpProgressView.height = ta.getLayoutDimension(6, lpProgressView.height);
        // Index 7 is read after index 3 for the arrow and after index 6 for the progress view, so
        // a value at 7 overrides both when several are set.
        lpArrowView.width = ta.getLayoutDimension(7, lpArrowView.width);
        lpArrowView.height = ta.getLayoutDimension(7, lpArrowView.height);
        lpProgressView.width = ta.getLayoutDimension(7, lpProgressView.width);
        lpProgressView.height = ta.getLayoutDimension(7, lpProgressView.height);
        mFinishDuration = ta.getInt(8, mFinishDuration);
        // The attribute value is used directly as an index into SpinnerStyle.values, so it must be
        // a valid ordinal; when the attribute is unset, the current style is kept.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(1, mSpinnerStyle.ordinal)];

        // An XML drawable wins; the library's arrow drawable in grey is created only when neither
        // XML nor the inflated layout supplied an image.
        if (ta.hasValue(2)) {
            arrowView.setImageDrawable(ta.getDrawable(2));
        } else if (arrowView.getDrawable() == null) {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            arrowView.setImageDrawable(mArrowDrawable);
        }
        if (ta.hasValue(5)) {
            progressView.setImageDrawable(ta.getDrawable(5));
        } else if (progressView.getDrawable() == null) {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            progressView.setImageDrawable(mProgressDrawable);
        }
        if (ta.hasValue(17)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(17, SmartUtil.dp2px(16.0F)));
        }
        if (ta.hasValue(9)) {
            super.setPrimaryColor(ta.getColor(9, 0));
        }
        if (ta.hasValue(0)) {
            super.setAccentColor(ta.getColor(0, 0));
        }

        emptyContainer.setVisibility(GONE);
        loadContainer.setVisibility(VISIBLE);
        // Each label is resolved in the same order: XML attribute, then the static default, then
        // the string resource. For example, with no attribute at 14 and pullingText set,
        // pullingLabel becomes pullingText.
        pullingLabel = ta.hasValue(14) ? ta.getString(14) : pullingText != null ? pullingText : context.getString(R.string.srl_footer_pulling);
        releaseLabel = ta.hasValue(16) ? ta.getString(16) : releaseText != null ? releaseText : context.getString(R.string.srl_footer_release);
        loadingLabel = ta.hasValue(12) ? ta.getString(12) : loadingText != null ? loadingText : context.getString(R.string.srl_footer_loading);
        refreshingLabel = ta.hasValue(15) ? ta.getString(15) : refreshingText != null ? refreshingText : context.getString(R.string.srl_footer_refreshing);
        finishLabel = ta.hasValue(11) ? ta.getString(11) : finishText != null ? finishText : context.getString(R.string.srl_footer_finish);
        failedLabel = ta.hasValue(10) ? ta.getString(10) : failedText != null ? failedText : context.getString(R.string.srl_footer_failed);
        nothingLabel = ta.hasValue(13) ? ta.getString(13) : nothingText != null ? nothingText : context.getString(R.string.srl_footer_nothing);

        // Every attribute read happens before this point, because the TypedArray cannot be used
        // after recycle.
        ta.recycle();

        progressView.animate().setInterpolator(null);
        // The layout preview shows the loading state with the spinner. At runtime the footer
        // starts in the pulling state with the arrow visible and the progress view hidden.
        mTitleText.setText(isInEditMode() ? loadingLabel : pullingLabel);
        if (isInEditMode()) {
            arrowView.setVisibility(GONE);
        } else {
            progressView.setVisibility(GONE);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int footerHeight, int extendHeight) {
        // Skipped while no more data is flagged, so no loading animation starts behind the empty
        // row.
        if (!noMoreData)
            super.onStartAnimator(layout, footerHeight, extendHeight);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // With no more data, the title keeps the nothing label and 0 is returned, so no finish
        // display delay from the superclass applies.
        if (!noMoreData) {
            mTitleText.setText(success ? finishLabel : failedLabel);
            return super.onFinish(layout, success);
        }
        return 0;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Colour arrays are forwarded only in the FixedBehind style; in every other style they are
        // ignored.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // It acts only on a real change, so repeated calls with the same value do nothing, yet it
        // always reports true.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            View arrowView = this.mArrowView;
            // The arrow is hidden and the empty row replaces the loading row. Turning the flag off
            // restores the pulling label, the arrow and the loading row.
            if (noMoreData) {
                mTitleText.setText(nothingLabel);
                arrowView.setVisibility(GONE);
                emptyContainer.setVisibility(VISIBLE);
                loadContainer.setVisibility(GONE);
            } else {
                mTitleText.setText(pullingLabel);
                arrowView.setVisibility(VISIBLE);
                emptyContainer.setVisibility(GONE);
                loadContainer.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    /**
     * It sets the text of the empty row only; the row becomes visible only through
     * setNoMoreData(true).
     */
    public void setEmptyContent(String content){
        emptyText.setText(content);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = this.mArrowView;
        // The early return keeps the nothing label and the empty row fixed while no more data is
        // flagged.
        if (noMoreData) return;
        switch (newState) {
            // None first restores the arrow, which Loading, LoadReleased and Refreshing hide, then
            // falls through to the pulling text and the 180 degree arrow.
            case None:
                arrowView.setVisibility(VISIBLE);
                // fall through
            case PullUpToLoad:
                mTitleText.setText(pullingLabel);
                arrowView.animate().rotation(180.0F);
                break;
            case Loading:
            case LoadReleased:
                arrowView.setVisibility(GONE);
                mTitleText.setText(loadingLabel);
                break;
            case ReleaseToLoad:
                mTitleText.setText(releaseLabel);
                // Rotating back to 0 flips the arrow relative to the pulling state, signalling
                // that releasing will load.
                arrowView.animate().rotation(0.0F);
                break;
            case Refreshing:
                mTitleText.setText(refreshingLabel);
                arrowView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

}
