/*
 * Binds mentor rows on the index page and reports row actions to an OnMentorActionListener. Each
 * bind sets the divider, the status or heart icon, the online badge, the years in practice, an
 * optional stats line, and a flowing label list rebuilt from two comma-separated strings. The
 * status icon and its click handler test the same phone, online and pour-out flags, so the action
 * sent matches the icon shown. setDetailedStats changes the stats spacing, lifts the label length
 * trimming, and applies to rows bound after the call.
 */
package com.quanevan.cheese.module.index.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.adapter.MentorLabelAdapter;
import com.quanevan.cheese.module.consult.bean.MentorLabelBean;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;
import com.quanevan.cheese.utils.DateUtils;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.utils.ThrottledClickListener;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MentorListAdapter extends ItemViewDelegate<MentorsV2Bean> {

    /**
     * A single label delegate is shared by the label adapter that bind creates for every row.
     */
    private final MentorLabelAdapter labelRenderer = new MentorLabelAdapter();
    /**
     * When true, the stats line uses wider gaps, and rows with more than three labels keep three
     * of them regardless of their length.
     */
    private boolean detailedStats;

    public void setDetailedStats(boolean detailedStats) {
        this.detailedStats = detailedStats;
    }

    public interface OnMentorActionListener {
        void onMessage(MentorsV2Bean mentor);

        void onCall(MentorsV2Bean mentor);

        void onHeartClick(MentorsV2Bean mentor);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_list_index;
    }

    private OnMentorActionListener listener;
    @Override
    public void bind(BaseViewHolder holder, MentorsV2Bean bean) {
        // The last row hides its divider; both branches run because holders are recycled.
        if (holder.getListPosition() == holder.getAdapter().getDataList().size() - 1) {
            holder.setVisibility2(R.id.view_line, View.GONE);
        } else {
            holder.setVisibility2(R.id.view_line, View.VISIBLE);
        }

        // Priority order: phoneStatus 1 shows the calling icon. Otherwise, online 2 shows the call
        // icon only when pouroutService and pouroutSwitch are both 1, and the message icon if not.
        // Any other online value shows the message icon.
        if(bean.getPhoneStatus()==1){
            holder.setImageResource2(R.id.img_status,R.drawable.mentor_list_calling_index);
        }else if (bean.getOnline() == 2) {
            holder.setImageResource2(R.id.img_status,bean.getPouroutService()==1&&bean.getPouroutSwitch()==1?R.drawable.mentor_list_call_index:R.drawable.mentor_list_message_index);
        } else {
            holder.setImageResource2(R.id.img_status,R.drawable.mentor_list_message_index);
        }
        // A non-null room hides the status icon and shows the heart icon instead, so only the
        // heart action can be tapped on such rows.
        if(bean.getRoom()!=null){
            holder.setVisibility2(R.id.img_status,View.GONE);
            holder.setVisibility2(R.id.img_heart,View.VISIBLE);
        }else{
            holder.setVisibility2(R.id.img_status,View.VISIBLE);
            holder.setVisibility2(R.id.img_heart,View.GONE);
        }
        holder.setVisibility2(R.id.img_online, bean.getOnline() == 2 ? View.VISIBLE : View.GONE);
        holder.loadImage(R.id.avatar, bean.getPhotoUrl(), R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder);

        // jobTime must start with a four-digit year: fewer than four characters throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException. A null
        // jobTime shows 0 years. A year four less than the current one gives "从业4年".
        String jobTime = bean.getJobTime();
        int workTime = 0;
        if (jobTime != null) {
            int currentYear = DateUtils.getCurrentYear();
            String yearString = jobTime.substring(0, 4);
            int year = Integer.parseInt(yearString);
            workTime = currentYear - year;
        }

        holder.setTextValue(R.id.name, bean.getRealName()).setTextValue(R.id.tv_year, "从业"+workTime+"年");

        // The stats line is written only when receptionCount is non-null; otherwise the content
        // view keeps its previous text. The two branches differ only in the spaces between
        // segments.
        if (bean.getReceptionCount() != null) {
            if (detailedStats) {
                holder.setTextValue(R.id.content, SpanBuilder
                        .create("咨询 ").setForegroundColor(R.color.color_v2_333D66).append(bean.getReceptionCount()).setBold()
                        .append(" 人    均时 ").setForegroundColor(R.color.color_v2_333D66).append(bean.getAvgConsultationTime()).setBold()
                        .append("    复购 ").setForegroundColor(R.color.color_v2_333D66).append(bean.getRepurchaseRate() + "%").setBold()
                        .build());
            } else {
                holder.setTextValue(R.id.content, SpanBuilder
                        .create("咨询 ").setForegroundColor(R.color.color_v2_333D66).append(bean.getReceptionCount()).setBold()
                        .append(" 人  均时 ").setForegroundColor(R.color.color_v2_333D66).append(bean.getAvgConsultationTime()).setBold()
                        .append("  复购 ").setForegroundColor(R.color.color_v2_333D66).append(bean.getRepurchaseRate() + "%").setBold()
                        .build());
            }
        }

        RecyclerView labelList = (RecyclerView) holder.findViewById(R.id.recycler_labels);
        labelList.setHasFixedSize(true);
        // The layout manager is set only on a holder's first bind, and later binds reuse it.
        if (labelList.getLayoutManager() == null) {
            labelList.setLayoutManager(new FlexboxLayoutManager(holder.getContext()));
        }
        String labelString = bean.getLabelName();
        // Profile labels come first with flag true, then category tags with flag false. Each
        // comma-separated part becomes one entry, and an empty string yields one empty label.
        List<String> labels = labelString != null ? Arrays.asList(labelString.split(",")) : new ArrayList<>();
        String tagString = bean.getCname();
        List<String> tagList = tagString != null ? Arrays.asList(tagString.split(",")) : new ArrayList<>();

        List<MentorLabelBean> beans = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            beans.add(new MentorLabelBean(true, labels.get(i)));
        }
        for (int i = 0; i < tagList.size(); i++) {
            beans.add(new MentorLabelBean(false, tagList.get(i)));
        }

        // With more than three entries, the list is cut to the first three, or to two when their
        // combined length exceeds 14 and detailedStats is off. For example, lengths 6, 5 and 4 sum
        // to 15 and keep two, while 4, 4 and 4 sum to 12 and keep three. Three or fewer entries
        // are kept whatever their length.
        if (beans.size() > 3) {
            List<MentorLabelBean> firstThreeTagsBeans = beans.subList(0, 3);

            int sum = 0;
            for (int i = 0; i < firstThreeTagsBeans.size(); i++) {
                sum += firstThreeTagsBeans.get(i).getContent().length();
            }
            // Keep only two labels when the first three are too long to fit
            if (sum > 14 && !detailedStats) {
                beans = firstThreeTagsBeans.subList(0, 2);
            } else {
                beans = firstThreeTagsBeans.subList(0, 3);
            }
        }

        // A new adapter is built on every bind with the empty and load-more rows disabled, so the
        // label list shows exactly these entries.
        FasterAdapter<MentorLabelBean> labelAdapter = new FasterAdapter.Builder<MentorLabelBean>()
                .emptyEnabled(false)
                .loadMoreEnabled(false)
                .fillData(beans, labelRenderer)
                .build();
        labelList.setAdapter(labelAdapter);

        holder.setOnClickListener2(R.id.img_status, new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    // This test mirrors the call-icon branch above: onCall fires only when the
                    // mentor is not already calling, online is 2 and both pour-out flags are 1,
                    // and every other case sends onMessage. Nothing happens when no listener is
                    // set.
                    if(bean.getPhoneStatus()!=1&&bean.getOnline() == 2&&bean.getPouroutService()==1&&bean.getPouroutSwitch()==1){
                        listener.onCall(bean);
                    }else{
                        listener.onMessage(bean);
                    }
                }
            }
        });

        holder.setOnClickListener2(R.id.img_heart, new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onHeartClick(bean);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns off every row action.
     */
    public void setListener(OnMentorActionListener listener) {
        this.listener = listener;
    }
}
