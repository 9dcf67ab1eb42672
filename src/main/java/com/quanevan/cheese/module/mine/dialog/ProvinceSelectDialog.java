/*
 * Province picker built on BaseSelectDialog: items come from the Province string array resource,
 * are copied into a mutable ArrayList, and each item is shown as its own text.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.content.Context;

import com.quanevan.cheese.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ProvinceSelectDialog extends BaseSelectDialog<String> {


    public ProvinceSelectDialog(Context context, String defaultData) {
        super(context, new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.Province))),
                new ItemTextFormatter<String>() {
                    @Override
                    public String formatItem(String item) {
                        return item;
                    }
                }, defaultData);
    }
}
