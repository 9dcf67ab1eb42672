/*
 * Checks FasterAdapter inside a real RecyclerView hosted by a Robolectric activity. Each test
 * builds an adapter with the Builder, attaches it and changes its items through RecyclerUtils or
 * the adapter's own methods. It then calls layout(), so that the list measures, lays out and runs
 * pending main-looper work before the asserts read item counts, the views at positions, or
 * counters. loadMoreCalls lives in a field, and JUnit makes a new instance for every test, so it
 * starts at zero in each one.
 */
package com.quanevan.cheese.widget.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;
import com.quanevan.cheese.widget.recycler.adapter.LoadMoreLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FasterAdapterTest {

    /**
     * Binds a String into the framework's one-line list item.
     */
    private static class TextDelegate extends ItemViewDelegate<String> {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void bind(BaseViewHolder holder, String item) {
            holder.setTextValue(android.R.id.text1, item);
        }
    }

    private Activity activity;
    private RecyclerView recyclerView;
    private final TextDelegate delegate = new TextDelegate();
    private int loadMoreCalls;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A 480 by 2000 content area leaves room for the few rows of most tests and their footer,
        // so findViewByPosition can reach them.
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(480, 2000));
    }

    private void layout() {
        // Measuring and laying out with the same exact 480x2000 size stands in for a drawn frame.
        // Idling the main looper then runs work that was posted to the main thread before the
        // asserts read the result.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> page(int from, int count) {
        List<String> list = new ArrayList<>();
        // The items are strings from the given start, so page(3, 2) gives "item 3" and "item 4".
        for (int i = from; i < from + count; i++) list.add("item " + i);
        return list;
    }

    private String footerText() {
        // The footer sits at the last adapter position, one past the data rows.
        View footer = recyclerView.getLayoutManager().findViewByPosition(recyclerView.getAdapter().getItemCount() - 1);
        assertTrue(footer instanceof LoadMoreLayout);
        return ((TextView) footer.findViewById(R.id.pull_tip)).getText().toString();
    }

    @Test
    public void footerAsksForEachNextPageUntilAnEmptyPage() {
        FasterAdapter<String> adapter = new FasterAdapter.Builder<String>()
                .setOnLoadMoreListener(() -> loadMoreCalls++)
                .build();
        recyclerView.setAdapter(adapter);

        RecyclerUtils.setItems(page(0, 3), delegate, adapter);
        layout();
        // Three items plus the load-more footer make 4. Laying out the footer has already asked
        // for the next page once.
        assertEquals(4, adapter.getItemCount());
        assertEquals(1, loadMoreCalls);
        assertEquals("item 2", ((TextView) recyclerView.getLayoutManager().findViewByPosition(2)
                .findViewById(android.R.id.text1)).getText().toString());

        // updateItems appends the page, so the list grows to five items and the footer, laid out
        // again, asks for a third page.
        RecyclerUtils.updateItems(page(3, 2), delegate, adapter);
        layout();
        assertEquals(Arrays.asList("item 0", "item 1", "item 2", "item 3", "item 4"), adapter.getList());
        assertEquals(2, loadMoreCalls);

        // An empty page ends paging: the count stays at 2 and the footer shows its end-of-list
        // text.
        RecyclerUtils.updateItems(Collections.emptyList(), delegate, adapter);
        layout();
        assertEquals(2, loadMoreCalls);
        assertEquals("已加载全部", footerText());
    }

    @Test
    public void failedPageIsRetriedByATapOnTheFooter() {
        FasterAdapter<String> adapter = new FasterAdapter.Builder<String>()
                .setOnLoadMoreListener(() -> loadMoreCalls++)
                .build();
        recyclerView.setAdapter(adapter);
        RecyclerUtils.setItems(page(0, 2), delegate, adapter);
        layout();
        assertEquals(1, loadMoreCalls);

        // loadMoreFailed swaps the footer text for its retry text, and laying out again does not
        // ask for the page again.
        adapter.loadMoreFailed();
        layout();
        assertEquals("网络异常，点击重试", footerText());
        assertEquals(1, loadMoreCalls);

        // Position 2 is the footer after the two items; clicking it is the retry that raises the
        // count to 2.
        recyclerView.getLayoutManager().findViewByPosition(2).performClick();
        layout();
        assertEquals(2, loadMoreCalls);
    }

    @Test
    public void emptyListShowsTheEmptyViewOrTheErrorViewAndItemsReplaceThem() {
        View emptyView = new View(activity);
        View errorView = new View(activity);
        List<Object[]> clicks = new ArrayList<>();
        FasterAdapter<String> adapter = new FasterAdapter.Builder<String>()
                .setEmptyView(emptyView)
                .setErrorView(errorView)
                .setOnItemClickListener((a, view, position) -> clicks.add(new Object[]{a, position}))
                .build();
        recyclerView.setAdapter(adapter);
        layout();
        // With no items and an empty view set, the adapter has one row, which holds emptyView as a
        // direct child of the list.
        assertEquals(1, adapter.getItemCount());
        assertTrue(emptyView.getParent() == recyclerView);

        // With errors on, the error view takes that single row and the empty view is detached.
        adapter.setErrorEnabled(true);
        layout();
        assertTrue(errorView.getParent() == recyclerView);
        assertTrue(emptyView.getParent() == null);

        // With both placeholders off, an empty list has no rows at all.
        adapter.setEmptyEnabled(false);
        adapter.setErrorEnabled(false);
        layout();
        assertEquals(0, adapter.getItemCount());

        RecyclerUtils.setItems(page(0, 2), delegate, adapter);
        layout();
        // Once items exist, the count is the two items alone. A row click passes the adapter and
        // the clicked position to the listener.
        assertEquals(2, adapter.getItemCount());
        recyclerView.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals(1, clicks.size());
        assertEquals(adapter, clicks.get(0)[0]);
        assertEquals(1, clicks.get(0)[1]);

        // Removing both items and enabling the empty view again brings its single row back.
        adapter.remove(0);
        adapter.remove(0);
        adapter.setEmptyEnabled(true);
        layout();
        assertEquals(1, adapter.getItemCount());
        assertTrue(emptyView.getParent() == recyclerView);
    }

    @Test
    public void itemsAddedWithoutADelegateAreBoundByTheOneRegisteredForTheirClass() {
        ItemViewDelegate<Object> numbers = new ItemViewDelegate<Object>() {
            @Override
            public int getLayoutId() {
                return android.R.layout.simple_list_item_2;
            }

            // This delegate overrides convert, not bind; the "#" prefix in the expected texts
            // shows that it binds the number rows.
            @Override
            public void convert(BaseViewHolder holder, Object item) {
                holder.setTextValue(android.R.id.text1, "#" + item);
            }
        };
        FasterAdapter<Object> adapter = new FasterAdapter.Builder<Object>()
                .register(String.class, delegate)
                .register(Number.class, numbers)
                .build();
        recyclerView.setAdapter(adapter);
        adapter.addAll(Arrays.asList("first", 2));
        // insert gets a null delegate and add and addAll get none, so every item relies on the
        // class registrations. 7L is a Long and 2 an Integer, and both are shown by the
        // Number.class delegate.
        adapter.insert(0, Collections.singletonList(7L), null);
        adapter.add("last");
        layout();

        assertEquals(Arrays.asList(7L, "first", 2, "last"), adapter.getList());
        String[] shown = new String[4];
        for (int i = 0; i < 4; i++) {
            shown[i] = ((TextView) recyclerView.getLayoutManager().findViewByPosition(i)
                    .findViewById(android.R.id.text1)).getText().toString();
        }
        // Each row shows the text from its own item class's delegate: the numbers have the "#"
        // prefix and the strings are shown unchanged.
        assertEquals(Arrays.asList("#7", "first", "#2", "last"), Arrays.asList(shown));
    }

    @Test
    public void aReleasedAdapterLetsTheStillAttachedListScroll() {
        FasterAdapter<String> adapter = new FasterAdapter.Builder<String>().build();
        recyclerView.setAdapter(adapter);
        adapter.fillItems(page(0, 60), delegate);
        layout();

        // After release the list still holds the adapter. Scrolling by 1500 pixels and laying out
        // again must run and leave the list with no child views.
        adapter.release();
        recyclerView.scrollBy(0, 1500);
        layout();
        assertEquals(0, recyclerView.getChildCount());
    }
}
