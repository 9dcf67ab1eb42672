/*
 * Shows one day's bookable hours as a grid of HH:mm labels, keeping start times, clickability and
 * chosen times in lists owned by this page. A tap does not change the selection directly: it asks
 * the owning pager, which applies its limit and calls back into setSelected, so the pager's
 * tracking and this page's selected list stay in step.
 */
package com.quanevan.cheese.module.consult.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The bookable hours of one day: each slot is a start time in milliseconds. Slots that are not
 * clickable show disabled; tapping a clickable slot selects or deselects it through the pager,
 * which keeps the selection limit.
 */
public class AppointTimeAdapter extends RecyclerView.Adapter<AppointTimeAdapter.TimeHolder> {

    /**
     * Receives true after an hour is chosen and false after one is released.
     */
    public interface SelectionListener {
        void onSelectionChanged(boolean select);
    }

    private final AppointPagerAdapter pager;
    /**
     * Start times in milliseconds; index-aligned with clickable.
     */
    private final List<Long> times = new ArrayList<>();
    private final List<Boolean> clickable = new ArrayList<>();
    /**
     * Chosen start times on this page; the pager decides what enters and leaves it.
     */
    private final List<Long> selected = new ArrayList<>();

    public AppointTimeAdapter(AppointPagerAdapter pager) {
        this.pager = pager;
    }

    /**
     * Appends at the end, so slots show in the order they were added, not sorted by time.
     */
    public void addTime(long time, boolean enabled) {
        times.add(time);
        clickable.add(enabled);
        notifyItemInserted(times.size() - 1);
    }

    /**
     * A copy, so callers cannot change the page's selection through it.
     */
    public List<Long> getSelectedTimes() {
        return new ArrayList<>(selected);
    }

    void setSelected(long time, boolean select) {
        if (select) {
            selected.add(time);
        } else {
            // The long is boxed, so this removes the matching value rather than an index.
            selected.remove(time);
        }
        // Rebinds every slot because the position of the changed time is not looked up.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TimeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appoint_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TimeHolder holder, int position) {
        final long time = times.get(position);
        // Formats in the device's default time zone, the same one the pager used to parse the
        // schedule.
        holder.tvTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time)));
        holder.tvTime.setEnabled(clickable.get(position));
        holder.tvTime.setSelected(selected.contains(time));
        holder.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice between selecting and releasing is made at tap time from the current
                // selection, so a stale binding still toggles correctly.
                pager.onTimeClicked(AppointTimeAdapter.this, time, !selected.contains(time));
            }
        });
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    static class TimeHolder extends RecyclerView.ViewHolder {
        final TextView tvTime;

        TimeHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
