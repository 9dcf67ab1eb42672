package com.quanevan.cheese;

/**
 * Resource ids that views read under names of their own: Styleables.X is the attribute array of view
 * X (R.styleable), Id the view ids (R.id).
 */
public final class ResourceIds {

    private ResourceIds() {
        throw new IllegalStateException();
    }

    public static final class Styleables {
        public static final int[] BorderView = R.styleable.BorderView;
        public static final int[] CDImageView = R.styleable.CDImageView;
        public static final int[] JBanner = R.styleable.JBanner;
        public static final int[] LinearInputLayout = R.styleable.LinearInputLayout;
        public static final int[] NineGridLayout = R.styleable.NineGridLayout;
        public static final int[] PagerIndicatorView = R.styleable.PagerIndicatorView;
        public static final int[] PlayGroundContainer = R.styleable.PlayGroundContainer;
        public static final int[] RingView = R.styleable.RingView;
        public static final int[] SquareFrameLayout = R.styleable.SquareFrameLayout;
        public static final int[] SwitchView = R.styleable.SwitchView;
        public static final int[] TRatingbar = R.styleable.TRatingbar;
        public static final int[] TabArcView = R.styleable.TabArcView;
        public static final int[] TabSearchView = R.styleable.TabSearchView;
        public static final int[] TitleToolBar = R.styleable.TitleToolBar;
        public static final int[] TUIButton = R.styleable.TUIButton;
        public static final int[] TUIEditText = R.styleable.TUIEditText;
        public static final int[] TUIImageView = R.styleable.TUIImageView;
        public static final int[] TUIFrameLayout = R.styleable.TUIFrameLayout;
        public static final int[] TUIRelativeLayout = R.styleable.TUIRelativeLayout;
        public static final int[] TUIConstraintLayout = R.styleable.TUIConstraintLayout;
        /**
         * Read by PFTUITextView with the indices of TUIButton's attributes (R.styleable.TUITextView
         * orders its attributes for TUITextView).
         */
        public static final int[] TUITextView = R.styleable.TUIButton;

        private Styleables() {
        }
    }

    /**
     * Attribute arrays read by index of the app's copies of SmartRefreshLayout's header and footer.
     */
    public static final class styleable {
        public static final int[] FilterEditText = R.styleable.FilterEditText;
        public static final int[] ClassicsFooter = R.styleable.ClassicsFooter;
        public static final int[] OverlappingMultiImageView = R.styleable.OverlappingMultiImageView;

        private styleable() {
        }
    }
}
