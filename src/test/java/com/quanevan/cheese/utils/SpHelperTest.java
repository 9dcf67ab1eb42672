/*
 * Checks that SpHelper keeps the default file and a named file apart. The same key "token" holds a
 * string in one file and an int in the other. A missing key returns the default the caller gives.
 */
package com.quanevan.cheese.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpHelperTest {

    @Before
    public void setUp() {
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesPersistPerFileAndFallBackToTheDefault() {
        assertTrue(SpHelper.putString2("token", "abc"));
        assertTrue(SpHelper.putIntToFile("other", "token", 7));

        assertEquals("abc", SpHelper.getString("token", null));
        assertEquals(7, SpHelper.getIntFrom("other", "token", 0));
        assertEquals("missing", SpHelper.getString("absent", "missing"));
    }
}
