/*
 * Selection dialog whose items are consecutive numbers held as strings, with the range chosen by
 * type, displayed unchanged by an identity formatter.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RangeSelectDialog extends BaseSelectDialog<String> {

    public RangeSelectDialog(int type, Context context, String defaultData) {
        super(context, buildRange(type), new ItemTextFormatter<String>() {
            @Override
            public String formatItem(String item) {
                return item;
            }
        }, defaultData);
    }

    private static List<String> buildRange(int type) {
        List<String> sources = new ArrayList<>();
        // Type 0 yields 70 values, where i=0 gives "150" and i=69 gives "219"; any other type
        // yields 50 values "1970" through "2019", with the end bound excluded.
        if (type == 0) {
            for (int i = 0; i < 70; i++) {
                sources.add((i + 150) + "");
            }
        } else {
            for (int i = 1970; i < 2020; i++) {
                sources.add(i + "");
            }
        }
        return sources;
    }
}
