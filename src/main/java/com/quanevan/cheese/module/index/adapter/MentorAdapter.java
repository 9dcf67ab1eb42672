/*
 * Fills one mentor row of a multi-type list: status icon, live-room block, avatar, years of
 * practice, consultation stats, up to three labels and a price. Taps are routed to a
 * MentorClickListener. A single delegate instance binds every row, so layoutType, expanded and the
 * listener apply to all rows alike. The icon, the price and the status-tap target are all chosen
 * from phoneStatus, online and the two pourout flags.
 */
package com.quanevan.cheese.module.index.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.adapter.MentorLabelAdapter;
import com.quanevan.cheese.module.consult.bean.MentorLabelBean;
import com.quanevan.cheese.module.heart.bean.HeartLiveBean;
import com.quanevan.cheese.module.heart.view.HeartMentorListAnimView;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;
import com.quanevan.cheese.utils.DateUtils;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.utils.ThrottledClickListener;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MentorAdapter extends ItemViewDelegate<MentorsV2Bean> {


    /**
     * Optional. Every click handler checks it for null, so taps do nothing until a listener is
     * set.
     */
    private MentorClickListener listener;
    /**
     * One label delegate is shared by all the per-row label adapters built in bind.
     */
    private final MentorLabelAdapter labelHelper;

    /**
     * Only the value 1 is checked, and it makes the divider line visible.
     */
    private int layoutType;
    /**
     * When true, a row whose first three labels total more than 14 characters still shows three
     * labels instead of two.
     */
    private boolean expanded;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public MentorAdapter() {
        labelHelper = new MentorLabelAdapter();
    }

    @Override
    public void bind(BaseViewHolder holder, final MentorsV2Bean mentor) {
        // This only ever makes the line visible. With any other layoutType, the line keeps
        // whatever visibility it already has.
        if (layoutType == 1) {
            holder.setVisibility2(R.id.line, View.VISIBLE);
        }
        // Icon priority works like this. phoneStatus 1 shows the calling icon. Otherwise, online 2
        // with both pourout flags at 1 shows the call icon. Every other case shows the message
        // icon.
        if (mentor.getPhoneStatus() == 1) {
            holder.setImageResource2(R.id.img_status, R.drawable.mentor_list_calling_index);
        } else if (mentor.getOnline() == 2) {
            if (mentor.getPouroutService() == 1 && mentor.getPouroutSwitch() == 1) {
                holder.setImageResource2(R.id.img_status, R.drawable.mentor_list_call_index);
            } else {
                holder.setImageResource2(R.id.img_status, R.drawable.mentor_list_message_index);
            }
        } else {
            holder.setImageResource2(R.id.img_status, R.drawable.mentor_list_message_index);
        }

        HeartLiveBean room = mentor.getRoom();
        //正在直播
        if (room != null) {
            // Both branches set both visibilities, so a recycled row is always reset. While a room
            // exists, the listener count drives the animated view.
            holder.setVisibility2(R.id.rl_chat_container, View.GONE).setVisibility2(R.id.rl_heart_live, View.VISIBLE);
            HeartMentorListAnimView view = (HeartMentorListAnimView) holder.findViewById(R.id.view_anim);
            view.setData(mentor.getRoom().getListenerCount());
        } else {
            holder.setVisibility2(R.id.rl_chat_container, View.VISIBLE).setVisibility2(R.id.rl_heart_live, View.GONE);
        }

        holder.setVisibility2(R.id.img_online, mentor.getOnline() == 2 ? View.VISIBLE : View.GONE);
        holder.loadImage(R.id.avatar, mentor.getPhotoUrl(), R.drawable.view_defalut_bg_color, R.drawable.view_defalut_bg_color);

        String jobTime = mentor.getJobTime();
        int served = 0;
        if (jobTime != null) {
            // Years of practice are the current year minus the first four characters of jobTime,
            // parsed as an int. A null jobTime shows 0 years. A jobTime that is too short or not
            // numeric there throws.
            served = DateUtils.getCurrentYear() - Integer.parseInt(jobTime.substring(0, 4));
        }
        holder.setTextValue(R.id.name, mentor.getRealName())
                .setTextValue(R.id.tv_year, "从业" + served + "年");

        // The stats line is only built when receptionCount is present. Otherwise the content text
        // is left untouched.
        if (mentor.getReceptionCount() != null) {
            // Grey captions alternate with bold values, and % is added after the repurchase rate,
            // so 98 shows as 98%.
            SpanBuilder.SpannableBuilder spanBuilder = SpanBuilder.start("咨询 ")
                    .setForegroundColor(R.color.color_v2_b6b5b4).append(mentor.getReceptionCount()).setBold()
                    .append(" 人    均时 ").setForegroundColor(R.color.color_v2_b6b5b4).append(mentor.getAvgConsultationTime()).setBold()
                    .append("    复购 ").setForegroundColor(R.color.color_v2_b6b5b4).append(mentor.getRepurchaseRate() + "%").setBold();
            holder.setTextValue(R.id.content, spanBuilder.create());
        }

        RecyclerView labelsView = (RecyclerView) holder.findViewById(R.id.recycler_labels);
        labelsView.setHasFixedSize(true);
        // The layout manager is set only once per RecyclerView and is kept when the row view is
        // recycled.
        if (labelsView.getLayoutManager() == null) {
            labelsView.setLayoutManager(new FlexboxLayoutManager(holder.getContext()));
        }


        List<String> labels;
        if (mentor.getLabelName() != null) {
            labels = Arrays.asList(mentor.getLabelName().split(","));
        } else {
            labels = new ArrayList<>();
        }

        List<String> cname;
        if (mentor.getCname() != null) {
            cname = Arrays.asList(mentor.getCname().split(","));
        } else {
            cname = new ArrayList<>();
        }

        // Labels from labelName are flagged true and come first, followed by cname entries flagged
        // false. For example, labelName "a,b" and cname "c" give a, b, c with flags true, true,
        // false.
        List<MentorLabelBean> alllable = new ArrayList<>();

        for (int i = 0; i < labels.size(); i++) {
            MentorLabelBean mentorLabelBean = new MentorLabelBean(true, labels.get(i));
            alllable.add(mentorLabelBean);
        }

        for (int j = 0; j < cname.size(); j++) {

            MentorLabelBean mentorLabelBean = new MentorLabelBean(false, cname.get(j));
            alllable.add(mentorLabelBean);

        }

        // 最多显示三个标签，前三个总长度超过14且未展开时只显示两个
        if (alllable.size() > 3) {
            // Only the first three labels count toward the 14-character limit. For example,
            // lengths 6, 5 and 4 sum to 15, so a collapsed row keeps two. Lists of three or fewer
            // labels are never trimmed, whatever their length.
            List<MentorLabelBean> mentorLabelBeanlist = alllable.subList(0, 3);
            int mLenght = 0;
            for (int i = 0; i < mentorLabelBeanlist.size(); i++) {
                mLenght += mentorLabelBeanlist.get(i).getContent().length();
            }


            if (mLenght > 14) {
                if (!expanded) {
                    alllable = mentorLabelBeanlist.subList(0, 2);

                }else {
                    alllable = mentorLabelBeanlist.subList(0, 3);
                }
            } else {
                alllable = mentorLabelBeanlist.subList(0, 3);
            }
        }

        // A new label adapter is built on every bind, with empty and load-more rows off, reusing
        // labelHelper.
        FasterAdapter<MentorLabelBean> labelsAdapter = new FasterAdapter.Builder<MentorLabelBean>()
                .setEmptyEnabled(false).setLoadMoreEnabled(false)
                .fillData(alllable, labelHelper)
                .build();
        labelsView.setAdapter(labelsAdapter);
        // The base price with a smaller " 起" suffix is set first.
        holder.setTextValue(R.id.tv_price, SpanBuilder
                .start(TimeFormatUtils.formatInteger(mentor.getPrice()))
                .setFontSize(20, true)
                .setForegroundColor(R.color.color_v2_FF5C5B)
                .append(" 起").setFontSize(12, true)
                .create());

        // Replaces the base price with the per-minute pourout price. This check does not look at
        // online, unlike the status icon and its tap.
        if (mentor.getPhoneStatus() != 1 && mentor.getPouroutService() == 1 && mentor.getPouroutSwitch() == 1) {
            holder.setTextValue(R.id.tv_price, SpanBuilder
                    .start(TimeFormatUtils.formatInteger(mentor.getPouroutPrice()))
                    .setFontSize(20, true)
                    .setForegroundColor(R.color.color_v2_FF5C5B)
                    .append(" /分钟")
                    .setFontSize(12, true)
                    .create());
        }


        holder.setOnClickListener2(R.id.ll_info_container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onInfoClick(mentor);
                }
            }
        });

        holder.setOnClickListener2(R.id.avatar, new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick(mentor);
                }
            }
        });

        holder.setOnClickListener2(R.id.img_status, new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    // The call path needs the mentor not on a call, online 2 and both pourout
                    // flags at 1, which is the same case that shows the call icon. Anything else
                    // falls back to onInfoClick.
                    if (mentor.getPhoneStatus() != 1 && mentor.getOnline() == 2 && mentor.getPouroutService() == 1 && mentor.getPouroutSwitch() == 1) {
                        listener.onCallClick(mentor);
                    } else {
                        listener.onInfoClick(mentor);
                    }
                }
            }
        });
    }

    public void setListener(MentorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mentors_v2;
    }


    /**
     * Each callback receives the bean bound to the tapped row.
     */
    public interface MentorClickListener {

        void onAvatarClick(MentorsV2Bean bean);

        void onInfoClick(MentorsV2Bean bean);

        void onCallClick(MentorsV2Bean bean);

        void onMessageClick(MentorsV2Bean bean);
    }

}
