/*
 * Builds one horizontal, vertically centred row with a title and a content text from
 * item_modify_mine_data, and exposes setters and a getter for them. When the row is declared in
 * XML, the title and the content hint come from its styled attributes at construction.
 */
package com.quanevan.cheese.module.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.cheese.R;

/**
 * 修改我的资料中的某一项
 */
public class ModifyDataItemLayout extends LinearLayout {
    private AppCompatTextView tvTitle;
    private AppCompatTextView contentView;

    public ModifyDataItemLayout(Context context) {
        this(context, null);
    }

    public ModifyDataItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ModifyDataItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_modify_mine_data, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvTitle = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        // Created from code there are no attributes, so title and hint stay as the layout defines
        // them.
        if (attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ModifyDataItemLayout);
            // Indices are positions within R.styleable.ModifyDataItemLayout, 1 for the title and 0
            // for the hint; an attribute left out gives null, which leaves that text empty.
            setTitle(typedArray.getString(1));
            setContentHint(typedArray.getString(0));
            // Returns the array to the framework's pool; it must not be read after this.
            typedArray.recycle();
        }
    }

    public void setTitle(CharSequence title){
        tvTitle.setText(title);
    }

    public void setContentHint(CharSequence hintText){
        contentView.setHint(hintText);
    }

    public void setContent(CharSequence content){
        contentView.setText(content);
    }

    public void clearContent(){
        contentView.setText(null);
    }

    public CharSequence getContent(){
        return contentView.getText();
    }
}
