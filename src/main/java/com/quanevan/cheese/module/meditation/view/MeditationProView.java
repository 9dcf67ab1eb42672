/*
 * Duration picker with a progress bar. A six-column grid lists the options 0, 5, 10, 15, 30 and 60
 * minutes, each with a check flag, and the 0 option starts checked. A tap checks only the tapped
 * option and reports its minutes to the registered listener. setSelectData checks whichever option
 * matches a given value but notifies no one. setProgressBar only passes a percent on to the bar,
 * so the caller drives progress.
 */
package com.quanevan.cheese.module.meditation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.meditation.bean.MeditationPro;
import com.quanevan.cheese.module.meditation.provider.MeditationProProvider;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 冥想 时间
 */
@SuppressLint("NonConstantResourceId")
public class MeditationProView extends LinearLayout implements FasterAdapter.OnItemClickListener2 {


    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    public MeditationProView(Context context) {
        this(context, null);
    }

    public MeditationProView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeditationProView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_meditation_progress_bar, this);
        ButterKnife.bind(this);

        //冥想时长列表适配器
        MeditationProProvider provider = new MeditationProProvider();
        adapter = new FasterAdapter.Builder<MeditationPro>()
                .setOnItemClickListener(this)
                .build();

        recyclerContent.setHasFixedSize(true);
        // Six columns for six options keeps them all in one row.
        recyclerContent.setLayoutManager(new GridLayoutManager(context, 6));
        recyclerContent.setAdapter(adapter);

        List<MeditationPro> list = new ArrayList<>();
        // The first argument is the option's minutes, matching its label text; the 0 option is the
        // one checked at start.
        list.add(new MeditationPro(0, "00:00:00", true));
        list.add(new MeditationPro(5, "00:05:00", false));
        list.add(new MeditationPro(10, "00:10:00", false));
        list.add(new MeditationPro(15, "00:15:00", false));
        list.add(new MeditationPro(30, "00:30:00", false));
        list.add(new MeditationPro(60, "01:00:00", false));
        RecyclerUtils.setItems(list, provider, adapter);

    }


    private FasterAdapter<MeditationPro> adapter;
    private long elapsedSeconds = 0;

    /**
     * A time that matches no option leaves every option unchecked; the whole list is then redrawn.
     */
    public void setSelectData(int time) {
        for (int i = 0; i < adapter.getList().size(); i++) {
            MeditationPro option = adapter.getList().get(i);
            if (option.getTime() == time) {
                adapter.getItem(i).setCheck(true);
            } else {
                adapter.getItem(i).setCheck(false);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(FasterAdapter fasterAdapter, View view, int listPosition) {

        // All flags are cleared first so exactly one option is checked after a tap.
        for (MeditationPro option : adapter.getList()) {
            option.setCheck(false);
        }
        adapter.getItem(listPosition).setCheck(true);
        adapter.notifyDataSetChanged();

        // The listener gets the minutes even when the tapped option was already checked.
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelected(adapter.getItem(listPosition).getTime());

        }
    }


    public interface OnTimeSelectListener {
        void onTimeSelected(int time);
    }

    public OnTimeSelectListener timeSelectListener;

    public void setProgressBar(int percent) {
        progressBar.setProgress(percent);

    }

    /**
     * Keeps only the first listener; later calls are ignored while one is set.
     */
    public void setMeditationProOnClickListener(OnTimeSelectListener listener) {
        if (this.timeSelectListener == null) {
            this.timeSelectListener = listener;
        }
    }
}
