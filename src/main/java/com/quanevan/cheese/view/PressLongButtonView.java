/*
 * Compound button that inflates an image and a text, then swaps the image between pressed and
 * normal drawables as the finger goes down and comes up.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.cheese.R;

public class PressLongButtonView extends FrameLayout {
    private ImageView imageView;
    private TextView textView;

    private Context context;

    public PressLongButtonView(Context context) {
        this(context, null);
    }

    public PressLongButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressLongButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Inflating with this view as root attaches the layout as its children, so the lookups
        // below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_press_long_btn, this);
        imageView = view.findViewById(R.id.img_view);
        textView = view.findViewById(R.id.tv_content);
        // Starting image, replaced by the normal drawable after the first release.
        imageView.setImageResource(R.drawable.common_press_long_btn);

    }

    public void setBaseData(int resId, int viewSize, int textColor, String text) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                imageView.setImageResource(R.drawable.img_press_btn_press);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                imageView.setImageResource(R.drawable.img_press_btn_normal);
                break;
        }
        // Returns the inherited result, and later up or cancel events reach this method only if
        // that result claims the gesture on down.
        return super.onTouchEvent(event);
    }
}
