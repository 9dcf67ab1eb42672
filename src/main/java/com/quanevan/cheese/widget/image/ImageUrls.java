package com.quanevan.cheese.widget.image;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Locale;

/**
 * Static helpers that add a crop-and-quality query to an image URL; the private constructor
 * throws, so the class is never instantiated.
 */
public class ImageUrls {

    private ImageUrls() {
        throw new IllegalStateException();
    }

    public static String cropUrlForView(String url, ImageView view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int width;
        int height;
        // A zero or negative (match parent / wrap content) width or height counts as unknown and
        // falls back to the measured size, which is also zero before the view is laid out.
        if (layoutParams == null || layoutParams.width <= 0 || layoutParams.height <= 0) {
            // Can not get correct size from layoutParams
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        } else {
            width = layoutParams.width;
            height = layoutParams.height;
        }
        return cropUrl(url, width, height);
    }

    public static String cropUrl(String url, int width, int height) {
        // Example: ("a.jpg", 200, 100) gives "a.jpg?imageMogr2/crop/200x100/quality/50!".
        return String.format(Locale.getDefault(), "%s?imageMogr2/crop/%dx%d/quality/50!", url, width, height);
    }
}
