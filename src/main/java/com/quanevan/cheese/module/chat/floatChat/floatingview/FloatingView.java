/*
 * Shows content in an overlay window placed directly through the WindowManager, lets the user drag
 * it, and then either snaps it to a screen edge or leaves it where it was dropped, depending on
 * the move direction. The constructor builds the window parameters and reads the system bar sizes.
 * The first pre-draw pass picks the starting position once the content has been measured.
 * dispatchTouchEvent drags the window once the finger passes a slop threshold, settles it through
 * snapToEdge and moveTo after a drag, and clicks the children on a tap. layoutParams is the shared
 * record of the window position: every path writes it and then pushes it with updateViewLayout.
 */
package com.quanevan.cheese.module.chat.floatChat.floatingview;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.chat.bean.AgoraFloatPositionBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description: 浮动窗
 *
 */

@SuppressLint("ViewConstructor")
public class FloatingView extends FrameLayout implements ViewTreeObserver.OnPreDrawListener {

    private static final String TAG = "FloatingView";

    /**
     * Drag threshold in dp, multiplied by displayMetrics.density when it is used; at density 2.0
     * the finger must move 16 px on either axis before the window follows it.
     */
    private static final float TOUCH_SLOP_DP = 8;

    /**
     * Length in milliseconds of the horizontal settle animation that moveTo starts.
     */
    private static final long ANIMATION_DURATION = 450L;

    /**
     * Makes the settle animation run slightly past the target edge and then spring back.
     */
    private static final float OVERSHOOT_TENSION = 1.25F;

    public static final int DEFAULT_WIDTH = ViewGroup.LayoutParams.WRAP_CONTENT;

    public static final int DEFAULT_HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Sentinels meaning no start position was given; onPreDraw resolves them to x = 0 and a y that
     * puts the window at the bottom of the movable area.
     */
    public static final int INIT_X = Integer.MIN_VALUE;
    public static final int INIT_Y = Integer.MIN_VALUE;

    /**
     * Settle modes: nearer horizontal edge, always left, always right, or keep the dropped x and
     * rescale it proportionally when the screen size changes.
     */
    public static final int MOVE_NEAREST_EDGE = 0;
    public static final int MOVE_LEFT = 1;
    public static final int MOVE_RIGHT = 2;
    public static final int MOVE_PROPORTIONAL = 3;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private DisplayMetrics displayMetrics;

    private Rect screenBounds;
    /**
     * Range the window origin may take: x runs from -overMargin to the screen width minus the view
     * width plus rightInset and overMargin, and y runs from 0 to the screen height minus topInset
     * and the view height plus bottomInset.
     */
    private Rect movableBounds;

    /**
     * Pixels the window may extend past the left and right edges, added to both sides of
     * movableBounds.
     */
    private int overMargin;

    /**
     * Raw bar sizes read once from platform dimension resources; each is 0 when the resource does
     * not exist.
     */
    private int statusBarHeight;
    private int navBarHeight;
    private int sideInset;

    /**
     * Insets currently in use, set by setSystemInsets: topInset is 0 in full screen and the status
     * bar height otherwise, and bottomInset or rightInset carries the navigation bar size.
     */
    private int topInset;
    private int bottomInset;
    private int rightInset;

    private int moveDirection;
    /**
     * True for the large and xlarge screen size classes; it decides which side resource is read
     * and whether the side inset is applied at the bottom.
     */
    private boolean large;

    /**
     * Drag state: touchOffset is the finger position inside the view at press, rawTouch is the
     * latest screen position, and downRaw is the screen position at press, used to measure the
     * slop.
     */
    private boolean dragging;
    private float touchOffsetX;
    private float touchOffsetY;
    private float rawTouchX;
    private float rawTouchY;
    private float downRawX;
    private float downRawY;

    private int initialX;
    private int initialY;

    /**
     * Only used by the first snap in onPreDraw; proportional mode ignores it and always places the
     * window without animation.
     */
    private boolean animateInitialMove;

    /**
     * Called from dispatchTouchEvent after the built-in handling, because the normal View touch
     * path is never used.
     */
    private View.OnTouchListener touchListener;

    private TimeInterpolator interpolator;
    /**
     * Replaced by each animated moveTo and cleared by cancelAnimation once it has started.
     */
    private ValueAnimator moveAnimator;

    public FloatingView(@NonNull Context context, int initX, int initY) {
        super(context);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = DEFAULT_WIDTH;
        layoutParams.height = DEFAULT_HEIGHT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // NOT_FOCUSABLE leaves key input with the app below, NOT_TOUCH_MODAL passes outside
        // touches through, and LAYOUT_NO_LIMITS lets negative x and overMargin place the window
        // partly off screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // With a top-start anchor, layoutParams.x and layoutParams.y are offsets from the top-left
        // corner.
        layoutParams.gravity = Gravity.TOP | Gravity.START;

        initialX = initX;
        initialY = initY;

        interpolator = new OvershootInterpolator(OVERSHOOT_TENSION);

        moveDirection = MOVE_NEAREST_EDGE;

        // Check screen size.
        Resources resources = context.getResources();
        large = (resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        screenBounds = new Rect();
        movableBounds = new Rect();

        // Get the status bar height and the navigation bar height.
        statusBarHeight = readSystemDimen(resources, "status_bar_height");
        topInset = statusBarHeight;

        // A hardware menu or back key is taken to mean there is no on-screen navigation bar, so
        // both navigation sizes stay 0.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean backKeyPresent = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (hasMenuKey || backKeyPresent) {
            navBarHeight = 0;
            sideInset = 0;
        } else {
            navBarHeight = readSystemDimen(resources, "navigation_bar_height");
            sideInset = readSystemDimen(resources, large ? "navigation_bar_height_landscape" : "navigation_bar_width");
        }

        // Asks for one pre-draw callback so the start position is computed after the first
        // measure.
        ViewTreeObserver viewTreeObserver = FloatingView.this.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(FloatingView.this);
    }

    private int readSystemDimen(Resources resources, String name) {
        int height = 0;
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A real size change forces a reposition; otherwise the window moves only if the display
        // metrics changed.
        updateLayoutPosition(w != oldw || h != oldh);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateLayoutPosition(false);
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so this runs only once; returning true lets the first frame draw.
        getViewTreeObserver().removeOnPreDrawListener(this);

        if (initialX == INIT_X) {
            initialX = 0;
        }
        if (initialY == INIT_Y) {
            // For example, a 2000 px screen, a 60 px top inset and a 200 px view give y = 1740.
            initialY = displayMetrics.heightPixels - topInset - getMeasuredHeight();
        }

        layoutParams.x = initialX;
        layoutParams.y = initialY;

        if (moveDirection == MOVE_PROPORTIONAL) {
            moveTo(initialX, initialY, initialX, initialY, false);
        } else {
            snapToEdge(initialX, initialY, animateInitialMove);
        }

        // The position is pushed here even when moveTo changed nothing or only started an
        // animation.
        windowManager.updateViewLayout(this, layoutParams);

        return true;
    }

    /**
     * The navigation bar flags choose whether bottomInset or rightInset holds the bar size; the
     * bounds are always rebuilt afterwards.
     */
    public void setSystemInsets(boolean isFullScreen, boolean hasNavBar, boolean bottomPosition) {
        // Status bar height should be zero if app in full screen mode.
        topInset = isFullScreen ? 0 : statusBarHeight;

        computeInsetOffsets(hasNavBar, bottomPosition);

        // No matter the insets are changed or not, always update the movable bounds.
        updateLayoutPosition(true);
    }

    /**
     * No bar gives no insets; a bottom bar adds navBarHeight below; on large screens sideInset
     * also goes below; otherwise sideInset goes on the right.
     */
    private void computeInsetOffsets(boolean hasNavBar, boolean bottomPosition) {
        if (!hasNavBar) {
            bottomInset = rightInset = 0;
        } else if (bottomPosition) {
            bottomInset = navBarHeight;
            rightInset = 0;
        } else if (large) {
            bottomInset = sideInset;
            rightInset = 0;
        } else {
            bottomInset = 0;
            rightInset = sideInset;
        }
    }

    /**
     * Rebuilds movableBounds from the current display and measured size, then repositions only
     * when the screen changed.
     */
    private void updateLayoutPosition(boolean isScreenChanged) {
        // Stop current animation immediately and wait until size changes have done.
        cancelAnimation();

        // Back up previous screen size.
        int oldScreenHeight = displayMetrics.heightPixels;
        int oldScreenWidth = displayMetrics.widthPixels;
        // Back up previous movable bounds template.
        int oldMovableWidth = movableBounds.width();
        int oldMovableHeight = movableBounds.height();

        // Update display metrics and layout size.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        int newScreenWidth = displayMetrics.widthPixels;
        int newScreenHeight = displayMetrics.heightPixels;

        screenBounds.set(-viewWidth, -viewHeight * 2, newScreenWidth + viewWidth + rightInset, newScreenHeight + viewHeight + bottomInset);
        // Example: width 1080, view 200, rightInset 0 and overMargin 20 give an x range of -20 to
        // 900.
        movableBounds.set(-overMargin, 0, newScreenWidth - viewWidth + rightInset + overMargin, newScreenHeight - topInset - viewHeight + bottomInset);

        // Only reposition the view when the screen or the insets have changed.
        if (isScreenChanged || oldScreenWidth != newScreenWidth || oldScreenHeight != newScreenHeight) {
            // In nearest-edge mode, x is compared with half of the free width, the same test
            // snapToEdge uses.
            if (moveDirection == MOVE_NEAREST_EDGE) {
                if (layoutParams.x > (newScreenWidth - viewWidth) / 2) {
                    layoutParams.x = movableBounds.right;
                } else {
                    layoutParams.x = movableBounds.left;
                }
            } else if (moveDirection == MOVE_LEFT) {
                layoutParams.x = movableBounds.left;
            } else if (moveDirection == MOVE_RIGHT) {
                layoutParams.x = movableBounds.right;
            } else {
                // Keeps the relative position: x 450 of an old width of 900 becomes 600 of a new
                // width of 1200, rounded and then clamped.
                layoutParams.x = (int) ((float) (layoutParams.x * movableBounds.width()) / (float) oldMovableWidth + 0.5F);
                layoutParams.x = Math.min(Math.max(movableBounds.left, layoutParams.x), movableBounds.right);
            }
            // y is rescaled this way in every mode.
            layoutParams.y = (int) ((float) (layoutParams.y * movableBounds.height()) / (float) oldMovableHeight + 0.5F);
            layoutParams.y = Math.min(Math.max(movableBounds.top, layoutParams.y), movableBounds.bottom);
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running animator from calling updateViewLayout for a detached view.
        if (moveAnimator != null) {
            moveAnimator.removeAllUpdateListeners();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        rawTouchX = event.getRawX();
        rawTouchY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press halts any settle so the window stays under the finger.
                cancelAnimation();
                downRawX = rawTouchX;
                downRawY = rawTouchY;
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = rawTouchX - downRawX;
                float moveY = rawTouchY - downRawY;
                float slop = displayMetrics.density * TOUCH_SLOP_DP;
                // Once the slop is passed, dragging stays true for the rest of the gesture, so
                // later small moves still follow the finger.
                if (dragging || Math.abs(moveX) >= slop || Math.abs(moveY) >= slop) {
                    dragging = true;
                    moveWindowTo(getXByTouch(), getYByTouch());
                } else {
                    // A move below the slop returns early and never reaches touchListener.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL settles like UP but never counts as a tap.
            case MotionEvent.ACTION_CANCEL:
                // After a drag the window settles with animation; an UP without a drag clicks
                // every child.
                if (dragging) {
                    settleAfterTouch(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int count = getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = getChildAt(i);
                        child.performClick();
                    }
                }
                break;
            default:
                break;
        }

        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }

        return true;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    private void settleAfterTouch(boolean withAnimation) {
        int currentXByTouch = getXByTouch();
        int currentYByTouch = getYByTouch();

        snapToEdge(currentXByTouch, currentYByTouch, withAnimation);
    }

    /**
     * Nearest-edge mode splits at half of the free width: for a 1080 px screen and a 200 px view
     * that is 440, so x 440 goes left and 441 goes right. y is always kept as it is.
     */
    private void snapToEdge(int xByTouch, int yByTouch, boolean withAnimation) {
        int newX;
        int newY = yByTouch;

        if (moveDirection == MOVE_NEAREST_EDGE) {
            int xOffset = (displayMetrics.widthPixels - getWidth()) / 2;
            boolean atLeft = xByTouch <= xOffset;
            newX = atLeft ? movableBounds.left : movableBounds.right;
        } else if (moveDirection == MOVE_LEFT) {
            newX = movableBounds.left;
        } else if (moveDirection == MOVE_RIGHT) {
            newX = movableBounds.right;
        } else {
            newX = xByTouch;
        }

        moveTo(xByTouch, yByTouch, newX, newY, withAnimation);
    }

    /**
     * Clamps the target into movableBounds. With animation only x is animated, from xByTouch;
     * without it, the window is updated only if its position actually differs. The drag state is
     * reset in both cases.
     */
    private void moveTo(int xByTouch, int yByTouch, int newX, int newY, boolean withAnimation) {
        int goalX = Math.min(Math.max(movableBounds.left, newX), movableBounds.right);
        int goalY = Math.min(Math.max(movableBounds.top, newY), movableBounds.bottom);
        if (withAnimation) {
            // This y is applied by the first animation frame's updateViewLayout.
            layoutParams.y = goalY;

            moveAnimator = ValueAnimator.ofInt(xByTouch, goalX);
            moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.x = (int) animation.getAnimatedValue();
                    windowManager.updateViewLayout(FloatingView.this, layoutParams);
                }
            });
            moveAnimator.setDuration(ANIMATION_DURATION);
            moveAnimator.setInterpolator(interpolator);
            moveAnimator.start();
        } else if (layoutParams.x != goalX || layoutParams.y != goalY) {
            layoutParams.x = goalX;
            layoutParams.y = goalY;
            windowManager.updateViewLayout(this, layoutParams);
        }

        touchOffsetX = 0;
        touchOffsetY = 0;
        downRawX = 0;
        downRawY = 0;
        dragging = false;
    }

    private void cancelAnimation() {
        if (moveAnimator != null && moveAnimator.isStarted()) {
            moveAnimator.cancel();
            moveAnimator = null;
        }
    }

    /**
     * Read only in updateLayoutPosition, so it takes effect at the next bounds rebuild.
     */
    public void setOverMargin(int margin) {
        overMargin = margin;
    }

    public void setMoveDirection(@MoveDirection int direction) {
        this.moveDirection = direction;
    }

    public void setAnimateInitialMove(boolean animateInitialMove) {
        this.animateInitialMove = animateInitialMove;
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return layoutParams;
    }

    /**
     * Window x that keeps the finger on the same spot of the view it pressed.
     */
    private int getXByTouch() {
        return (int) (rawTouchX - touchOffsetX);
    }

    private int getYByTouch() {
        // Also subtracts topInset, matching movableBounds, whose vertical range excludes topInset.
        return (int) (rawTouchY - touchOffsetY - topInset);
    }

    /**
     * Used only while dragging; settles done by moveTo post no position event.
     */
    private void moveWindowTo(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(this, layoutParams);
        // 浮动窗位置改变时发出事件
        EventPoster.postStickyWithBody("agora_position_change",
                new AgoraFloatPositionBean(x, y));
    }

    /**
     * Lint-only restriction of setMoveDirection to the four MOVE_ constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MOVE_NEAREST_EDGE, MOVE_LEFT, MOVE_RIGHT, MOVE_PROPORTIONAL})
    public @interface MoveDirection {
    }
}
