/*
 * Renders views into bitmaps. captureView copies the drawing cache or, when there is no cache,
 * draws the view onto a new canvas; the scroll view variants size the bitmap by adding up the
 * children's extent and draw the scroll view into it. Sizes come from the views, so these calls
 * need views that have been measured or laid out.
 */
package com.quanevan.cheese.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

/**
 * 捕获各种View的快照。
 */
public final class ViewCapture {

    private ViewCapture() {
        throw new IllegalStateException();
    }

    /**
     * Capture activity screen snapshot as bitmap.
     *
     * @param activity the activity to take a screenshot from.
     * @return activity screen snapshot as bitmap.
     */
    public static Bitmap captureActivity(@NonNull final Activity activity) {
        // The decor view is the window's root, so the capture covers the whole window.
        return captureView(activity.getWindow().getDecorView(), true);
    }

    public static Bitmap captureView(@NonNull final View view, final boolean waitForDraw) {
        // The cache is enabled and built only for this capture, then disabled and destroyed below
        // so it is not kept in memory.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();
        // With waitForDraw the laid-out size is used; without it the measured size is used, for
        // views that were measured but not laid out yet.
        final int width = waitForDraw ? view.getWidth() : view.getMeasuredWidth();
        final int height = waitForDraw ? view.getHeight() : view.getMeasuredHeight();
        Bitmap bitmap;
        if (null == drawingCache) {
            // A width or height of 0 makes createBitmap throw an IllegalArgumentException.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } else {
            // A copy is taken because the cache bitmap is destroyed a few lines further down.
            bitmap = Bitmap.createBitmap(drawingCache, 0, 0, width, height);
        }
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }

    public static Bitmap captureScrollView(@NonNull final ScrollView scrollView, boolean wrapContent) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Adds up the heights of all children to get the full scrollable content height, not
            // only the visible part.
            height += scrollView.getChildAt(i).getHeight();
        }
        if (wrapContent) {
            // With wrapContent the bitmap is at least as tall as the viewport, so short content
            // still fills the visible area.
            height = Math.max(height, scrollView.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static Bitmap captureHorizontalScrollView(@NonNull final HorizontalScrollView scrollView, boolean wrapContent) {
        int width = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // The horizontal variant adds up child widths the same way and keeps the scroll view's
            // height.
            width += scrollView.getChildAt(i).getWidth();
        }
        if (wrapContent) {
            width = Math.max(width, scrollView.getWidth());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, scrollView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static Bitmap captureNestedScrollView(@NonNull final NestedScrollView scrollView, boolean wrapContent) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // NestedScrollView is measured the same way as ScrollView, by adding up the heights of
            // its children.
            height += scrollView.getChildAt(i).getHeight();
        }
        if (wrapContent) {
            height = Math.max(height, scrollView.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

}
