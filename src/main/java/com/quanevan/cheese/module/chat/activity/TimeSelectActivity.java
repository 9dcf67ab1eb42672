/*
 * Shows the day picker and handles its back and confirm buttons in onClick; confirm turns the
 * picked start, plus the end when one is picked, into the body of the posted event before the
 * screen finishes.
 */
package com.quanevan.cheese.module.chat.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.view.calendar.DayPickerView;
import com.quanevan.cheese.widget.helper.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a day or a range of days for the call records. Confirm posts "time_select_callback" with
 * "yyyy-MM-dd&yyyy-MM-dd", or one "yyyy-MM-dd" for a single day, and closes.
 */
@SuppressLint("NonConstantResourceId")
public class TimeSelectActivity extends BaseActivity {

    DayPickerView timePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_select;
    }

    /**
     * A view whose id is neither of the two falls through the switch and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_confirm:
                Calendar start = timePicker.getSelectedStart();
                // Without a start the screen stays open and only a toast is shown.
                if (start == null) {
                    ToastManager.getInstance().showText("请选择日期");
                    return;
                }
                Calendar end = timePicker.getSelectedEnd();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                // The start is formatted first and the end appended after "&", so the body splits
                // on "&" into one or two dates.
                String range = format.format(start.getTime());
                if (end != null) {
                    range += "&" + format.format(end.getTime());
                }
                EventPoster.postWithBody("time_select_callback", range);
                finish();
                break;
        }
    }
}
