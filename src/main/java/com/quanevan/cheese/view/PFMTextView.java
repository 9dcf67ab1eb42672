/*
 * Text view that always draws with a font file loaded from the app assets, whatever typeface is
 * requested.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class PFMTextView extends TextView {
    public PFMTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PFMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PFMTextView(Context context) {
        super(context);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // A new Typeface is created from the asset file on each call.
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf"));
    }
}
