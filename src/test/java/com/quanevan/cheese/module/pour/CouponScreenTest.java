/*
 * Checks the "my coupons" screen against the session's server. It logs a user in, builds the
 * coupon activity, picks out the fragment whose "status" argument is 0, waits for that tab's
 * adapter to hold four coupons and checks their order by status. It then lays the list out, taps
 * "use now" on the pour coupon and expects the screen to have started the pour form.
 */
package com.quanevan.cheese.module.pour;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.pour.activity.CouponActivity;
import com.quanevan.cheese.module.pour.activity.CouponFragment;
import com.quanevan.cheese.module.pour.activity.PublishPourActivity;
import com.quanevan.cheese.module.pour.bean.CouponItem;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My coupons: the "all" tab lists every coupon of the user, usable first, and using a pour
 * coupon opens the pour form.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponScreenTest {

    @Test
    public void myCouponsAreListedAndAPourCouponOpensThePourForm() {
        // Logging in comes first so the session's user is already set when the screen is built and
        // its tabs load.
        TestSession.login("13800000001");
        CouponActivity screen = Robolectric.buildActivity(CouponActivity.class).setup().get();
        CouponFragment all = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The tabs are told apart only by their "status" argument. If no fragment has 0, `all`
            // stays null and the next line throws a NullPointerException.
            if (f instanceof CouponFragment && f.getArguments().getInt("status") == 0) all = (CouponFragment) f;
        }
        RecyclerView list = all.getView().findViewById(R.id.recycler_content);
        @SuppressWarnings("unchecked")
        FasterAdapter<CouponItem> coupons = (FasterAdapter<CouponItem>) list.getAdapter();
        // The list fills asynchronously, so the test polls until the adapter reports four items
        // instead of reading it at once.
        UiTestSupport.await(() -> coupons.getDataCount() == 4);
        // Item 0 with status 0 and item 3 with status 2 check that usable coupons are listed
        // before the others.
        assertEquals(0, coupons.getItem(0).getStatus());
        assertEquals(2, coupons.getItem(3).getStatus());

        // A RecyclerView creates view holders only after it is measured and laid out. Without
        // this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The pour coupon is told apart by type 1. If item 0 has another type, for example 3,
        // position 1 is tapped.
        int pourCoupon = coupons.getItem(0).getType() == 1 ? 0 : 1;
        UiTestSupport.click(list.findViewHolderForAdapterPosition(pourCoupon).itemView.findViewById(R.id.tv_use_now));
        UiTestSupport.follow(screen, PublishPourActivity.class);
    }
}
