/*
 * Holds a mentor's bookable schedule as one pager page per calendar day, each page backed by an
 * AppointTimeAdapter that lists that day's hours. addDate parses each schedule entry, finds or
 * creates the page for its day and appends the hour there, so pages appear in the order their
 * first entry arrives. Taps on an hour come back through onTimeClicked, which keeps the selection
 * limit across all pages, tells the page to redraw and notifies the optional listener.
 * clearPageContents drops pages and selection together before a new schedule is loaded.
 */
package com.quanevan.cheese.module.consult.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The mentor's schedule, one page (tab) per day holding that day's bookable hours. Schedule
 * entries come as "yyyy-MM-dd HH:mm"; the selected hours are returned as start times in
 * milliseconds. maxSelection limits how many hours may be chosen at once (-1: no limit); with a
 * limit, choosing one more drops the oldest choice.
 */
public class AppointPagerAdapter extends PagerAdapter {
    /**
     * Full entry format; an entry of ten characters or fewer is parsed as a bare date instead.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Optional; null means taps change the selection without notifying anyone.
     */
    private final AppointTimeAdapter.SelectionListener listener;
    /**
     * Zero or negative means no limit, because onTimeClicked only enforces values above zero.
     */
    private final int maxSelection;
    /**
     * Day keys such as "2024-05-01", index-aligned with pages.
     */
    private final List<String> days = new ArrayList<>();
    private final List<AppointTimeAdapter> pages = new ArrayList<>();
    /**
     * Pages in the order their hours were chosen, index-aligned with selectionTimes, so index 0 is
     * always the oldest choice.
     */
    private final List<AppointTimeAdapter> selectionOrder = new ArrayList<>();
    /**
     * Chosen start times in milliseconds across all pages, oldest first.
     */
    private final List<Long> selectionTimes = new ArrayList<>();

    public AppointPagerAdapter(@Nullable AppointTimeAdapter.SelectionListener listener, int maxSelection) {
        this.listener = listener;
        this.maxSelection = maxSelection;
    }

    /**
     * An entry that does not parse is dropped silently, and a repeated entry adds a second slot
     * because the page does not check for duplicates.
     */
    public void addDate(String date, boolean clickable) {
        long time;
        try {
            time = new SimpleDateFormat(date.length() > 10 ? TIME_PATTERN : "yyyy-MM-dd", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return;
        }
        // The first ten characters are the day key, so "2024-05-01 14:00" and "2024-05-01 15:00"
        // land on the same page.
        String day = date.substring(0, Math.min(10, date.length()));
        int index = days.indexOf(day);
        if (index == -1) {
            days.add(day);
            pages.add(new AppointTimeAdapter(this));
            index = days.size() - 1;
            // Only a new day changes the page count; a new hour on an existing page is inserted by
            // that page's own adapter.
            notifyDataSetChanged();
        }
        pages.get(index).addTime(time, clickable);
    }

    /**
     * Resets the limit tracking too, otherwise hours chosen on discarded pages would still count
     * toward maxSelection.
     */
    public void clearPageContents() {
        days.clear();
        pages.clear();
        selectionOrder.clear();
        selectionTimes.clear();
        notifyDataSetChanged();
    }

    /**
     * An out-of-range page gives an empty list rather than an exception.
     */
    public List<Long> getSelectedDates(int page) {
        if (page < 0 || page >= pages.size()) {
            return new ArrayList<>();
        }
        return pages.get(page).getSelectedTimes();
    }

    /**
     * Concatenates page by page in page order, not in the order the hours were chosen.
     */
    public List<Long> getAllSelectedDates() {
        List<Long> all = new ArrayList<>();
        for (AppointTimeAdapter page : pages) {
            all.addAll(page.getSelectedTimes());
        }
        return all;
    }

    /**
     * Called only by a page's click handler; select is true when the tapped hour was not yet
     * selected on that page.
     */
    void onTimeClicked(AppointTimeAdapter page, long time, boolean select) {
        if (select) {
            if (maxSelection > 0 && selectionTimes.size() >= maxSelection) {
                // With maxSelection 2 and hours A then B chosen, choosing C removes A from both
                // tracking lists and deselects it on its own page before C is added.
                selectionOrder.remove(0).setSelected(selectionTimes.remove(0), false);
            }
            selectionOrder.add(page);
            selectionTimes.add(time);
        } else {
            // The deselected time is expected among selectionTimes, since a page only asks to
            // deselect an hour it shows selected and every selection passes through here.
            int index = selectionTimes.indexOf(time);
            selectionOrder.remove(index);
            selectionTimes.remove(index);
        }
        // Updates the page last, after the limit has already been applied to the oldest choice.
        page.setSelected(time, select);
        if (listener != null) {
            listener.onSelectionChanged(select);
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // "2024-05-01" shows as "05-01".
        return days.get(position).substring(5);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        // Four hour slots per row.
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 4));
        // The page adapter outlives the view, so choices survive when the pager destroys and
        // recreates this page.
        recyclerView.setAdapter(pages.get(position));
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is rebuilt after notifyDataSetChanged, which keeps views matching pages that
        // were added or cleared.
        return POSITION_NONE;
    }
}
