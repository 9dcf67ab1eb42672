package com.quanevan.cheese.view.tui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.ApplicationHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The styled text views of every screen read their colours from their XML attributes by index, and
 * callers restyle them from code.
 */
@RunWith(RobolectricTestRunner.class)
public class TUITextViewTest {

    @Test
    public void xmlAttributesAndCodeSettersStyleTheView() {
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tui_93_textColor, "#FF112233")
                .addAttribute(R.attr.tui_26_solidColor, "#FF445566")
                .build();
        TUITextView view = new TUITextView(activity, attrs);
        assertEquals(Color.parseColor("#FF112233"), view.getCurrentTextColor());
        assertNotNull(view.getBackground());

        // a button of the other attribute family reads its own indices
        AttributeSet buttonAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tui_93_textColorNormal, "#FF778899")
                .build();
        assertEquals(Color.parseColor("#FF778899"), new TUIButton(activity, buttonAttrs).getCurrentTextColor());

        view.getUiHelper().setNormalTextColor(Color.RED).apply();
        assertEquals(Color.RED, view.getCurrentTextColor());
    }
}
