/*
 * Builds styled text one piece at a time. A builder holds one SpannableStringBuilder and the start
 * of the last appended piece, and each style call sets a span over that piece immediately. Most
 * static factories and style methods are aliases that end in create, append, setForegroundColor,
 * setFontSize or span. Colour and image methods resolve through
 * ApplicationHolder.getApplication(), so the application must already be held there. build returns
 * a copy, so the builder can keep appending after it.
 */
package com.quanevan.cheese.utils;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;

/**
 * 富文本构建：append 开始新的一段，之后的样式方法作用于最后一段；build()/create() 得到文本。
 * 颜色参数均为颜色资源 id。
 */
public final class SpanBuilder {

    /**
     * Throws so the class is never instantiated.
     */
    private SpanBuilder() {
        throw new IllegalStateException();
    }

    /**
     * An empty builder: style calls before the first append do nothing, because length and
     * segmentStart are both 0.
     */
    public static SpannableBuilder create() {
        return new SpannableBuilder();
    }

    public static SpannableBuilder create(CharSequence text) {
        return new SpannableBuilder().append(text);
    }

    /**
     * of, from, with, start, getBuilder and newBuilder(text) all behave exactly like create(text).
     */
    public static SpannableBuilder of(CharSequence text) {
        return create(text);
    }

    public static SpannableBuilder from(CharSequence text) {
        return create(text);
    }

    public static SpannableBuilder with(CharSequence text) {
        return create(text);
    }

    public static SpannableBuilder start(CharSequence text) {
        return create(text);
    }

    public static SpannableBuilder getBuilder(CharSequence text) {
        return create(text);
    }

    public static SpannableBuilder newBuilder() {
        return create();
    }

    public static SpannableBuilder newBuilder(CharSequence text) {
        return create(text);
    }

    /**
     * Mutable and not thread-safe; each style call returns this so calls can be chained.
     */
    public static class SpannableBuilder {

        /**
         * The text under construction; spans accumulate on it and are never removed.
         */
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        /**
         * Start of the last appended piece: the style methods cover [segmentStart, end).
         */
        private int segmentStart;

        public SpannableBuilder append(CharSequence piece) {
            // Marks the start before appending. With "ab" already present, appending "cde" gives
            // segmentStart 2, and styles cover [2, 5).
            segmentStart = text.length();
            // A null piece appends nothing, so the styles that follow it have an empty range and
            // are skipped.
            text.append(piece == null ? "" : piece);
            return this;
        }

        public SpannableBuilder append(Object piece) {
            // String.valueOf turns a null Object into the text "null".
            return append(String.valueOf(piece));
        }

        public SpannableBuilder appendSpan(CharSequence piece) {
            return append(piece);
        }

        /**
         * Appends the piece underlined, as a link.
         */
        public SpannableBuilder appendLink(CharSequence piece) {
            append(piece);
            // Underline only; no click handling is attached.
            return span(new UnderlineSpan());
        }

        /**
         * Appends an image in place of one character; verticalAlignment is an ImageSpan ALIGN_ value.
         */
        public SpannableBuilder appendImage(Bitmap bitmap, int verticalAlignment) {
            // The space is the one character the image replaces.
            append(" ");
            // The application context supplies the resources the ImageSpan uses to draw the
            // bitmap.
            return span(new ImageSpan(ApplicationHolder.getApplication(), bitmap, verticalAlignment));
        }

        private SpannableBuilder span(Object span) {
            // An empty last piece gets no span. EXCLUSIVE_EXCLUSIVE keeps text appended later from
            // growing into this style.
            if (text.length() > segmentStart) {
                text.setSpan(span, segmentStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public SpannableBuilder setForegroundColor(int colorRes) {
            // colorRes must be a colour resource id, not an ARGB value; it is resolved to a colour
            // here.
            return span(new ForegroundColorSpan(ContextCompat.getColor(ApplicationHolder.getApplication(), colorRes)));
        }

        /**
         * setForegroundColorRes, foregroundColor, color, setColor, setColorRes, textColor,
         * textColorRes and setTextColorRes are all aliases of setForegroundColor.
         */
        public SpannableBuilder setForegroundColorRes(int colorRes) {
            return setForegroundColor(colorRes);
        }

        public SpannableBuilder foregroundColor(int colorRes) {
            return setForegroundColor(colorRes);
        }

        public SpannableBuilder color(int colorRes) {
            return setForegroundColor(colorRes);
        }

        public SpannableBuilder setColor(int colorRes) {
            return setForegroundColor(colorRes);
        }

        public SpannableBuilder setColorRes(int colorRes) {
            return setForegroundColor(colorRes);
        }

        public SpannableBuilder textColor(int colorRes) {
            return setForegroundColor(colorRes);
        }

        public SpannableBuilder textColorRes(int colorRes) {
            return setForegroundColor(colorRes);
        }

        public SpannableBuilder setTextColorRes(int colorRes) {
            return setForegroundColor(colorRes);
        }

        /**
         * Colours the last piece in the app's main colour.
         */
        public SpannableBuilder highlight() {
            // Uses the colour resource R.color.baseColor.
            return setForegroundColor(R.color.baseColor);
        }

        /**
         * @param size text size, in dp when dip is true, else in pixels
         */
        public SpannableBuilder setFontSize(int size, boolean dip) {
            // For example, (14, true) sets 14dp and (14, false) sets 14 px.
            return span(new AbsoluteSizeSpan(size, dip));
        }

        /**
         * setAbsoluteSize, absoluteSize, size, textSize and setTextSize are aliases; textSizePx
         * always passes pixels.
         */
        public SpannableBuilder setAbsoluteSize(int size, boolean dip) {
            return setFontSize(size, dip);
        }

        public SpannableBuilder absoluteSize(int size, boolean dip) {
            return setFontSize(size, dip);
        }

        public SpannableBuilder size(int size, boolean dip) {
            return setFontSize(size, dip);
        }

        public SpannableBuilder textSize(int size, boolean dip) {
            return setFontSize(size, dip);
        }

        public SpannableBuilder setTextSize(int size, boolean dip) {
            return setFontSize(size, dip);
        }

        public SpannableBuilder textSizePx(int px) {
            return setFontSize(px, false);
        }

        /**
         * Text size of the last piece relative to the view's size.
         */
        public SpannableBuilder setProportion(float proportion) {
            // For example, 1.5f draws the piece at 1.5 times the surrounding text size.
            return span(new RelativeSizeSpan(proportion));
        }

        public SpannableBuilder setBold() {
            return span(new StyleSpan(Typeface.BOLD));
        }

        public SpannableBuilder bold() {
            return setBold();
        }

        public SpannableBuilder strikethrough() {
            return span(new StrikethroughSpan());
        }

        /**
         * Ends the styling of the last piece; each style is applied as it is set, so nothing is left
         * to do.
         */
        public SpannableBuilder commitSpan() {
            // Returns this only, so chains written with it keep compiling.
            return this;
        }

        public CharSequence build() {
            // A copy with the spans, so later appends do not change text already handed out.
            return new SpannableStringBuilder(text);
        }

        public CharSequence create() {
            return build();
        }

        @Override
        public String toString() {
            // The plain characters, without any spans.
            return text.toString();
        }
    }
}
