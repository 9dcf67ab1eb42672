/*
 * Parses a whole JSON object text to read one field. Bad or null input becomes "" or 0, so callers
 * never see an exception.
 */
package com.quanevan.cheese.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从 JSON 文本中读取单个字段
 */
public final class JsonUtils {

    private JsonUtils() {
        throw new IllegalStateException();
    }

    /**
     * @return 字段的文本，不是 JSON 或没有该字段时为 ""
     */
    public static String getJsonString(String json, String key) {
        try {
            return new JSONObject(json).optString(key, "");
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    /**
     * @return 字段的整数值，不是 JSON 或没有该字段时为 0
     */
    public static int getJsonInt(String json, String key) {
        try {
            // optInt converts numbers and numeric strings and truncates fractions. For example, 7,
            // "7" and 7.9 all give 7.
            return new JSONObject(json).optInt(key, 0);
        } catch (JSONException | NullPointerException e) {
            return 0;
        }
    }
}
