/*
 * Shows a vertical list of journal entries on the home screen, filled by setPageData through the
 * mapper and adapter. Tapping an entry opens its detail screen and tapping the more label opens
 * the journal index. Both taps use the activity given to setActivity, so that call must come
 * before any tap.
 */
package com.quanevan.cheese.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.index.activity.JournalDetailActivity;
import com.quanevan.cheese.module.index.activity.JournalIndexActivity;
import com.quanevan.cheese.module.index.adapter.GrowthJournalAdapter;
import com.quanevan.cheese.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.List;

@SuppressLint({"NonConstantResourceId"})
public class IndexJournalView extends LinearLayout implements FasterAdapter.OnItemClickListener2 {

    @BindView(R.id.rv_journal_growth)
    DisableRecyclerView rvJournalGrowth;

    // Mapper handed to RecyclerUtils.setItems together with adapter on each page update.
    private GrowthJournalAdapter mapper;

    private FasterAdapter<GrowthJournalV2Bean> adapter;

    private FragmentActivity activity;
    Context context;

    public IndexJournalView(Context context) {
        this(context, null);
    }

    public IndexJournalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexJournalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // The layout must be inflated before bind so the bound view exists; rvJournalGrowth is
        // null until bind returns.
        LayoutInflater.from(context).inflate(R.layout.view_index_growth_journal, this);
        ButterKnife.bind(this);

        mapper = new GrowthJournalAdapter();


        rvJournalGrowth.setHasFixedSize(true);
        // One-column vertical list.
        rvJournalGrowth.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new FasterAdapter.Builder<GrowthJournalV2Bean>().setOnItemClickListener(this).build();
        rvJournalGrowth.setAdapter(adapter);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    // Passes the entries, mapper and adapter to RecyclerUtils.setItems on each update.
    public void setPageData(List<GrowthJournalV2Bean> list) {
        RecyclerUtils.setItems(list, mapper, adapter);
    }

    @Override
    public void onItemClick(FasterAdapter fasterAdapter, View view, int position) {

        // This view registers only one adapter, so the position is read from it directly; the
        // detail screen gets both the entry and its id.
        GrowthJournalV2Bean item = adapter.getItem(position);
        JournalDetailActivity.startSelf(activity, item, item.getId());

    }


    @OnClick(value = {R.id.tv_journal_growth_more})
    void onClick() {
        // Opens the journal index from the host activity set through setActivity.
        ActivityUtils.startActivity2(activity, JournalIndexActivity.class, true);
    }
}
