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
        public static final int[] SoundDynamicPlayView = R.styleable.SoundDynamicPlayView;
        public static final int[] TUIButton = R.styleable.TUIButton;
        public static final int[] TUIEditText = R.styleable.TUIEditText;
        public static final int[] TUIImageView = R.styleable.TUIImageView;
        public static final int[] TUIFrameLayout = R.styleable.TUIFrameLayout;
        public static final int[] TUIRelativeLayout = R.styleable.TUIRelativeLayout;
        public static final int[] TUIConstraintLayout = R.styleable.TUIConstraintLayout;
        public static final int[] OrderDetailItemLayout = R.styleable.OrderDetailItemLayout;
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

    /**
     * View ids (R.id) under the names the views and dialogs read them.
     */
    public static final class Id {
        public static final int recycler_content = R.id.recycler_content;
        public static final int recycler_recommend = R.id.recycler_recommend;
        public static final int ll_container_recommend = R.id.ll_container_recommend;
        public static final int tv_search_empty = R.id.tv_search_empty;
        public static final int viewpager = R.id.viewpager;
        public static final int tv_warning = R.id.tv_warning;
        public static final int et_content = R.id.et_content;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_number = R.id.tv_number;
        public static final int tab_layout = R.id.tab_layout;
        public static final int reply_container = R.id.reply_container;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_receiver_content = R.id.tv_receiver_content;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_content = R.id.tv_content;
        public static final int img_header = R.id.img_header;
        public static final int img_head = R.id.img_head;
        public static final int btn_release = R.id.btn_release;
        public static final int btn_qa = R.id.btn_qa;

        private Id() {
        }
    }
}
