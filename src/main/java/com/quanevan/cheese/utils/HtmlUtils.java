/*
 * String helpers for HTML and URLs. fitImages rewrites every img tag through Jsoup so images scale
 * to the container width. parseQuery splits the part after '?' into a key-value map, with
 * extractQuery isolating that part.
 */
package com.quanevan.cheese.utils;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlUtils {

    public static String fitImages(String html) {
        String newHtml = html;
        // Any parse failure returns the input unchanged. On success the output is the whole
        // document Jsoup builds, with html, head and body wrappers, not just the fragment passed
        // in.
        try {
            Document documents = Jsoup.parse(html);
            Elements imgElements = documents.getElementsByTag("img");
            for (Element imgElement : imgElements) {
                // Width 100% with auto height fits the container width while keeping the aspect
                // ratio; existing width and height attributes are overwritten.
                imgElement.attr("width", "100%").attr("height", "auto");
            }
            newHtml = documents.toString();
        } catch (Exception e) {
        }

        return newHtml;
    }

    /**
     * 取得URL参数
     *
     * @param uriString URL路径(参数)或者完整URL
     * @return 返回键值对的{@link Map K-V(值不会转码)}, 如果提供的URL没有参数, 会返回空的Map
     */
    public static Map<String, String> parseQuery(String uriString) {
        Map<String, String> queryMap = new HashMap<>();

        uriString = extractQuery(uriString);
        if (uriString == null) {
            // 不存在?的情况, 没有参数
            return queryMap;
        }

        // Values are not decoded and a repeated key keeps its last value. For example 'a?x=1&y&=3'
        // gives x→'1', y→'' and ''→'3', and 'k=a=b' keeps only 'a'.
        String[] splitStrings = uriString.split("[&]");
        for (String string : splitStrings) {
            String[] keyAndValue = string.split("[=]");
            if (keyAndValue.length > 1) {
                queryMap.put(keyAndValue[0], keyAndValue[1]);
            } else if (!"".equals(keyAndValue[0])) {
                queryMap.put(keyAndValue[0], "");
            }
        }
        return queryMap;
    }

    private static String extractQuery(String queryString) {

        queryString = queryString.trim();

        // Only the text between the first and second '?' is returned, so 'a?b?c' yields 'b'. A
        // string without '?', or with nothing after it as in 'a?', gives null; a null argument
        // throws on trim.
        String[] splitStrings = queryString.split("[?]");
        if (queryString.length() > 1 && splitStrings.length > 1 && splitStrings[1] != null) {
            return splitStrings[1];
        }
        return null;
    }
}
