package com.quanevan.cheese.module.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.heart.activity.HeartMainActivity;
import com.quanevan.cheese.module.heart.activity.HeartPourInfoActivity;
import com.quanevan.cheese.module.heart.activity.HeartPourListActivity;
import com.quanevan.cheese.server.HeartArea;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * From the heart home to the list of counsellors one can pour to, and a pour's detail with the random
 * nickname to pour under.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartPourListTest {

    private HeartArea heart;

    @Before
    public void setUp() {
        heart = TestSession.start().area(HeartArea.class);
        TestSession.login("13800000001");
    }

    @Test
    public void listsThePoursAndOpensOnesDetail() {
        HeartMainActivity home = Robolectric.buildActivity(HeartMainActivity.class).setup().get();
        TextView pours = home.findViewById(R.id.tv_pour_more);
        UiTestSupport.await(() -> pours.getText().toString().endsWith("位咨询师可以倾诉"));
        UiTestSupport.click(pours);
        HeartPourInfoActivity detail = HeartPourOrderTest.openFirstPour(UiTestSupport.follow(home, HeartPourListActivity.class));
        assertTrue(heart.codes.size() >= 1);
        assertEquals("周老师", ((TextView) detail.findViewById(R.id.tv_mentor_name)).getText().toString());
        // the mentor's years of practice, as the pour's summary gives them (data/mentors.json)
        assertEquals("精神科心理治疗师/从业" + (java.time.Year.now().getValue() - 2005) + "年", ((TextView) detail.findViewById(R.id.tv_mentor_flag)).getText().toString());
    }
}
