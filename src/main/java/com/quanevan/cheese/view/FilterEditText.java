/*
 * Extends the TUI edit text with bit flags that can reject inserted text containing spaces or
 * matching the emoji pattern, and can force single-line entry; a nested TextWatcher trims decimal
 * input. Flags come from the FilterEditText styleable in the XML constructors, or change later
 * through addFlags, removeFlag and clearFlags, and each of those calls re-syncs single-line mode
 * with the NEWLINE bit. setFilters always appends one shared flag filter after the caller's
 * filters. That filter reads the current flags at filter time, so a flag change takes effect
 * without resetting the filters. DecimalInputWatcher does not use the flags and works on any
 * EditText it is attached to.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.BitFlagUtils;
import com.quanevan.cheese.view.tui.TUIEditText;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * describe:给edit添加过滤条件
 */

public class FilterEditText extends com.quanevan.cheese.view.tui.TUIEditText {

    /**
     * Bit set of FilterFlags values; 0 means no input is rejected and single-line mode is not
     * forced.
     */
    private int flags;

    public FilterEditText(Context context) {
        super(context);
        flags = 0;
    }

    public FilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FilterEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FilterEditText);
        // the first attribute of the styleable holds the filter flags
        flags = a.getInt(0, 0);
        a.recycle();
        // In the XML path NEWLINE can only switch single-line on; when the bit is absent the line
        // mode set up by the superclass is left untouched.
        if (BitFlagUtils.hasFlag(flags, FilterFlags.NEWLINE)) {
            setSingleLine(true);
        }
    }

    /**
     * Created lazily on the first setFilters call and reused afterwards, so every filter array set
     * on this view holds the same instance.
     */
    private InputFilter flagFilter;

    @Override
    public void setFilters(InputFilter[] filters) {
        if (flagFilter == null) {
            flagFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
                    // Returning an empty string rejects the whole inserted chunk, so pasting "a b"
                    // with SPACE set inserts nothing rather than "ab"; returning null keeps the
                    // input as typed.
                    if (BitFlagUtils.hasFlag(flags, FilterFlags.SPACE)) {
                        if (charSequence.toString().contains(" ")) {
                            return "";
                        }
                    }
                    if (BitFlagUtils.hasFlag(flags, FilterFlags.EMOJI)) {
                        if (containsEmoji(charSequence)) {
                            return "";
                        }
                    }
                    return null;
                }
            };
        }
        if (filters == null || filters.length == 0) {
            super.setFilters(new InputFilter[]{flagFilter});
        } else {
            // copyOf pads one null slot at the end, which is then filled with the flag filter, so
            // the caller's filters run first; for example, two caller filters give a three-element
            // array with flagFilter at index 2.
            InputFilter[] realFilters = Arrays.copyOf(filters, filters.length + 1);
            realFilters[realFilters.length - 1] = flagFilter;
            super.setFilters(realFilters);
        }
    }

    /**
     * Merges the given bits into flags through BitFlagUtils and then sets single-line from the
     * NEWLINE bit alone, so adding only EMOJI to a view without NEWLINE still turns single-line
     * off.
     */
    public void addFlags(int ...filterFlags) {
        flags = BitFlagUtils.addFlags(flags, filterFlags);
        setSingleLine(BitFlagUtils.hasFlag(flags, FilterFlags.NEWLINE));
    }

    public void removeFlag(int filterFlag) {
        flags = BitFlagUtils.removeFlags(flags, filterFlag);
        setSingleLine(BitFlagUtils.hasFlag(flags, FilterFlags.NEWLINE));
    }


    /**
     * Drops every flag at once, and single-line is forced off whatever the previous state was.
     */
    public void clearFlags() {
        flags = 0;
        setSingleLine(false);
    }

    /**
     * Source-retained only; the values are distinct bits (1, 2, 4), so they can be OR-combined,
     * for example EMOJI | NEWLINE = 5.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterFlags {
        int EMOJI = 1;
        int SPACE = 1 << 1;
        int NEWLINE = 1 << 2;
    }

    /**
     * 是否包含emoji字符
     */
    private static boolean containsEmoji(CharSequence charSequence) {
        // The pattern is compiled again on every call, which means once per filtered chunk while
        // EMOJI is set. find() reports a match anywhere in the chunk, so one matching character
        // rejects the whole insertion.
        Pattern emoji = Pattern.compile(
                "(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|" +
                        "[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|" +
                        "[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|" +
                        "[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|" +
                        "[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|" +
                        "[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|" +
                        "[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|" +
                        "[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|" +
                        "[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|" +
                        "[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|" +
                        "[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        return emoji.matcher(charSequence).find();
    }

    /**
     * TextWatcher that limits the digits after the decimal point to num and puts a 0 in front of a
     * leading point. Its constructor also switches the target EditText to decimal number input.
     */
    public static class DecimalInputWatcher implements TextWatcher {

        private final EditText editText;
        private final int num;

        public DecimalInputWatcher(EditText editText) {
            this(editText,2);
        }

        public DecimalInputWatcher(EditText editText, int num) {
            this.editText = editText;
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            this.num = num;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String tempStr = s.toString();
            if (tempStr.contains(".")) {
                // Counts the characters after the first '.': for "3.14159" with num 2 that is 7 -
                // 1 - 1 = 5, which is more than 2, so the text is cut to indexOf + num + 1 = 4
                // characters, giving "3.14".
                if ((tempStr.length() - 1 - tempStr.indexOf(".")) > num) {
                    tempStr = tempStr.substring(0, tempStr.indexOf(".") + num + 1);
                    // If this watcher is attached to editText, setText runs it again; the
                    // shortened text passes the check, so the nested call changes nothing. The
                    // cursor is then moved to the end of the trimmed text.
                    editText.setText(tempStr);
                    editText.setSelection(editText.getText().toString().trim().length());
                }
            }

            //第一个字符如果是小数点,前面添加0
            if (tempStr.startsWith(".")) {
                // Works on tempStr, which may already be the truncated text; ".5" becomes "0.5",
                // and the cursor lands after "0." at index 2.
                tempStr = "0" + tempStr;
                editText.setText(tempStr);
                editText.setSelection(2);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
