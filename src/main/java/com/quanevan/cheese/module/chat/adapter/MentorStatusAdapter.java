/*
 * Shows one status line for a mentor, plain status text followed by a colored action phrase, and
 * reports taps on it with a type and a status code. Each bind works out the texts and codes from
 * the bean's consult service and consultation switch values and its isDay flag. It stores them in
 * adapter fields shared by all rows. The click handler copies the codes into finals at bind time,
 * so later binds cannot change what an earlier row reports.
 */
package com.quanevan.cheese.module.chat.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.bean.MentorStatusBean;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.utils.ThrottledClickListener;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class MentorStatusAdapter extends ItemViewDelegate<MentorStatusBean> {

    private String status = "";
    private String desc = "";
    private int type = -1;
    private int statusType = -1;
    private MentorStatusListener statusListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_message_mentor_status;
    }

    @Override
    public void bind(BaseViewHolder holder, MentorStatusBean data) {
        // These are the defaults for any case not matched below. In that case type and statusType
        // stay -1.
        status = "TA当前正在休息，";
        desc = "可接单提醒我";
        type = -1;
        statusType = -1;
        // Service 1 with switch 1 gives type and statusType 2 when isDay is true, otherwise 1.
        // Service 1 with switch 0 gives 1. For example, service 0 keeps the -1 defaults, so a tap
        // on that row is ignored.
        if (data.getConsultService() == 1 && data.getConsultationSwitch() == 1){
            if (data.isDay()){
                status = "TA当前不在线，";
                desc = "喊TA上线";
                type = 2;
                statusType = 2;
            }else {
                status = "TA当前正在休息，";
                desc = "可接单提醒我";
                type = 1;
                statusType = 1;
            }
        }else if (data.getConsultService() == 1 && data.getConsultationSwitch() == 0){
            status = "TA当前正在休息，";
            desc = "可接单提醒我";
            type = 1;
            statusType = 1;
        }

        holder.setTextValue(R.id.tip, SpanBuilder.of(status)
                .append(desc).textColorRes(R.color.color_v2_29a3ff).build());
        final int clickType = type;
        final int clickStatusType = statusType;
        holder.setOnClickListener2(R.id.tip, new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // Clicks do nothing when this row's bind left type at -1.
                if (statusListener != null && clickType != -1) {
                    statusListener.onStatusClick(clickType, clickStatusType);
                }
            }
        });
    }

    public void setStatusListener(MentorStatusListener v) {
        // Only the first non-null listener is kept. Once one is set, later calls change nothing.
        if (statusListener == null) {
            statusListener = v;
        }
    }

    public interface MentorStatusListener {
        void onStatusClick(int type, int status);
    }

}
