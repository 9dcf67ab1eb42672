package com.quanevan.cheese.utils;

/**
 * 文本处理
 */
public final class StringUtils {

    private StringUtils() {
        throw new IllegalStateException();
    }

    public static boolean isEmpty(CharSequence text) {
        return EmptyUtils.isEmpty(text);
    }

    /**
     * Text from the server as it is shown: null becomes "", and the line breaks it carries as an
     * escaped "\n" or as a br tag become real line breaks.
     */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\\n", "\n").replaceAll("(?i)<br\\s*/?>", "\n");
    }
}
