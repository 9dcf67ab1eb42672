/*
 * Builds styled price text as SpanBuilder spans, and plain text as StringBuilders. Most builders
 * split a price into an integer part and a fraction that starts at the decimal point.
 * isWholeNumber and countDecimals choose the fraction: whole prices show none, one-decimal prices
 * show one digit, and the rest show two. The parts get different font sizes, in the red price
 * color except in the label and gray variants. buildCallPriceSpan also applies the signed-in
 * user's VIP discount from App.user.
 */
package com.quanevan.cheese.utils;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;

/**
 * 价格文本样式构建
 */

public class PriceSpanBuilder {
    /**
     * The currency sign and the fraction are size 13 and the integer is size 18. For example, 12.5
     * has countDecimals 1 and shows a small one-digit fraction, while 12.0 shows only the integer.
     */
    public static SpanBuilder.SpannableBuilder buildPriceSpan(double price) {
        SpanBuilder.SpannableBuilder builder = SpanBuilder.create();
        builder.append("¥ ").setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(13, true);
        if (isWholeNumber(price)) {
            builder.append(TimeFormatUtils.formatInteger(price)).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(18, true);
        } else if (countDecimals(price) == 1) {
            // countDecimals 1 uses formatOneDecimal. Anything with more digits, such as 12.345
            // with countDecimals 3, falls to the two-decimal branch.
            builder.append(TimeFormatUtils.formatInteger(price)).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(18, true);
            String decimalText = TimeFormatUtils.formatOneDecimal(price);
            // The substring from the first dot keeps the dot, so the small-sized run begins with
            // the decimal point.
            builder.append(decimalText.substring(decimalText.indexOf("."))).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(13, true);
        } else {
            builder.append(TimeFormatUtils.formatInteger(price)).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(18, true);
            String decimalText = TimeFormatUtils.formatTwoDecimal(price);
            builder.append(decimalText.substring(decimalText.indexOf("."))).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(13, true);
        }

        builder.build();
        return builder;
    }

    /**
     * Uses the same split as buildPriceSpan at larger sizes: the sign and integer at 22, the
     * fraction at 15.
     */
    public static SpanBuilder.SpannableBuilder buildLargePriceSpan(double price) {
        SpanBuilder.SpannableBuilder builder = SpanBuilder.create();
        builder.append("¥ ").setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(22, true);
        if (isWholeNumber(price)) {
            builder.append(TimeFormatUtils.formatInteger(price)).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(22, true);
        } else if (countDecimals(price) == 1) {
            builder.append(TimeFormatUtils.formatInteger(price)).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(22, true);
            String decimalText = TimeFormatUtils.formatOneDecimal(price);
            builder.append(decimalText.substring(decimalText.indexOf("."))).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(15, true);
        } else {
            builder.append(TimeFormatUtils.formatInteger(price)).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(22, true);
            String decimalText = TimeFormatUtils.formatTwoDecimal(price);
            builder.append(decimalText.substring(decimalText.indexOf("."))).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(15, true);
        }

        builder.build();
        return builder;
    }

    /**
     * Uses the same branches as buildPriceSpan, but the integer and fraction are both size 18, so
     * only the sign is smaller.
     */
    public static SpanBuilder.SpannableBuilder buildMediumPriceSpan(double price) {
        SpanBuilder.SpannableBuilder builder = SpanBuilder.create();
        builder.append("¥ ").setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(13, true);
        if (isWholeNumber(price)) {
            builder.append(TimeFormatUtils.formatInteger(price)).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(18, true);
        } else if (countDecimals(price) == 1) {
            builder.append(TimeFormatUtils.formatInteger(price)).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(18, true);
            String decimalText = TimeFormatUtils.formatOneDecimal(price);
            builder.append(decimalText.substring(decimalText.indexOf("."))).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(18, true);
        } else {
            builder.append(TimeFormatUtils.formatInteger(price)).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(18, true);
            String decimalText = TimeFormatUtils.formatTwoDecimal(price);
            builder.append(decimalText.substring(decimalText.indexOf("."))).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(18, true);
        }

        builder.build();
        return builder;
    }

    /**
     * Always appends a two-decimal fraction without the whole-number check, so 12.0 still gets a
     * fraction from formatTwoDecimal.
     */
    public static SpanBuilder.SpannableBuilder buildSimplePriceSpan(double price) {
        SpanBuilder.SpannableBuilder builder = SpanBuilder.create();
        builder.append("¥ ").setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(13, true);
        builder.append(TimeFormatUtils.formatInteger(price)).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(18, true);
        String decimalText = TimeFormatUtils.formatTwoDecimal(price);
        builder.append(decimalText.substring(decimalText.indexOf("."))).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(13, true);
        builder.build();
        return builder;
    }

    /**
     * Puts the label in gray at size 14 ahead of the red two-decimal price.
     */
    public static SpanBuilder.SpannableBuilder buildLabeledPriceSpan(String label, double price) {
        SpanBuilder.SpannableBuilder builder = SpanBuilder.create();
        builder.append(label).setForegroundColor(R.color.color_v2_A8ACBE).setFontSize(14, true);
        builder.append("¥ ").setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(13, true);
        builder.append(TimeFormatUtils.formatInteger(price)).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(18, true);
        String decimalText = TimeFormatUtils.formatTwoDecimal(price);
        builder.append(decimalText.substring(decimalText.indexOf("."))).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(13, true);
        builder.build();
        return builder;
    }

    /**
     * For VIP users the price becomes price × discount / 10, so a discount of 8 turns 2.0 into
     * 1.6. Only VIP prices then get a one-decimal fraction; non-VIP prices show just the integer
     * part. minMinutes is inserted as given into the trailing per-minute text.
     */
    public static SpanBuilder.SpannableBuilder buildCallPriceSpan(double price, String minMinutes) {
        // A null App.user means no discount and no fraction.
        if (App.user != null && App.user.isVip()) {
            price = price * App.user.getDiscount() / 10.0D;
        }

        SpanBuilder.SpannableBuilder builder = SpanBuilder.create();
        builder.append(TimeFormatUtils.formatInteger(price)).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(20, true).setBold();
        if (App.user != null && App.user.isVip()) {
            String decimalText = TimeFormatUtils.formatOneDecimal(price);
            builder.append(decimalText.substring(decimalText.indexOf("."))).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(20, true).setBold();
        }

        builder.append(" 元/分钟  " + minMinutes + "分钟起  通话倾诉").setForegroundColor(R.color.color_v2_425569);
        builder.build();
        return builder;
    }

    /**
     * Uses the same layout as buildSimplePriceSpan, in the dark gray color.
     */
    public static SpanBuilder.SpannableBuilder buildGrayPriceSpan(double price) {
        SpanBuilder.SpannableBuilder builder = SpanBuilder.create();
        builder.append("¥ ").setForegroundColor(R.color.color_v2_282828).setFontSize(13, true);
        builder.append(TimeFormatUtils.formatInteger(price)).setForegroundColor(R.color.color_v2_282828).setFontSize(18, true);
        String decimalText = TimeFormatUtils.formatTwoDecimal(price);
        builder.append(decimalText.substring(decimalText.indexOf("."))).setForegroundColor(R.color.color_v2_282828).setFontSize(13, true);
        builder.build();
        return builder;
    }

    /**
     * Treats the first character as the sign and parses the rest. So "-12.5" gives amount 12.5
     * with a "-" prefix, and "+3" gives 3 with "+". The prefix depends on whether a minus appears
     * anywhere in the string.
     */
    public static SpanBuilder.SpannableBuilder buildChangeSpan(String change) {
        SpanBuilder.SpannableBuilder builder = SpanBuilder.create();
        // An empty string throws StringIndexOutOfBoundsException, and a non-numeric remainder
        // throws NumberFormatException.
        double amount = Double.parseDouble(change.substring(1));
        if (change.contains("-")) {
            builder.append("-");
        } else {
            builder.append("+");
        }

        builder.append(TimeFormatUtils.formatInteger(amount));
        String decimalText = TimeFormatUtils.formatTwoDecimal(amount);
        // Only the fraction gets size 13; the sign and integer keep the builder's default style.
        builder.append(decimalText.substring(decimalText.indexOf("."))).setFontSize(13, true);
        builder.build();
        return builder;
    }

    /**
     * Returns the same integer-plus-fraction choice as plain text, with no styling.
     */
    public static StringBuilder buildPriceText(double price) {
        StringBuilder text = new StringBuilder();
        if (isWholeNumber(price)) {
            text.append(TimeFormatUtils.formatInteger(price));
        } else if (countDecimals(price) == 1) {
            text.append(TimeFormatUtils.formatInteger(price));
            String decimalText = TimeFormatUtils.formatOneDecimal(price);
            text.append(decimalText.substring(decimalText.indexOf(".")));
        } else {
            text.append(TimeFormatUtils.formatInteger(price));
            String decimalText = TimeFormatUtils.formatTwoDecimal(price);
            text.append(decimalText.substring(decimalText.indexOf(".")));
        }

        return text;
    }

    /**
     * Unlike buildPriceText, every non-whole price uses formatOneDecimal, so both later branches
     * give the same text.
     */
    public static StringBuilder buildPlainPriceText(double price) {
        StringBuilder text = new StringBuilder();
        if (isWholeNumber(price)) {
            text.append(TimeFormatUtils.formatInteger(price));
        } else if (countDecimals(price) == 1) {
            text.append(TimeFormatUtils.formatOneDecimal(price));
        } else {
            text.append(TimeFormatUtils.formatOneDecimal(price));
        }

        return text;
    }

    public static boolean isWholeNumber(double value) {
        // Compares the distance above floor with 1e-10, so 3.0 (distance 0) is whole and 3.5
        // (distance 0.5) is not. The tolerance absorbs tiny rounding just above an integer.
        return value - Math.floor(value) < 1.0E-10D;
    }

    public static int countDecimals(double value) {
        // Counts the characters after the dot in Double.toString. "12.25" has length 5 with the
        // dot at 2, giving 2; a whole value such as 12.0 counts 1, because the string keeps one
        // zero.
        return Double.valueOf(value).toString().length() - Double.valueOf(value).toString().indexOf(".") - 1;
    }
}
