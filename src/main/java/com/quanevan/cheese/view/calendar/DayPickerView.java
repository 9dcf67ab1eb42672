/*
 * Scrolling grid calendar, seven cells a row, from firstCell up to today. Position n is firstCell
 * plus n days, so cells are derived rather than stored. pick updates the two selection fields and
 * rebinds every cell, and onBindViewHolder colours the selected ends and the days between them.
 * The getters return clones, so callers cannot change the selection.
 */
package com.quanevan.cheese.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.utils.DensityUtils;

import java.util.Calendar;

/**
 * Days of the last months up to today, a week a row. The first tap picks the first day, a tap on
 * the same or a later day picks the last one; a tap before the first day, or after a range is
 * complete, starts again from that day.
 */
public class DayPickerView extends RecyclerView {

    /**
     * How many months before today the grid starts.
     */
    private static final int MONTHS = 12;
    /**
     * Background of the first and last picked day.
     */
    private static final int SELECTED = Color.parseColor("#FF4A7BF7");
    /**
     * Background of the days strictly between them.
     */
    private static final int IN_RANGE = Color.parseColor("#FFD6E2FD");

    /**
     * The Sunday on or before the first shown day.
     */
    private final Calendar firstCell;
    /**
     * Today at midnight; it is the last cell.
     */
    private final Calendar today;
    /**
     * Days from firstCell through today, inclusive.
     */
    private final int cellCount;
    private Calendar selectedStart;
    private Calendar selectedEnd;

    public DayPickerView(@NonNull Context context) {
        this(context, null);
    }

    public DayPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Time fields are cleared so that day comparisons with equals, before and after depend on
        // the date alone.
        today = dayOf(Calendar.getInstance());
        firstCell = (Calendar) today.clone();
        firstCell.add(Calendar.MONTH, -MONTHS);
        firstCell.set(Calendar.DAY_OF_MONTH, 1);
        // For example, if the 1st of the month twelve months ago is a Wednesday (DAY_OF_WEEK 4),
        // this adds 1 - 4 = -3 days and lands on the Sunday before, so column 0 is always Sunday.
        firstCell.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - firstCell.get(Calendar.DAY_OF_WEEK));
        // Plus one to include today: when firstCell is today there is 1 cell.
        cellCount = daysBetween(firstCell, today) + 1;
        setLayoutManager(new GridLayoutManager(context, 7));
        setAdapter(new DayAdapter());
        // Opens on the last row, where today is.
        scrollToPosition(cellCount - 1);
    }

    @Nullable
    public Calendar getSelectedStart() {
        return selectedStart == null ? null : (Calendar) selectedStart.clone();
    }

    /**
     * @return the last day, or null while only one day is picked
     */
    @Nullable
    public Calendar getSelectedEnd() {
        return selectedEnd == null ? null : (Calendar) selectedEnd.clone();
    }

    /**
     * Picks the day at position, as a tap on it does.
     */
    void pick(int position) {
        Calendar day = dayAt(position);
        // A new range starts when nothing is picked, when a range is already complete, or on a tap
        // before the start. Otherwise the tap sets the end; tapping the start day again gives a
        // one-day range.
        if (selectedStart == null || selectedEnd != null || day.before(selectedStart)) {
            selectedStart = day;
            selectedEnd = null;
        } else {
            selectedEnd = day;
        }
        // A full rebind, because one pick can recolour any number of cells.
        getAdapter().notifyDataSetChanged();
    }

    private Calendar dayAt(int position) {
        Calendar day = (Calendar) firstCell.clone();
        // Calendar.add rolls over month and year ends. Position 0 is firstCell.
        day.add(Calendar.DAY_OF_MONTH, position);
        return day;
    }

    private static Calendar dayOf(Calendar time) {
        Calendar day = (Calendar) time.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static int daysBetween(Calendar from, Calendar to) {
        Calendar cursor = (Calendar) from.clone();
        int days = 0;
        // Steps one day at a time instead of dividing milliseconds, so days of 23 or 25 hours
        // still count as one. Returns 0 when from is not before to.
        while (cursor.before(to)) {
            cursor.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
    }

    private class DayAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            // Rows 44dp high; the grid sets each cell's width.
            cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(44)));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView cell = (TextView) holder.itemView;
            Calendar day = dayAt(position);
            int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
            // The 1st of a month shows the month instead of the day; 1 March shows "3月".
            cell.setText(dayOfMonth == 1 ? (day.get(Calendar.MONTH) + 1) + "月" : String.valueOf(dayOfMonth));
            boolean edge = day.equals(selectedStart) || day.equals(selectedEnd);
            // Strictly between the ends, and only once an end is picked.
            boolean inside = selectedEnd != null && day.after(selectedStart) && day.before(selectedEnd);
            cell.setBackgroundColor(edge ? SELECTED : inside ? IN_RANGE : Color.TRANSPARENT);
            cell.setTextColor(edge ? Color.WHITE : Color.DKGRAY);
            // The position is read at click time, so it matches the cell's current adapter
            // position.
            cell.setOnClickListener(v -> pick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return cellCount;
        }
    }
}
