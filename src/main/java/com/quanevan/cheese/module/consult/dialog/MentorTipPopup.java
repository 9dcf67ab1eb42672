/*
 * A popup that sizes itself to its content, dismisses on outside touches, and shows one of three
 * fixed tip texts, each with its own background, chosen by the type argument.
 */
package com.quanevan.cheese.module.consult.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;

public class MentorTipPopup extends PopupWindow {

    public MentorTipPopup(Context context, int type) {
        super(context);
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(R.layout.view_mentor_pop, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null transparent background is set together with outside touch, which lets the
        // popup be dismissed by tapping outside it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        TextView tip = contentView.findViewById(R.id.tv_content);
        RelativeLayout root = contentView.findViewById(R.id.rl_container);
        // The content is measured with no constraints, so the caller can read its measured size
        // before choosing where to show the popup.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A type other than 1, 2 or 3 leaves the layout's default text and background.
        switch (type) {
            case 1:
                tip.setText("时长超过20小时的咨询");
                root.setBackground(ContextCompat.getDrawable(context, R.drawable.pop_ss_2));
                break;
            case 2:
                tip.setText("再次下单咨询用户占比");
                tip.setPadding(10, 0, 10, 4);
                root.setBackground(ContextCompat.getDrawable(context, R.drawable.pop_ss_3));
                break;
            case 3:
                tip.setText("用户平均咨询时长");
                root.setBackground(ContextCompat.getDrawable(context, R.drawable.pop_ss_1));
                break;
        }

    }
}
