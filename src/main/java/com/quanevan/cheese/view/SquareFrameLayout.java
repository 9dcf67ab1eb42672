/*
 * Forces each child's height to the offered width times a ratio read from XML, so the default
 * ratio of 1.0 gives a square.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.cheese.R;

public class SquareFrameLayout extends FrameLayout {

	private float aspectRatio = 1.0f;

	public SquareFrameLayout(@NonNull Context context) {
		super(context);
	}

	public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquareFrameLayout);
		// Index 0 is the first entry of the styleable array; the context-only constructor skips
		// this and keeps the 1.0 default.
		aspectRatio = typedArray.getFloat(0, 1f);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int wsSpec, int hsSpec) {
		int widthSpecSize = MeasureSpec.getSize(wsSpec);

		// height is the measured width scaled by the ratio
		int heightSpec = MeasureSpec.makeMeasureSpec((int) (widthSpecSize * aspectRatio), MeasureSpec.EXACTLY);

		// Only the size of the width spec is used, so a width of 300 at ratio 0.5 yields an exact
		// height of 150.
		super.onMeasure(wsSpec, heightSpec);

	}
}
