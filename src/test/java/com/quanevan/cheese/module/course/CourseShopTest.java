/*
 * Exercises the course shop screens under Robolectric against the test server: it signs a user in,
 * builds an activity, polls with await until asynchronous loads have filled the views, and then
 * clicks through. Each purchase is checked from two sides, in the UI (a toast or the next started
 * activity) and in the server's CourseArea or MineArea records. Tests that change a wallet restore
 * the seeded balance in a finally block, because other test classes sign the same user in and
 * count on it. tearDown clears the signed-in user after every test.
 */
package com.quanevan.cheese.module.course;

import static com.quanevan.cheese.module.course.CourseTest.course;
import static com.quanevan.cheese.module.course.CourseTest.signInWithCourseToken;
import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.layOut;
import static com.quanevan.cheese.module.mine.MineTestSupport.mine;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.course.activity.CourseMainActivity;
import com.quanevan.cheese.module.course.activity.CoursePackageDetailsActivity;
import com.quanevan.cheese.module.course.activity.MineCourseActivity;
import com.quanevan.cheese.module.course.bean.CourseBean;
import com.quanevan.cheese.server.MineArea;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The course shop against the stand-in server: the course home, a package bought with the
 * balance or left unpaid with Alipay, or given, and my courses.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseShopTest {

    @After
    public void tearDown() {
        // Clears the signed-in user so the next test's signIn does not start from a leftover
        // token.
        App.clearUserDate();
    }

    @Test
    public void theCourseHomeListsEachCategoryAndOpensAPackage() throws Exception {
        signIn(10001);
        CourseMainActivity activity = Robolectric.buildActivity(CourseMainActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_content);
        // The home list holds two rows, one for each category in the server's answer.
        await(() -> rows.getAdapter().getItemCount() == 2);
        layOut(rows);
        RecyclerView courses = rows.getChildAt(0).findViewById(R.id.recycler_content);
        // A category row shows its courses in either a vertical or a horizontal list, so whichever
        // one has items is used.
        if (courses.getAdapter() == null || courses.getAdapter().getItemCount() == 0) {
            courses = rows.getChildAt(0).findViewById(R.id.recycler_content_hor);
        }
        // layOut gives the list its child views; without it getChildAt(0) has nothing to click.
        layOut(courses);
        click(courses.getChildAt(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoursePackageDetailsActivity.class.getName(), next.getComponent().getClassName());
        CourseBean bean = next.getParcelableExtra("extra_course_info");
        // The first course of the first category carries package 501.
        assertEquals(501, bean.getTargetId());

        // the assessment's 专题精品 opens a package by its id: its lessons are listed once and a
        // lesson tapped (a moment later: taps are throttled) goes to the player with the package
        CoursePackageDetailsActivity.Companion.startSelf(activity, 801L);
        // startSelf only records the intent on the shadow activity, so the activity is built from
        // that same intent and receives its extras.
        CoursePackageDetailsActivity byId = Robolectric.buildActivity(CoursePackageDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView lessons = byId.findViewById(R.id.recycler_course_list);
        // The wait needs both the lesson count and the discount label, because each of them is
        // filled from a separate reply.
        await(() -> ((com.quanevan.cheese.widget.recycler.adapter.FasterAdapter<?>) lessons.getAdapter()).getDataCount() == 2
                && "限时免费".equals(String.valueOf(((android.widget.TextView) byId.findViewById(R.id.tv_discount_money)).getText())));
        assertEquals(android.view.View.GONE, byId.findViewById(R.id.ll_free_container).getVisibility());
        layOut(lessons);
        Thread.sleep(1100);
        click(lessons.getChildAt(0).findViewById(R.id.fl_container));
        // The default of 0 means a missing extra fails the assertion instead of passing by
        // accident.
        assertEquals(801L, shadowOf(byId).getNextStartedActivity().getLongExtra("extra_package_id", 0));
    }

    /** A package opened from the catalogue's row, as HighQualityCourseActivity and the course home open it. */
    private static CoursePackageDetailsActivity openPackage(long id) {
        // Fetches the first catalogue page of 20 rows with the same API call the app uses, so the
        // intent carries a real row bean rather than one built by hand.
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("thisPage", 1);
        params.put("limit", 20);
        CourseBean row = null;
        for (CourseBean bean : com.quanevan.cheese.network.RetrofitClient.getCourseApi()
                .getClassifySubjectList(params, App.user.getAuthorization()).blockingFirst().getData()) {
            // row ends up as the bean whose target id equals the requested id.
            if (bean.getTargetId() == id) {
                row = bean;
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePackageDetailsActivity.class)
                .putExtra("extra_course_info", row);
        CoursePackageDetailsActivity activity = Robolectric.buildActivity(CoursePackageDetailsActivity.class, intent).setup().get();
        // The buy button's label only ends with the price suffix after the package details have
        // loaded, so callers can click it as soon as this returns.
        await(() -> String.valueOf(((android.widget.TextView) activity.findViewById(R.id.tv_buy_course)).getText()).endsWith("元购买"));
        return activity;
    }

    @Test
    public void aPackageBoughtWithTheBalanceIsTheUsersAndTheBalanceIsDebited() {
        // 10002: 10001 is a member, whose page shows no buy button
        signInWithCourseToken(10002);
        // The wallet is the server's own object, so writing to its balance changes what the server
        // answers next.
        MineArea.Wallet wallet = mine().walletOf(10002);
        double seeded = wallet.balance;
        // 100 is chosen so the result can be traced: the package costs 59, so 100 − 59 = 41 is
        // left afterwards.
        wallet.balance = 100;
        try {
            CoursePackageDetailsActivity activity = openPackage(502);
            // The user must not own the package beforehand, or the ownership assertion after
            // buying would prove nothing.
            assertFalse(course().hasBought(10002, 502));

            click(activity.findViewById(R.id.tv_buy_course));
            // the buy dialog follows the balance request (and its loading dialog)
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.switchview_balance) != null);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            // its window is transparent: the dialog's root draws its panel, its words not over the page's
            assertNotNull(((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getBackground());
            ((SwitchButton) dialog.findViewById(R.id.switchview_balance)).setChecked(true);
            // With the balance switch on, confirming pays from the wallet rather than through a
            // payment provider.
            click(dialog.findViewById(R.id.btn_confirm));
            await(() -> "课程购买成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(course().hasBought(10002, 502));
            // 100 − 59 = 41.
            assertEquals(41, wallet.balance, 0.001);
        } finally {
            // other tests sign 10002 in with its seeded balance
            wallet.balance = seeded;
        }
    }

    @Test
    public void aPackagePaidWithAlipayStaysUnboughtUntilThePaymentIsConfirmed() {
        // 502: course/CourseTest counts on 10002 not owning 501
        signInWithCourseToken(10002);
        CoursePackageDetailsActivity activity = openPackage(502);
        click(activity.findViewById(R.id.tv_buy_course));
        // the buy dialog follows the balance request (and its loading dialog)
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.switchview_balance) != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Alipay is picked first and then confirmed, which only creates an order; the server keeps
        // it unpaid.
        click(dialog.findViewById(R.id.btn_pay_alipay));
        click(dialog.findViewById(R.id.btn_confirm));
        // The order number is the only sign that the order was placed, since no payment result
        // comes back to the app.
        await(() -> course().lastOrderNo(10002) != null);
        String orderNo = course().lastOrderNo(10002);
        assertFalse(course().hasBought(10002, 502));
        // pay marks the order as paid on the server, returning true, and only after that does the
        // package count as owned.
        assertTrue(course().pay(orderNo));
        assertTrue(course().hasBought(10002, 502));
    }

    @Test
    public void myCoursesListTheBoughtPackagesAndOpenThem() {
        signInWithCourseToken(10001);
        MineCourseActivity activity = Robolectric.buildActivity(MineCourseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_content);
        // rows of data, not the empty view the list shows while it loads
        await(() -> !((com.quanevan.cheese.widget.recycler.adapter.FasterAdapter<?>) list.getAdapter()).getList().isEmpty());
        layOut(list);
        // the footer's 发现好课 is a finger's size
        assertTrue(activity.findViewById(R.id.img_discover1).getHeight() >= com.quanevan.cheese.utils.DensityUtils.dpToPx(48));
        // The first row is a bought package, and clicking it should open that package's details.
        click(list.getChildAt(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CoursePackageDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void twoCopiesGivenAreBoughtWithTheBalanceAndListedToGive() {
        // 10002: the seeded courses to give of 10001 are counted by mine/CourseGiveTest
        signInWithCourseToken(10002);
        MineArea.Wallet wallet = mine().walletOf(10002);
        double seeded = wallet.balance;
        // 200 covers two copies at 59 each: 200 − 2 × 59 = 82 is left afterwards.
        wallet.balance = 200;
        try {
            CoursePackageDetailsActivity activity = openPackage(502);
            // The gift icon opens a quantity dialog that starts at 1.
            click(activity.findViewById(R.id.img_course_gift));
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("1", String.valueOf(((android.widget.TextView) dialog.findViewById(R.id.tv_number)).getText()));
            // Each tap on the add icon raises the quantity by one, from 1 to 2 here.
            click(dialog.findViewById(R.id.img_add));
            assertEquals("2", String.valueOf(((android.widget.TextView) dialog.findViewById(R.id.tv_number)).getText()));
            click(dialog.findViewById(R.id.btn_confirm));
            await(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(200 - 2 * 59, wallet.balance, 0.001);
            // After a gift purchase the app opens CourseGiveActivity, where the bought copies are
            // listed to give.
            assertEquals(com.quanevan.cheese.module.mine.activity.CourseGiveActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restored even when an assertion fails, so the next test sees the seeded balance.
            wallet.balance = seeded;
        }
    }
}
