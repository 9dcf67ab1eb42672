/*
 * A frame that inflates the empty-state layout into itself and shows custom text once it is
 * attached to a window.
 */
package com.quanevan.cheese.widget.recycler.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanevan.cheese.R;

public class EmptyLayout extends FrameLayout {
  private String content;

  public EmptyLayout(Context context) {
    this(context, null);
  }

  public EmptyLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.empty_layout, this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Text from setContent is applied only on attach, so a later call shows up after the next
    // attach; empty text keeps the text from the layout file.
    if (!TextUtils.isEmpty(content)) {
      ((TextView) findViewById(R.id.content)).setText(content);
    }
  }

  public EmptyLayout setContent(String content) {
    this.content = content;
    return this;
  }
}
