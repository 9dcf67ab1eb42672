/*
 * Contract for an input widget that exposes its text and edit field and reports every text change
 * to a single listener.
 */
package com.quanevan.cheese.view.input;

import android.widget.EditText;

public interface TextInputView {
    CharSequence getContentText();

    EditText getEdit();

    void setContentText(CharSequence text);

    void setOnTextChangeListener(OnTextChangeListener listener);

    interface OnTextChangeListener {
        void onTextChanged2(TextInputView view, EditText editText, CharSequence s);
    }
}
