/*
 * Renders one selectable mentor row: a call-status badge, an age tag styled by gender, the avatar,
 * an optional voice introduction, the name, the title and a listener and connect-rate summary.
 * Tapping the call area asks the owner to call that mentor, but only while the mentor's phone
 * status is 0.
 */
package com.quanevan.cheese.module.pour.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.dynamic.veiw.SoundTeacherLeavingMessageNormalView;
import com.quanevan.cheese.module.pour.bean.PourSelectMentorItemBean;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

@SuppressLint("SetTextI18n")
public class SelectMentorAdapter extends ItemViewDelegate<PourSelectMentorItemBean> {

    private OnMentorCallListener callListener;

    @Override
    public void convert(BaseViewHolder holder, final PourSelectMentorItemBean item) {
        TUITextView tvStatus = (TUITextView) holder.findViewById(R.id.tv_status);

        // Status 0 means callable, 1 already chosen and 2 unreachable. Only 1 and 2 mark the text
        // selected, and any other value sets neither the text nor the icon in this bind.
        if (item.getPouroutPhoneStatus() == 0) {
            tvStatus.setSelected(false);
            holder.setImageResource2(R.id.img_status, R.drawable.icon_pour_select_mentor_call);
            tvStatus.setText("和TA通话");
        } else if (item.getPouroutPhoneStatus() == 1) {
            tvStatus.setSelected(true);
            holder.setImageResource2(R.id.img_status, R.drawable.icon_pour_selete_mentor_unselect);
            tvStatus.setText("已被选中");
        } else if (item.getPouroutPhoneStatus() == 2) {
            tvStatus.setSelected(true);
            holder.setImageResource2(R.id.img_status, R.drawable.icon_pour_selete_mentor_un_conection);
            tvStatus.setText("无法连接");
        }

        // Gender 1 marks the tag selected and every other value unselected; the age text is the
        // same in both branches.
        if (item.getGender() == 1) {
            holder.setSelected2(R.id.tv_sex, true)
                    .setTextValue(R.id.tv_sex, String.valueOf(item.getAge()));
        } else {
            holder.setSelected2(R.id.tv_sex, false)
                    .setTextValue(R.id.tv_sex, String.valueOf(item.getAge()));
        }
        holder.loadImage(R.id.avatar, item.getPhotoUrl(), R.drawable.view_defalut_bg_color,
                R.drawable.view_defalut_bg_color);
        SoundTeacherLeavingMessageNormalView audioView = (SoundTeacherLeavingMessageNormalView) holder.findViewById(R.id.btn_audio_voice);
        // 有语音时显示语音; 无语音时隐藏
        if (item.getAudioIntroduceUrl() != null && !item.getAudioIntroduceUrl().equals("")) {
            audioView.setVisibility(View.VISIBLE);
            audioView.bindData(item.getAudioIntroduceUrl(), item.getAudioLength());
            audioView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    audioView.togglePlay();
                }
            });
        } else {
            audioView.setVisibility(View.GONE);
        }
        holder.setTextValue(R.id.name, item.getNickname());
        holder.setTextValue(R.id.item, item.getTitle());
        // For userCount 120 the text reads "倾听 120人  接通率 ", followed by callRate as formatted by
        // TimeFormatUtils.formatInteger and a percent sign.
        holder.setTextValue(R.id.introduction, SpanBuilder
                .create("倾听 ")
                .append(item.getUserCount())
                .textColor(R.color.color_v2_282828)
                .append("人  接通率 ")
                .append(TimeFormatUtils.formatInteger(item.getCallRate()) + "%")
                .textColor(R.color.color_v2_282828)
                .build());

        holder.setOnClickListener2(R.id.ll_call_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is checked again at click time, so a chosen or unreachable mentor
                // ignores taps. The position comes from getListPosition when clicked, not when
                // bound.
                if (item.getPouroutPhoneStatus() == 0 && callListener != null) {
                    callListener.onCall(item, holder.getListPosition());
                }
            }
        });
    }

    public void setCallListener(SelectMentorAdapter.OnMentorCallListener callListener) {
        this.callListener = callListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pour_selete_mentor;
    }

    public interface OnMentorCallListener {

        void onCall(PourSelectMentorItemBean pourSelectMentorItemBean, int position);
    }

}
