package com.quanevan.cheese.module.dynamic;

import static com.quanevan.cheese.ui.UiTestSupport.await;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

/**
 * What the feed screen tests share: a screen's or page's list and a tap on one of its rows.
 */
final class FeedScreens {

    private FeedScreens() {
    }

    /** The list's adapter, once the first page has replaced the loading skeleton. */
    @SuppressWarnings("unchecked")
    static <T> FasterAdapter<T> list(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_content);
        await(() -> list.getAdapter() instanceof FasterAdapter);
        return (FasterAdapter<T>) list.getAdapter();
    }

    static <T> FasterAdapter<T> list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    static <T> FasterAdapter<T> list(Fragment page) {
        return list(page.requireView());
    }

    /** The row's view at this adapter position, after laying the list out at phone size. */
    static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recycler_content);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
