/*
 * Supplies BaseSelectV2Dialog with a list of plain strings, shows each one unchanged through its
 * formatter, and passes the caller's title and content through to the base.
 */
package com.quanevan.cheese.module.pour.dialog;

import android.content.Context;

import com.quanevan.cheese.module.mine.dialog.BaseSelectV2Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection dialog for the consultation type; falls back to a default list when none is given.
 */
public class ConsultTypeDialog extends BaseSelectV2Dialog<String> {

    public ConsultTypeDialog(Context context,
                             String title,
                             String content,
                             List<String> list) {
        // A null list swaps in the built-in one, while an empty list is passed through unchanged.
        super(context, list == null ? getList() : list, new ItemTextFormatter<String>() {
            @Override
            public String formatItem(String input) {
                return formatString(input);
            }

            public String formatString(String s) {
                return s;
            }
        }, title, content);
    }

    /**
     * Builds a new three-item list on every call, so one dialog's default list is never the same
     * object as another's.
     */
    private static List<String> getList() {
        List<String> list = new ArrayList<>();
        list.add("恋爱倾诉");
        list.add("即时倾诉");
        list.add("职业发展");
        return list;
    }
}
