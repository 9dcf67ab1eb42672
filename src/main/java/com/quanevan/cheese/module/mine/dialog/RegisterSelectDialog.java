/*
 * Picker over a string array resource chosen by type: 1 selects the Emotion array and any other
 * value selects the RegisterTeacher array. Items are copied into a mutable ArrayList and shown as
 * their own text, and defaultData is passed on unchanged.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.content.Context;

import com.quanevan.cheese.R;

import java.util.ArrayList;
import java.util.Arrays;

public class RegisterSelectDialog extends BaseSelectDialog<String> {


    public RegisterSelectDialog(int type, Context context, String defaultData) {
        super(context, new ArrayList<String>(Arrays.asList(context.getResources()
                        .getStringArray(type == 1 ? R.array.Emotion : R.array.RegisterTeacher))),
                new ItemTextFormatter<String>() {
                    @Override
                    public String formatItem(String item) {
                        return item;
                    }
                }, defaultData);
    }
}
