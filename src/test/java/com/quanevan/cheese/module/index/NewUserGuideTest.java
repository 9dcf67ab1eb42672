/*
 * Checks the new-user guide without the real home screen. A plain FragmentActivity hosts an
 * IndexStudyView, and its "more" link starts NewUserUsedDescActivity. The test then reads the
 * guide's card list and checks that the share button shows a dialog. No server is configured in
 * this test.
 */
package com.quanevan.cheese.module.index;

import static com.quanevan.cheese.ui.UiTestSupport.click;
import static com.quanevan.cheese.ui.UiTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.index.activity.NewUserUsedDescActivity;
import com.quanevan.cheese.module.index.bean.NewUserUsedDescBean;
import com.quanevan.cheese.module.index.view.IndexStudyView;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home page's study card opens the new-user guide, which lists its cards and shares itself.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserGuideTest {

    @Test
    public void moreOnTheStudyCardOpensTheGuideWithItsCardsAndShare() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexStudyView study = new IndexStudyView(home);
        // The view is given its hosting activity before the click; follow then looks for the guide
        // activity started from home.
        study.setActivity(home);
        home.setContentView(study);

        click(study.findViewById(R.id.tv_study_more));
        NewUserUsedDescActivity guide = follow(home, NewUserUsedDescActivity.class);

        RecyclerView cards = guide.findViewById(R.id.recycler_content);
        @SuppressWarnings("unchecked")
        FasterAdapter<NewUserUsedDescBean> adapter = (FasterAdapter<NewUserUsedDescBean>) cards.getAdapter();
        // The adapter must hold exactly four cards. The first card's path is compared as an int
        // drawable resource id, not as a URL.
        assertEquals(4, adapter.getDataCount());
        assertEquals("找到咨询师", adapter.getListItem(0).getTitle());
        assertEquals(R.drawable.bg_new_user_used_desc1, adapter.getListItem(0).getPath());

        click(guide.findViewById(R.id.img_share));
        // getLatestDialog returns the most recently shown dialog, so the share dialog has to be
        // the last one the click produced.
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotNull(share);
        assertTrue(share.isShowing());
    }
}
