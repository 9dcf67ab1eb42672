/*
 * Shows a dialog whose content is a vertical list inside a TriangleContainer, and moves the dialog
 * window so the container's arrow points at an anchor view. Builder gathers sizes, colors,
 * direction, arrow position, offsets, adapter and divider; build passes them to the private
 * constructor, which copies them and sets up a transparent, untitled, cancelable window. onCreate
 * builds the RecyclerView, wraps it in the container and hands the container the same settings.
 * showAt records the anchor and shows the dialog; when the window gains focus, its measured size
 * and the anchor's location give the window's top-left coordinates. Plain show does nothing, so
 * showAt is the way to display it.
 */
package com.quanevan.cheese.widget.triangledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.utils.DensityUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 带箭头方向的Dialog：
 * 通过
 * 1. [TriangleDialog.Builder]提供边距，圆角，箭头方向、边、高、偏移量，背景色等信息；
 * 2. [TriangleContainer]接收信息并绘制带箭头的实体圆角容器，箭头不带圆角
 * 3. [TriangleDialog]通过一定的规则将Container添加到自身并计算放置坐标和大小
 */

public class TriangleDialog extends Dialog {

    /**
     * 方向的常量
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Side {
        /**
         * Read by the switches in both classes; any other value draws no arrow and leaves the
         * window at x 0, y 0.
         */
        int LEFT = 1; // 箭头在左侧
        int TOP = 2; // 箭头在上方
        int RIGHT = 3; // 箭头在右侧
        int BOTTOM = 4; // 箭头在下方
    }

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    private int radius;

    private int triangleBase; // 三角形边
    private int arrowHeight; // 三角形高

    private int direction; // 箭头方向
    private float arrowPosition; // 箭头位置，0.0-1.0

    private int offsetX; // Dialog X轴偏移量
    private int offsetY; // Dialog Y轴偏移量

    private int shadowRadius; // 阴影半径
    private int shadowColor; // 阴影颜色

    private int contentColor; // 内容背景色

    /**
     * Set only by showAt; while null, focus changes leave the window where the system placed it.
     */
    private View anchorView;

    private TriangleContainer container; // Dialog容器内容

    private RecyclerView recyclerContent; // 容器内的RecyclerView

    private RecyclerView.Adapter adapter; // 容器内展示内容的Adapter
    private RecyclerView.ItemDecoration itemDecoration; // item的分割线


    /**
     * Uses the Builder's defaults, including no adapter, so the list starts empty.
     */
    public TriangleDialog(Context context) {
        this(context, new Builder(context));
    }

    private TriangleDialog(Context context, Builder builder) {
        super(context);

        this.paddingLeft = builder.paddingLeft;
        this.paddingTop = builder.paddingTop;
        this.paddingRight = builder.paddingRight;
        this.paddingBottom = builder.paddingBottom;

        this.radius = builder.radius;

        this.direction = builder.direction;
        this.triangleBase = builder.triangleBase;
        this.arrowHeight = builder.arrowHeight;
        this.offsetX = builder.offsetX;
        this.offsetY = builder.offsetY;
        this.arrowPosition = builder.arrowPosition;

        this.contentColor = builder.contentColor;

        this.shadowRadius = builder.shadowRadius;
        this.shadowColor = builder.shadowColor;

        this.adapter = builder.adapter;
        this.itemDecoration = builder.itemDecoration;

        // 去除标题栏，设置透明背景
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fully transparent, so only the drawn container shape, with its arrow and shadow, is
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // 有阴影时不置灰背后的界面，否则置灰
        if (shadowRadius > 0) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // 设置点击外部或者按钮时可关闭Dialog
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * 创建界面
     *
     * @param savedInstanceState 回复保存的数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 容器
        container = new TriangleContainer(getContext());

        // 内容
        recyclerContent = new RecyclerView(getContext());
        // 设置不需要溢出
        recyclerContent.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerContent.setAdapter(adapter);

        // 如果有添加分割线使用分割线
        if (itemDecoration != null) {
            recyclerContent.addItemDecoration(itemDecoration);
        }

        // The list is the container's only child, so configure's padding keeps it inside the body
        // and the clip trims it to the outline; configure runs here in onCreate, before any layout
        // pass, so onSizeChanged already sees the settings.
        container.addView(recyclerContent);

        // 设置顶层容器View
        setContentView(container);

        // 配置Container相关属性
        container.configure(
                paddingLeft, paddingTop,
                paddingRight, paddingBottom,
                radius, direction,
                triangleBase, arrowHeight,
                arrowPosition, contentColor,
                shadowRadius, shadowColor
        );
    }

    // 窗口获取焦点后，根据anchorView和已测量的窗口大小计算Dialog位置
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Dialog 获取焦点
        if (hasFocus) {
            // Runs on every focus gain, so the position is recomputed each time the dialog regains
            // focus.
            if (anchorView == null) {
                return;
            }

            // 获得anchorView的宽高和位置信息
            int[] leftTop = new int[2];
            // The anchor's top-left in its own window's coordinates; the status bar height is
            // subtracted from each y below.
            anchorView.getLocationInWindow(leftTop);

            int anchorWidth = anchorView.getMeasuredWidth();
            int anchorHeight = anchorView.getMeasuredHeight();

            // dialog 窗口宽高
            int dialogWidth = getWindow().getDecorView().getMeasuredWidth();
            // The decor view has been measured by the time focus arrives, and its size includes
            // the container's padding, arrow and shadow.
            int dialogHeight = getWindow().getDecorView().getMeasuredHeight();

            int statusBarHeight = getStatusBarHeight(getContext());

            // 获得Window的布局参数
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

            // 设置基于左上方方向定位
            layoutParams.gravity = Gravity.START | Gravity.TOP;

            // dialog坐标
            int x = 0;
            // With START|TOP gravity, x and y place the window's top-left corner; a direction
            // outside Side leaves both at 0.
            int y = 0;

            // 箭头偏移量
            int arrowOffset;

            // dialog以左上角为基点，计算dialog对应的x,y坐标。
            switch (direction) {
                case Side.LEFT:
                    // Same arrowOffset formula as the container's path, with the decor height in
                    // place of the container height, so the window shift matches where the arrow
                    // is drawn.
                    arrowOffset = (int) (Math.max(0, (dialogHeight - shadowRadius * 2 - radius * 2 - triangleBase)) * arrowPosition);
                    // Arrow on the left: the window starts at the anchor's right edge, and y moves
                    // it so the arrow's centre meets the anchor's vertical centre.
                    x = leftTop[0] + anchorWidth + offsetX;
                    y = leftTop[1] + (anchorHeight / 2)
                            - (triangleBase / 2) - radius - shadowRadius
                            - statusBarHeight + offsetY
                            - arrowOffset;
                    break;
                case Side.TOP:
                    arrowOffset = (int) (Math.max(0, (dialogWidth - shadowRadius * 2 - radius * 2 - triangleBase)) * arrowPosition);
                    // E.g. anchor left 100, width 60 (centre 130), base 24, radius 8, shadow 4,
                    // arrowOffset 0 gives x = 130-12-8-4 = 106; the base then starts 8+4 into the
                    // window at 118, and its centre is at 130, in line with the anchor's centre.
                    x = leftTop[0] + (anchorWidth / 2)
                            - (triangleBase / 2) - radius - shadowRadius + offsetX
                            - arrowOffset;
                    // Arrow on top: the window begins right below the anchor's bottom edge.
                    y = leftTop[1] + anchorHeight
                            - statusBarHeight + offsetY;
                    break;
                case Side.RIGHT:
                    arrowOffset = (int) (Math.max(0, (dialogHeight - shadowRadius * 2 - radius * 2 - triangleBase)) * arrowPosition);
                    // The window ends at the anchor's left edge, so the arrow tip sits one shadow
                    // radius inside that line.
                    x = leftTop[0] - dialogWidth + offsetX;
                    y = leftTop[1] + (anchorHeight / 2)
                            - (triangleBase / 2) - radius - shadowRadius
                            - statusBarHeight + offsetY
                            - arrowOffset;
                    break;
                case Side.BOTTOM:
                    arrowOffset = (int) (Math.max(0, (dialogWidth - shadowRadius * 2 - radius * 2 - triangleBase)) * arrowPosition);
                    x = leftTop[0] + (anchorWidth / 2)
                            - (triangleBase / 2) - radius - shadowRadius + offsetX
                            - arrowOffset;
                    // The window ends at the anchor's top edge, so the downward arrow points at
                    // it.
                    y = leftTop[1] - dialogHeight
                            - statusBarHeight + offsetY;
                    break;
                default:
                    break;
            }

            // 设置x,y坐标
            layoutParams.x = x;
            layoutParams.y = y;
            // Setting the attributes moves the window that is already showing.
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return statusBarHeight
     */
    private static int getStatusBarHeight(@NonNull Context context) {
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks the platform dimen up by name; if it were absent the id would be 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 封装Builder创建对象
     *
     * @see TriangleDialog
     */
    public static final class Builder {
        private Context context;

        // 内容边距，单位：px
        private int paddingLeft = 0;
        private int paddingTop = 0;
        private int paddingRight = 0;
        private int paddingBottom = 0;

        /**
         * These defaults are used both by build and by the one-argument dialog constructor.
         */
        private int radius = DensityUtils.dpToPx(4.0F);

        private int direction = Side.BOTTOM;

        private int triangleBase = DensityUtils.DP_12;
        private int arrowHeight = DensityUtils.dpToPx(10.0F);

        private int offsetX = 0;
        private int offsetY = 0;

        // 箭头位置，0.0-1.0
        private float arrowPosition = 0.0f;

        private int contentColor = 0xffffffff;

        private int shadowRadius = DensityUtils.dpToPx(2.0F);
        private int shadowColor = Color.GRAY;

        private RecyclerView.Adapter adapter = null;

        private RecyclerView.ItemDecoration itemDecoration = null;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 内部边距
         */
        public Builder setPaddingLeft(@IntRange(from = 0) int paddingLeft) {
            // Negative values become 0; every int setter marked @IntRange here follows the same
            // rule.
            this.paddingLeft = Math.max(paddingLeft, 0);
            return this;
        }

        /**
         * 内部边距
         */
        public Builder setPaddingTop(@IntRange(from = 0) int paddingTop) {
            this.paddingTop = Math.max(paddingTop, 0);
            return this;
        }

        /**
         * 内部边距
         */
        public Builder setPaddingRight(@IntRange(from = 0) int paddingRight) {
            this.paddingRight = Math.max(paddingRight, 0);
            return this;
        }

        /**
         * 内部边距
         */
        public Builder setPaddingBottom(@IntRange(from = 0) int paddingBottom) {
            this.paddingBottom = Math.max(paddingBottom, 0);
            return this;
        }

        /**
         * 四个圆角的圆角半径
         */
        public Builder setRadius(@IntRange(from = 0) int radius) {
            this.radius = Math.max(radius, 0);
            return this;
        }

        /**
         * 箭头方向
         */
        public Builder setDirection(int direction) {
            // Stored as given; values outside Side give a dialog without an arrow.
            this.direction = direction;
            return this;
        }

        /**
         * 三角角的边的长度
         */
        public Builder setTriangleBase(@IntRange(from = 0) int triangleBase) {
            this.triangleBase = Math.max(triangleBase, 0);
            return this;
        }

        /**
         * 三角形的高
         */
        public Builder setArrowHeight(@IntRange(from = 0) int arrowHeight) {
            this.arrowHeight = Math.max(arrowHeight, 0);
            return this;
        }

        /**
         * 偏移量
         */
        public Builder setOffsetX(int offsetX) {
            // May be negative; it is added to the computed window position as is.
            this.offsetX = offsetX;
            return this;
        }

        /**
         * 偏移量
         */
        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setArrowPosition(@FloatRange(from = 0.0, to = 1.0)
                                        float arrowPosition) {
            // Negatives become 0, values above 1 are not capped here, and the value goes unchanged
            // to both the path and the window position.
            this.arrowPosition = Math.max(arrowPosition, 0.0f);
            return this;
        }

        /**
         * contentColor内容的背景色
         */
        public Builder setContentColor(@ColorInt int contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        /**
         * 阴影，需要关闭硬件加速
         */
        public Builder setShadowRadius(@IntRange(from = 0) int shadowRadius) {
            // Zero turns off the shadow layer and the per-side shadow padding, and makes the
            // dialog dim the window behind it.
            this.shadowRadius = Math.max(shadowRadius, 0);
            return this;
        }

        /**
         * 阴影颜色，需要关闭硬件加速
         */
        public Builder setShadowColor(@ColorInt int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        /**
         * content Adapter
         */
        public Builder setAdapter(RecyclerView.Adapter adapter) {
            // Set on the list in onCreate; null leaves the list empty.
            this.adapter = adapter;
            return this;
        }

        /**
         * content ItemDecoration
         */
        public Builder setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            this.itemDecoration = itemDecoration;
            return this;
        }

        /**
         * 创建
         */
        public TriangleDialog build() {
            // Each call creates a new dialog from the Builder's current values.
            return new TriangleDialog(context, this);
        }
    }

    /**
     * 锚点,用于获取anchorView的一些信息
     */
    public void showAt(@NonNull View anchorV) {
        // The anchor must be stored before super.show, because the focus callback that follows
        // reads it to place the window.
        this.anchorView = anchorV;
        super.show();
    }

    /**
     * Left empty, so calling show does nothing and the dialog appears only through showAt.
     */
    @Override
    @Deprecated
    public void show() {
    }
}
