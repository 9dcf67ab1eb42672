/*
 * Drives the report screen for user "10002" from a bare host activity and checks what reaches the
 * server's report list. A first confirm, made with only the reason on btn_5 picked and no text,
 * must end in a toast and send nothing. Picking the second reason and typing a description then
 * sends exactly one report, whose reason is entry 1 of the reasons array.
 */
package com.quanevan.cheese.module.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.heart.activity.HeartReportActivity;
import com.quanevan.cheese.server.HeartArea;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Reporting a user of a heart room; the last reason ("其他") needs a written explanation.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartReportTest {

    private HeartArea heart;
    private Activity host;

    @Before
    public void setUp() {
        heart = TestSession.start().area(HeartArea.class);
        // The area's report list outlives a single test, so it is emptied here. Otherwise isEmpty
        // and size() == 1 below could count an earlier test's report.
        heart.reports.clear();
        TestSession.login("13800000001");
        // A plain Activity serves only as the launcher; follow then takes the report activity it
        // started.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void reportsWithAReasonAndAsksForTheOtherReasonsText() {
        HeartReportActivity.Companion.startSelf(host, "10002");
        HeartReportActivity report = UiTestSupport.follow(host, HeartReportActivity.class);

        // With this reason chosen and et_content still empty, confirm must stop at the toast and
        // reach no server.
        UiTestSupport.click(report.findViewById(R.id.btn_5));
        UiTestSupport.click(report.findViewById(R.id.btn_confirm));
        assertEquals("请填写举报理由~", ShadowToast.getTextOfLatestToast());
        assertTrue(heart.reports.isEmpty());

        // btn_2 maps to index 1 of the reasons array, so the buttons count from 1 while the array
        // counts from 0.
        UiTestSupport.click(report.findViewById(R.id.btn_2));
        ((EditText) report.findViewById(R.id.et_content)).setText("骂人");
        UiTestSupport.click(report.findViewById(R.id.btn_confirm));
        // The report is sent asynchronously, so the test polls the server list instead of
        // asserting at once.
        UiTestSupport.await(() -> heart.reports.size() == 1);
        JsonObject sent = heart.reports.get(0);
        assertEquals("10002", sent.get("reportedUserId").getAsString());
        assertEquals(report.getResources().getStringArray(R.array.report_heart_reasons)[1], sent.get("reason").getAsString());
        assertEquals("骂人", sent.get("description").getAsString());
    }
}
