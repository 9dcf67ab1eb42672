/*
 * Search bar built from tab_search_layout, with an input field, a clear icon and a cancel text
 * button. The container and cancel colours are set from app colours at construction and can be
 * changed afterwards. A text watcher toggles the clear icon and reports when the field empties.
 * Clear and cancel clicks go through onClick to the optional TabSearchV2Listener. Callers read
 * input either as a debounced Observable or as a one-off string, and setEditText fills the field
 * from code. Building the view focuses the field and asks for the soft keyboard.
 */
package com.quanevan.cheese.view;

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
import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.quanevan.cheese.transform.RxViews;
import com.quanevan.cheese.utils.KeyboardUtils;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.utils.EmptyUtils;

import io.reactivex.Observable;

public class TabSearchV2View extends LinearLayout implements View.OnClickListener {

    private FilterEditText etContent;
    private AppCompatImageView btnClear;
    private AppCompatTextView btnCancel;
    private LinearLayout llContainer;
    private TabSearchV2Listener listener;

    public interface TabSearchV2Listener {
        void onSearchCleared();

        void onCancelClicked();
    }

    public TabSearchV2View(Context context) {
        this(context, null);
    }

    public TabSearchV2View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSearchV2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view itself, so the findViewById calls in initViews
        // resolve its children.
        LayoutInflater.from(context).inflate(R.layout.tab_search_layout, this);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xffffffff);

        // This must run before the attribute block, which sets the hint on etContent.
        initViews(context);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabSearchView);
            // The hint comes from the TabSearchView styleable. A missing attribute yields null,
            // which leaves the field without a hint.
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
        llContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.baseColor));
        btnCancel.setTextColor(ContextCompat.getColor(context, R.color.mdtp_white));

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires for every change, including ones made from code. INVISIBLE keeps the
                // icon's space so the row does not shift. During construction the listener is
                // still null, so nothing is reported.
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

    public void setOnTabSearchListener(TabSearchV2Listener listener) {
        this.listener = listener;
    }

    @CheckResult
    public Observable<String> getEditObservable() {
        // Text arrives debounced through RxViews, whereas getEditTextString reads the current
        // value at once.
        return RxViews.debouncedTextChanges(etContent);
    }

    public String getEditTextString() {
        return etContent.getText().toString();
    }

    public void setEditText(CharSequence text) {
        // This is the reverse of construction: after the field is filled, focus is dropped and the
        // keyboard hidden. Filling it with empty text also runs the watcher's onSearchCleared
        // path.
        ViewUtils.setTextAndSelect(etContent, text);
        etContent.clearFocus();
        KeyboardUtils.hideSoftInput(etContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                // setText(null) empties the field, which already runs the watcher's empty branch.
                // When the field held text, the listener therefore receives onSearchCleared from
                // there and again below.
                etContent.setText(null);
                // Focus and the keyboard are restored after clearing.
                etContent.requestFocus();
                KeyboardUtils.showSoftInput(etContent);
                if (listener != null) {
                    listener.onSearchCleared();
                }
                break;
            // Cancel only notifies; the text, focus and keyboard are left unchanged.
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancelClicked();
                }
                break;
        }
    }

    /**
     * These override the colours applied in initViews.
     */
    public void setCancelColor(int color) {
        btnCancel.setTextColor(color);
    }

    public void setLlContainerColor(int color) {
        llContainer.setBackgroundColor(color);
    }

}
