/*
 * Checks two bounded lists by their contents: LimitedList keeps the newest entries up to a limit
 * and reports each overflow's count to a listener, while UniqueList keeps one element per key.
 */
package com.quanevan.cheese.widget.list;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

public class BoundedListsTest {

    @Test
    public void limitedListDropsOnlyTheOldestEntriesAndReportsHowMany() {
        LimitedList<String> list = new LimitedList<>();
        list.setLimit(3);
        List<Integer> recycled = new ArrayList<>();
        list.setOnRecycleListener(recycled::add);

        list.addAll(Arrays.asList("a", "b", "a"));
        list.add("c");
        // Duplicates are kept: adding c to [a, b, a] overflows by one, drops the first a and
        // reports 1.
        assertEquals(Arrays.asList("b", "a", "c"), list);

        list.addAll(Arrays.asList("d", "e"));
        assertEquals(Arrays.asList("c", "d", "e"), list);
        // Adding d and e to [b, a, c] overflows by two and is reported once as 2.
        assertEquals(Arrays.asList(1, 2), recycled);
    }

    @Test
    public void uniqueListSkipsElementsWhoseKeyIsPresentOrRepeatedInTheBatch() {
        UniqueList<String> list = new UniqueList<>(element -> element.substring(0, 1));
        list.add("apple");
        list.add("avocado");
        list.addAll(Arrays.asList("banana", "blueberry", "cherry", "apricot"));
        list.addAll(0, Arrays.asList("date", "cranberry"));

        // The key is the first letter: avocado and apricot meet apple's a, blueberry repeats
        // banana's b in its batch, and cranberry meets cherry.
        assertEquals(Arrays.asList("date", "apple", "banana", "cherry"), list);
    }
}
