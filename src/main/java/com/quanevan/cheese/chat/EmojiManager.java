/*
 * Loads emoji descriptions from the desc.json asset once, in the singleton constructor, and turns
 * bracketed tags such as "[smile]" in text into ImageSpans that show the matching PNG asset. The
 * position of a description in the JSON array is its index, and the index also names the image
 * file. Text flows through the shared regex, findIndex and then getDrawableWithSize. Decoded
 * bitmaps sit in an LruCache, and every caller gets its own copy of the bitmap. EmojiTextWatcher
 * ties this to an EditText by styling only the range that was just typed.
 */
package com.quanevan.cheese.chat;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.ArrayMap;
import android.util.LruCache;

import com.google.gson.Gson;
import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiManager {
    /**
     * Lazily created holder for the singleton. It is volatile so the double-checked locking in
     * getInstance never exposes an instance that is only partly built.
     */
    private static volatile EmojiManager instance = null;


    private static final String DESC_FILE = "emoji/desc.json";


    private static final String EMOJI_DIR = "emoji";


    private static final String EMOJI_PATH_PREFIX = "emoji/";


    /**
     * Cache budget in bytes, because sizeOf below counts bitmap bytes. It is one sixteenth of the
     * maximum heap, so a 256 MB heap allows 16 MB of decoded emoji.
     */
    private static final int MAX_CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 16);


    private LruCache<Integer, Bitmap> bitmapCache = null;


    /**
     * Maps array index to description text. Keys run from 0 to length-1 in JSON order, and
     * findIndex depends on that order.
     */
    private ArrayMap<Integer, String> descriptions = new ArrayMap<>(128);


    /**
     * Matches a '[' followed by one or more characters that are not '[', taken lazily, and then
     * the first ']'. In "a[[ok]" the match is "[ok]", and "[]" does not match at all.
     */
    private Pattern pattern;


    public static final int DEFAULT_SIZE = 22;

    /**
     * If reading or closing the asset fails, strings stays null and descriptions stays empty.
     * Every tag then resolves to -1 and is left as plain text.
     */
    private EmojiManager() {
        String[] strings = null;
        InputStream is = null;
        try {
            is = ApplicationHolder.getApplication().getAssets().open(DESC_FILE);
            strings = (new Gson()).fromJson(new InputStreamReader(is), String[].class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(is);
        }
        if (strings != null) {
            for (int i = 0; i < strings.length; i++) {
                descriptions.put(i, strings[i]);
            }
        }

        pattern = Pattern.compile("\\[[^\\[]+?\\]{1}");

        // The cache holds only the master bitmaps. A bitmap evicted or replaced under the same key
        // is recycled right away, which is safe only because getCachedDrawable hands out copies
        // and never the cached object itself.
        bitmapCache = new LruCache<Integer, Bitmap>(MAX_CACHE_SIZE) {
            @Override
            protected void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
                onBitmapRemoved(evicted, key, oldValue, newValue);
            }

            @Override
            protected int sizeOf(Integer key, Bitmap value) {
                return bitmapSize(key, value);
            }

            protected int bitmapSize(Integer key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }

            protected void onBitmapRemoved(boolean evicted, Integer key, Bitmap oldBitmap, Bitmap newBitmap) {
                // A put of the very same Bitmap under an existing key must not recycle it, because
                // that object is still the live cached value.
                if (oldBitmap != newBitmap) {
                    oldBitmap.recycle();
                }
            }
        };
    }


    public static EmojiManager getInstance() {
        if (instance == null) {
            synchronized (EmojiManager.class) {
                if (instance == null) {
                    instance = new EmojiManager();
                }
            }
        }
        return instance;
    }


    public List<Drawable> getAllDrawables(Context context) {
        List<Drawable> drawables = new ArrayList<>();
        // Starts at index 1, so the first description in the JSON is never offered, and the list
        // has size() - 1 entries.
        for (int i = 1; i < descriptions.size(); i++) {
            drawables.add(getDrawable(context, i));
        }
        return drawables;
    }


    /**
     * Styles only the window [start, start+count) of the editable. A tag that crosses the window
     * edge is not matched. If count is 0 or less, or the window runs past the text end, nothing
     * happens.
     */
    public void applyEmojiSpans(Context context, Editable editable, int start, int count) {
        if (count <= 0 || editable.length() < start + count) {
            return;
        }
        CharSequence sequence = editable.subSequence(start, start + count);
        Matcher matcher = pattern.matcher(sequence);
        int subStart;
        int subEnd;
        while (matcher.find()) {
            // Match offsets are relative to the subsequence, so they are shifted back into
            // editable coordinates. With start=5, a match at 0..7 becomes a span over 5..12.
            subStart = matcher.start() + start;
            subEnd = matcher.end() + start;
            String description = editable.subSequence(subStart, subEnd).toString();
            // The matched text, brackets included, must equal a stored description exactly.
            // Unknown tags are skipped and stay as text.
            int index = findIndex(description);
            if (index == -1) {
                continue;
            }
            Drawable drawable = getDrawable(context, index);
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            editable.setSpan(imageSpan, subStart, subEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


    public CharSequence replaceEmoji(Context context, CharSequence sequence) {
        return replaceEmojiWithSize(context, sequence, DEFAULT_SIZE);
    }


    /**
     * Scans the whole sequence and returns a new SpannableStringBuilder with an ImageSpan over
     * each known tag. The input sequence itself is not changed.
     */
    public CharSequence replaceEmojiWithSize(Context context, CharSequence sequence, int dpSize) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(sequence);
        Matcher matcher = pattern.matcher(sequence);
        int start;
        int end;
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            String description = sequence.subSequence(start, end).toString();
            int index = findIndex(description);
            if (index == -1) {
                continue;
            }
            Drawable drawable = getDrawableWithSize(context, index, dpSize);
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            ssb.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }


    /**
     * Returns the indices page*pageSize through page*pageSize+pageSize-1. For example, page 2 with
     * a page size of 20 gives indices 40 to 59, with no check against the number of descriptions.
     */
    public List<Drawable> getPageDrawables(Context context, int page, int pageSize) {
        List<Drawable> drawables = new ArrayList<>();
        for (int i = page * pageSize; i < page * pageSize + pageSize; i++) {
            drawables.add(getDrawable(context, i));
        }
        return drawables;
    }


    public Drawable getDrawable(Context context, int index) {
        return getDrawableWithSize(context, index, DEFAULT_SIZE);
    }


    public Drawable getDrawableWithSize(Context context, int index, int sizeInDp) {
        Drawable drawable = getCachedDrawable(context, index);
        if (drawable != null) {
            // The same square dp size is used for width and height. getCachedDrawable always
            // returns a BitmapDrawable, so bounds are set even when no image loaded.
            drawable.setBounds(0, 0, DensityUtils.dpToPx(sizeInDp), DensityUtils.dpToPx(sizeInDp));
        }
        return drawable;
    }


    /**
     * Tries the cache first and decodes from assets on a miss. Either way it wraps a fresh copy,
     * so several drawables never share one Bitmap that the cache might recycle.
     */
    private Drawable getCachedDrawable(Context context, int index) {
        Bitmap bitmap = bitmapCache.get(index);
        if (bitmap == null) {
            bitmap = loadBitmap(context, index);
        }
        Resources resources = context.getResources();
        if (bitmap != null) {
            // The copy is immutable, so changes made through a returned drawable never reach the
            // cached master.
            bitmap = bitmap.copy(bitmap.getConfig(), false);
        }
        return new BitmapDrawable(resources, bitmap);
    }


    private Bitmap loadBitmap(Context context, int index) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Marks the assets as 240 dpi and targets the screen density, so BitmapFactory scales
            // them. A 48 px asset decodes to 96 px on a 480 dpi screen.
            options.inDensity = 240;
            Resources resources = context.getResources();
            options.inScreenDensity = resources.getDisplayMetrics().densityDpi;
            options.inTargetDensity = resources.getDisplayMetrics().densityDpi;
            AssetManager assetManager = context.getAssets();
            // The prefix and the directory are joined before the index, so index 7 opens
            // "emoji/emoji7.png".
            inputStream = assetManager.open(String.format("%s%s%d.png", EMOJI_PATH_PREFIX, EMOJI_DIR, index));
            bitmap = BitmapFactory.decodeStream(inputStream, new Rect(), options);
            if (bitmap != null) {
                bitmapCache.put(index, bitmap);
            }
        } catch (Exception e) {
            bitmap = null;
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    public Pattern getPattern() {
        return pattern;
    }


    public String getDescription(int index) {
        return descriptions.get(index);
    }


    /**
     * Linear scan that returns the key of the first entry equal to the description, or -1 when
     * none is equal. Each call costs time proportional to the number of emoji.
     */
    public int findIndex(String description) {
        for (Map.Entry<Integer, String> entry : descriptions.entrySet()) {
            if (entry.getValue().equals(description)) {
                return entry.getKey();
            }
        }
        return -1;
    }


    /**
     * Attach this to an EditText. onTextChanged stores the range of inserted text, and
     * afterTextChanged, which Android calls next, turns any tags in that range into spans.
     */
    public static class EmojiTextWatcher implements TextWatcher {

        private int start;
        private int count;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.start = start;
            this.count = count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the application context, so the watcher holds no reference to an Activity.
            getInstance().applyEmojiSpans(ApplicationHolder.getApplication(), s, start, count);
        }
    }
}
