/*
 * A TextView that draws its content rotated 45 degrees counter-clockwise about its centre and
 * always uses one bundled font.
 */
package com.quanevan.cheese.module.consult.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView extends TextView {
    public RotateTextView(Context context, AttributeSet attr) {
        super(context, attr);

    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // The tf and style arguments are ignored, and every call loads the asset font again.
        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf");
        super.setTypeface(tf);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rotation comes before super.onDraw so the text is drawn into the rotated canvas. The
        // pivot uses integer halves of the measured size.
        canvas.rotate(-45, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }
}
