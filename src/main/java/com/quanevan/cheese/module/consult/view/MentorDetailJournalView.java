/*
 * Shows a mentor's growth journal entries in a list of at most five, with a more button that opens
 * the full list for that mentor. setPageData fills the FasterAdapter through the JournalAdapter
 * presenter, and tapping an item opens the detail screen for that entry. Both screens are started
 * from the activity given to setActivity. The more button also needs the bean from
 * setMentorDetailsInfoBean and does nothing until it is set.
 */
package com.quanevan.cheese.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.activity.MentorJournalListActivity;
import com.quanevan.cheese.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.cheese.module.index.adapter.JournalAdapter;
import com.quanevan.cheese.module.index.activity.JournalDetailActivity;
import com.quanevan.cheese.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MentorDetailJournalView extends LinearLayout implements FasterAdapter.OnItemClickListener2 {
    Context context;
    @BindView(R.id.tv_journal_more)
    TextView tvJournalMore;
    @BindView(R.id.rv_journal)
    DisableRecyclerView rvJournal;
    private FragmentActivity activity;
    private JournalAdapter presenter;
    private FasterAdapter<GrowthJournalV2Bean> adapter;
    private MentorDetailsInfoBean mentorDetailsInfo;

    public MentorDetailJournalView(Context context) {
        this(context, null);
    }

    public MentorDetailJournalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorDetailJournalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_mentor_detail_journal, this);
        ButterKnife.bind(this);
        presenter = new JournalAdapter();
        rvJournal.setHasFixedSize(true);
        rvJournal.setLayoutManager(new LinearLayoutManager(context));
        // Rows are separated by a bottom divider of height 2 in color_eeeeee.
        rvJournal.addItemDecoration(new LinearItemDecoration.Builder().setBottomHeight(2).setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee)).build());
        adapter = new FasterAdapter.Builder<GrowthJournalV2Bean>().setOnItemClickListener(this).build();
        rvJournal.setAdapter(adapter);
    }

    public void setPageData(List<GrowthJournalV2Bean> growthJournalData) {
        // Example: seven entries show the first five and make the more button visible; five or
        // fewer entries show all of them.
        if (growthJournalData.size() > 5){
            tvJournalMore.setVisibility(VISIBLE);
            RecyclerUtils.setItems(growthJournalData.subList(0, 5), presenter, adapter);
        } else {
            RecyclerUtils.setItems(growthJournalData, presenter, adapter);
        }
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setMentorDetailsInfoBean(MentorDetailsInfoBean mentorDetailsInfoBean) {
        this.mentorDetailsInfo = mentorDetailsInfoBean;
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        // Only taps from this view's own adapter start navigation. The entry and its id are both
        // read from the adapter at the tapped position.
        if (adapter == this.adapter) {
            JournalDetailActivity.startSelf(activity, this.adapter.getItem(position), this.adapter.getItem(position).getId());
        }
    }

    @OnClick(R.id.tv_journal_more)
    void onClick() {
        if (mentorDetailsInfo != null){
            // The mentor id is stored as a string and parsed to a long here; a non-numeric id
            // throws NumberFormatException.
            MentorJournalListActivity.startSelf(activity, Long.parseLong(mentorDetailsInfo.getMentorId()));
        }
    }
}
