/*
 * Builds a horizontal input row: an edit field that fills the free width, followed by a clear
 * icon. The icon is visible only while the field has focus and holds text, and tapping it empties
 * the field. When created from XML, the attributes set the hint, an optional length cap and one of
 * four input modes. Each text change is passed to at most one OnTextChangeListener, together with
 * this layout and the field. setContentText puts the cursor at the end of the text, limited by the
 * cap.
 */
package com.quanevan.cheese.view.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.view.FilterEditText;

public class LinearInputLayout extends LinearLayout implements TextInputView {
    private FilterEditText editText;
    private AppCompatImageView btnClear;

    private OnTextChangeListener textChangeListener;
    private int maxLength = -1;

    public LinearInputLayout(Context context) {
        this(context, null);
    }

    public LinearInputLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearInputLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        final int padding = DensityUtils.DP_12;
        setPadding(padding, 0, padding, 0);

        editText = new FilterEditText(context);
        editText.addFlags(1, 2, 4);
        editText.setBackground(null);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setTextColor(ContextCompat.getColor(context, R.color.dark_696969));
        editText.setHintTextColor(ContextCompat.getColor(context, R.color.dark_eaeaea));
        editText.getPaint().setTextSize(getResources().getDimensionPixelOffset(R.dimen.text_size_14));
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // btnClear is assigned later in this constructor. Nothing before that assignment
                // changes focus or text, so it is set by the time this runs.
                btnClear.setVisibility(
                        (hasFocus && !TextUtils.isEmpty(editText.getText().toString()))
                                ? VISIBLE : INVISIBLE);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the new text, so the icon follows edits made while the field has focus; the
                // field's own content is read only on focus changes.
                btnClear.setVisibility((editText.hasFocus() && s.length() > 0)
                        ? VISIBLE : INVISIBLE);

                // Only one listener is kept; with none set, changes are still reflected in the
                // icon.
                if(textChangeListener != null) {
                    textChangeListener.onTextChanged2(LinearInputLayout.this, editText, s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setPadding(0,0,0,0);

        // Zero width with weight 1 gives the field all the width left after the fixed-size icon;
        // the right margin keeps a gap equal to the side padding.
        LayoutParams editParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        editParams.rightMargin = padding;

        btnClear = new AppCompatImageView(context);
        btnClear.setImageResource(R.drawable.icon_delete);
        btnClear.setVisibility(INVISIBLE);
        btnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs onTextChanged with empty text, which hides this icon and reports
                // the empty text to the listener.
                editText.setText(null);
            }
        });

        final int imgSize = getResources().getDimensionPixelOffset(R.dimen.image_size_22);
        LayoutParams clearParams = new LayoutParams(imgSize, imgSize);

        addView(editText, editParams);
        addView(btnClear, clearParams);

        // Without attrs (built in code) there is no hint and no length cap, and the input type is
        // left as the field sets it.
        if(attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.LinearInputLayout);

            // Styleable entries are read by index: 0 is the hint, 1 the input mode, 2 the maximum
            // length.
            String hint = arr.getString(0);
            editText.setHint(hint);

            // The default -1 means no filter is installed; 0 would install a filter that rejects
            // every character.
            maxLength = arr.getInt(2, -1);
            if(maxLength >= 0) {
                editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength)});
            }

            // Mode values map as 1 text, 2 number, 4 text password, 8 numeric password; any other
            // value falls back to plain text.
            int inputType = arr.getInt(1, 1);
            switch (inputType) {
                case 1:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case 2:
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 4:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case 8:
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    break;
                default:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
            }

            // Set after the input type because choosing a password type switches the field to a
            // monospace face; this restores the default face for every mode.
            editText.setTypeface(Typeface.DEFAULT);

            arr.recycle();
        }
    }

    @Override
    public CharSequence getContentText() {
        // Returns the field's live Editable, so later edits show through the returned object.
        return editText.getText();
    }

    @Override
    public EditText getEdit() {
        return editText;
    }

    @Override
    public void setContentText(CharSequence text) {
        // text must not be null because its length is read. With a cap of 5 and an 8-character
        // text, the length filter stores 5 characters, so the cursor goes to 5 rather than past
        // the end.
        editText.setText(text);
        // maxLength < 0 means no length limit
        if(maxLength >= 0 && text.length() > maxLength)
            editText.setSelection(maxLength);
        else
            editText.setSelection(text.length());
    }

    @Override
    public void setOnTextChangeListener(OnTextChangeListener listener) {
        // Replaces any earlier listener; passing null stops notifications.
        this.textChangeListener = listener;
    }
}
