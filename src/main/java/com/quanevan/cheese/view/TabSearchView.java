/*
 * Search bar built from tab_search_layout, with an input field, a clear icon and a cancel text
 * button. A text watcher shows or hides the clear icon and reports when the field becomes empty.
 * Clear and cancel clicks go through onClick to an optional TabSearchListener. Input is read
 * either as a debounced Observable or as a single string, and setEditText fills the field from
 * code. Construction focuses the field and requests the soft keyboard. The lint suppression covers
 * switching on R.id values.
 */
package com.quanevan.cheese.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.transform.RxViews;
import com.quanevan.cheese.utils.KeyboardUtils;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.utils.EmptyUtils;

import io.reactivex.Observable;

@SuppressLint("NonConstantResourceId")
public class TabSearchView extends LinearLayout implements View.OnClickListener {

    private FilterEditText etContent;
    private AppCompatImageView btnClear;
    private AppCompatTextView btnCancel;
    private LinearLayout llContainer;
    private TabSearchListener listener;

    public interface TabSearchListener {
        void onSearchCleared();

        void onCancelClicked();
    }

    public TabSearchView(Context context) {
        this(context, null);
    }

    public TabSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view attaches the layout's children here, so initViews can find
        // them.
        LayoutInflater.from(context).inflate(R.layout.tab_search_layout, this);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xffffffff);

        // This must come before the attribute block, because the hint is set on etContent.
        initViews(context);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabSearchView);
            // An absent hint attribute yields null, which leaves no hint.
            etContent.setHint(ta.getString(0));
            ta.recycle();
        }
    }

    private void initViews(Context context) {
        etContent = findViewById(R.id.et_content);
        btnClear = findViewById(R.id.btn_clear);
        btnCancel = findViewById(R.id.btn_cancel);
        llContainer = findViewById(R.id.ll_container);
        btnClear.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs for typed and programmatic changes alike. INVISIBLE keeps the icon's
                // space so the layout does not shift. The listener may still be null while the
                // view is being built.
                if (EmptyUtils.isEmpty(s)) {
                    btnClear.setVisibility(View.INVISIBLE);
                    if (listener != null) {
                        listener.onSearchCleared();
                    }
                } else {
                    btnClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etContent.requestFocus();
        KeyboardUtils.showSoftInput(etContent);
    }

    public void setOnTabSearchListener(TabSearchListener listener) {
        this.listener = listener;
    }

    @CheckResult
    public Observable<String> getEditObservable() {
        // This gives debounced text from RxViews; getEditTextString gives the current value
        // immediately.
        return RxViews.debouncedTextChanges(etContent);
    }

    public String getEditTextString() {
        return etContent.getText().toString();
    }

    public void setEditText(CharSequence text) {
        // After the field is filled from code, focus is dropped and the keyboard hidden, undoing
        // the state set at construction. Empty text here also triggers onSearchCleared through the
        // watcher.
        ViewUtils.setTextAndSelect(etContent, text);
        etContent.clearFocus();
        KeyboardUtils.hideSoftInput(etContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                // Emptying the field already runs the watcher's empty branch. If the field had
                // text, the listener gets onSearchCleared from there and once more below.
                etContent.setText(null);
                etContent.requestFocus();
                KeyboardUtils.showSoftInput(etContent);
                if (listener != null) {
                    listener.onSearchCleared();
                }
                break;
            // Cancel leaves the text, focus and keyboard untouched and only notifies.
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancelClicked();
                }
                break;
        }
    }

    /**
     * Unlike the other variant, no colours are set at construction, so these are the only colour
     * hooks.
     */
    public void setCancelColor(int color) {
        btnCancel.setTextColor(color);
    }

    public void setLlContainerColor(int color) {
        llContainer.setBackgroundColor(color);
    }

}
