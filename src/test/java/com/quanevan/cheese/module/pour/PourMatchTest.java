package com.quanevan.cheese.module.pour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.mine.MineTestSupport;
import com.quanevan.cheese.module.pour.activity.PourChatRoomAgoraActivity;
import com.quanevan.cheese.module.pour.activity.PourSelectMentorActivity;
import com.quanevan.cheese.module.pour.activity.PublishPourWaitActivity;
import com.quanevan.cheese.module.pour.bean.CouponItem;
import com.quanevan.cheese.module.pour.bean.PourMentorBannerBean;
import com.quanevan.cheese.module.pour.bean.PourSelectMentorItemBean;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.module.pour.bean.ValidPourBean;
import com.quanevan.cheese.module.pour.contract.PourHomeContract;
import com.quanevan.cheese.module.pour.presenter.PourPresenter;
import com.quanevan.cheese.server.MineArea;
import com.quanevan.cheese.server.PourArea;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Year;
import java.util.List;

/**
 * Wait for mentors to sign up and the mentors who signed up: the waiting screen follows the
 * pour on the server, the sign-up list shows the mentor who signed up with the mentor's figures,
 * whose page, opened from the list, calls the mentor for the pour, and a pour that times out gives
 * its coupon back.
 */
@RunWith(RobolectricTestRunner.class)
public class PourMatchTest {

    private static class PourScreen extends QuietMvpView implements PourHomeContract.View2 {
        PublishPourDetailsBean published;
        @Override public void showStrategyList(List<AreasExpertiseStrategyBean> body) { }
        @Override public void showCouponList(List<CouponItem> body) { }
        @Override public void showUnusedCoupons(List<CouponItem> body) { }
        @Override public void showMentorBanners(List<PourMentorBannerBean> body) { }
        @Override public void showPourDetails(PublishPourDetailsBean body) { published = body; }
    }

    @Test
    public void aMentorWhoSignsUpIsListedForTheUser() {
        TestSession.login("13800000001");
        PourArea pour = TestSession.start().area(PourArea.class);
        TestSession.start().area(MineArea.class).walletOf(App.user.getId()).balance = 100;
        String couponId = pour.coupons.stream().filter(c -> c.userId == App.user.getId() && c.type == 1 && c.status == 0).findFirst().get().id;
        PourScreen form = new PourScreen();
        PourPresenter presenter = new PourPresenter();
        presenter.attachView(form);
        presenter.submitPourOrder(0, "1.0", couponId, "情绪压力");
        UiTestSupport.await(() -> form.published != null);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PublishPourWaitActivity.start(host, form.published, -1);
        ActivityController<PublishPourWaitActivity> wait = Robolectric.buildActivity(PublishPourWaitActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // the waiting screen polls the pour: the mentors told of it, nobody signed up yet
        UiTestSupport.await(() -> "1".equals(((TextView) wait.get().findViewById(R.id.tv_number)).getText().toString()));
        // its 取消 can be tapped while it waits
        UiTestSupport.reachable(wait.get().findViewById(R.id.tv_cancel));
        wait.pause().stop().destroy();

        // a mentor signs up; the home's pour bar opens the sign-up list (IndexPourOutView)
        pour.signUp(form.published.getId(), 20001);
        PourSelectMentorActivity.start(host, form.published, "1", -1);
        PourSelectMentorActivity select = UiTestSupport.follow(host, PourSelectMentorActivity.class);
        RecyclerView list = select.findViewById(R.id.recycler_content);
        @SuppressWarnings("unchecked")
        FasterAdapter<PourSelectMentorItemBean> mentors = (FasterAdapter<PourSelectMentorItemBean>) list.getAdapter();
        UiTestSupport.await(() -> mentors.getDataCount() == 1);
        assertEquals("林老师", mentors.getItem(0).getNickname());
        MineTestSupport.layOut(list);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("倾听 320人  接通率 96%", ((TextView) row.findViewById(R.id.introduction)).getText().toString());
        assertEquals(String.valueOf(Year.now().getValue() - 1985), ((TextView) row.findViewById(R.id.tv_sex)).getText().toString());
        // the mentor's page opened from the list calls the mentor for this pour
        UiTestSupport.click(row);
        MentorDetailActivity page = UiTestSupport.follow(select, MentorDetailActivity.class);
        UiTestSupport.await(() -> "林老师".equals(((TextView) page.findViewById(R.id.tv_mentor_name)).getText().toString()));
        UiTestSupport.click(page.findViewById(R.id.rl_bottom_pour));
        UiTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PourChatRoomAgoraActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // nobody is called within the sign-up and choosing time: the pour times out and its coupon comes back for the next pour
        pour.pours.get(form.published.getId()).createdAt -= 6 * 60 * 1000;
        ValidPourBean[] again = new ValidPourBean[1];
        presenter.validatePourDetails("1.0", couponId, bean -> again[0] = bean);
        UiTestSupport.await(() -> again[0] != null);
        assertTrue(again[0].isOrder());
        assertEquals(PourArea.TIMED_OUT, pour.pours.get(form.published.getId()).status);
    }
}
