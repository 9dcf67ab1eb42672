/*
 * Checks whether a string contains a mobile-style number. It reduces the input to digits only and
 * then tests every 11-digit window. isPhoneNumber simply delegates to the validator.
 */
package com.quanevan.cheese.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {

    public static boolean isPhoneNumber(String content) {
        return isValidPhoneNumber(content);
    }

    //去除特殊符号，判断是否为事手机号
    public static boolean isValidPhoneNumber(String content) {
        // content must not be null. The separator removal below is followed by stripping every
        // non-digit, so "138-0000-0000" becomes "13800000000".
        content = content.trim();
        content = content.replaceAll(",", "");
        content = content.replaceAll("-", "");  //去掉 -
        content = content.replace(".", "");
        content = content.replaceAll("。", "");
        Pattern p = Pattern.compile("[^0-9]");
        Matcher matcher = p.matcher(content.trim());
        content = matcher.replaceAll("");

        if (content.length() < 11)
            return false;

        char[] charArray = content.toCharArray();
        ArrayList<String> phones = new ArrayList<String>();

        // Slides an 11-digit window across the digits. Windows near the end are shorter than 11
        // and are discarded, so digits embedded in a longer run can still match.
        for (int i = 0; i < charArray.length; i++) {
            StringBuilder sb = new StringBuilder();

            for (int j = 0; j < 11; j++) {  //循环11位
                int position = i + j;  //从对应中取出元素，并对取出的元素判断

                if (position < charArray.length)
                    sb.append(charArray[position]);
            }

            String phone = sb.toString();

            if (phone.length() == 11)
                phones.add(phone);
        }

        List<String> regexs = new ArrayList<String>();
        // Accepts a 1 followed by any ten digits. For example, "0213800000000" matches through the
        // window starting at its third digit.
        regexs.add("^1([0-9])\\d{9}$");

        for (String phone : phones) {
            for (String regex : regexs) {
                Pattern phonePattern = Pattern.compile(regex);
                Matcher matInfo = phonePattern.matcher(phone);
                if (matInfo.matches())
                    return true;
            }
        }
        return false;
    }
}
