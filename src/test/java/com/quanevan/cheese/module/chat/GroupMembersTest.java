/*
 * Drives GroupMemberPresenter through a recording MembersView. searchMembers is given
 * group_100001, and loadGroupMembers then delivers the owner, managers and members through
 * showMemberDetail. removeMember must end in showGroupMembers with an empty page.
 * deleteMember(10002) is followed by dismissLoading, and a reload then shows the changed follow
 * status. The calls must come in this order, because each await reads a field that the step before
 * it fills.
 */
package com.quanevan.cheese.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quanevan.cheese.module.bean.GroupMemberBean;
import com.quanevan.cheese.module.chat.contract.GroupMemberContract;
import com.quanevan.cheese.module.chat.presenter.GroupMemberPresenter;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.transform.LifecycleTransformer;
import com.quanevan.cheese.ui.UiTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.reactivex.Observable;

/**
 * A group's members as GroupMemberPresenter loads them: the owner apart from the managers and
 * the members, the next page asked for the same group, and following a member.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {

    /**
     * One recording view for each test instance, attached to the presenter in the test.
     */
    private final MembersView view = new MembersView();
    private Accounts.User me;

    @Before
    public void setUp() {
        TestSession.start();
        me = TestSession.login("13800000001");
    }

    @Test
    public void splitsOwnerFromMembersPagesOnAndFollows() {
        GroupMemberPresenter presenter = new GroupMemberPresenter();
        presenter.attachView(view);
        // The group id is set before loadGroupMembers, which loads the members for it.
        presenter.searchMembers("group_100001");
        presenter.loadGroupMembers();
        UiTestSupport.await(() -> view.members != null);
        // The owner is user 20001, given apart from both member lists; there are no managers.
        assertEquals(20001, view.owner.getUserId());
        assertTrue(view.managers.isEmpty());
        assertEquals(2, view.members.size());
        // The logged-in user comes first among the members, with 2 fans from the seeded data.
        assertEquals(me.id, view.members.get(0).getUserId());
        assertEquals(2, view.members.get(0).getFans());

        // The wait ends on either a page or an error, so a failed request cannot hang it. The
        // error must stay null, and the page must be empty because the first load already held
        // every member.
        presenter.removeMember();
        UiTestSupport.await(() -> view.nextPage != null || view.error != null);
        assertNull(view.error);
        assertTrue(view.nextPage.isEmpty());

        // The wait ends when the view's dismissLoading is called, which sets followDone.
        presenter.deleteMember(10002);
        UiTestSupport.await(() -> view.followDone);
        // The list is cleared, so the await below waits for the reload instead of passing on the
        // old list.
        view.members = null;
        presenter.loadGroupMembers();
        UiTestSupport.await(() -> view.members != null);
        // Position 1 follows the logged-in user at 0, and its follow status must now be 1.
        assertEquals(1, view.members.get(1).getFollowStatus());
    }

    /** The member list as the presenter sees it; it records what it is shown. */
    private static class MembersView implements GroupMemberContract.View2 {
        GroupMemberBean.GroupMember owner;
        List<GroupMemberBean.GroupMember> managers;
        List<GroupMemberBean.GroupMember> members;
        List<GroupMemberBean.GroupMember> nextPage;
        Throwable error;
        boolean followDone;

        /**
         * The owner and both lists arrive in one call; each is kept for the assertions.
         */
        @Override public void showMemberDetail(GroupMemberBean.GroupMember selected, List<GroupMemberBean.GroupMember> onDuty,
                                               List<GroupMemberBean.GroupMember> offDuty) {
            owner = selected;
            managers = onDuty;
            members = offDuty;
        }
        @Override public void showGroupMembers(List<GroupMemberBean.GroupMember> list) { nextPage = list; }
        @Override public void showEmpty() { }
        /**
         * Load and save errors share one field, so the null check catches either one.
         */
        @Override public void showLoadError(Throwable e) { error = e; }
        @Override public void showSaveError(Throwable e) { error = e; }
        @Override public void close() { }
        @Override public void finishView() { }
        @Override public void showToast(String message) { }
        @Override public void showLoading(String message) { }
        /**
         * dismissLoading is the only signal the test reads that the call on 10002 finished.
         */
        @Override public void dismissLoading() { followDone = true; }
        @Override public void showFullLoading(String message) { }
        @Override public void dismissFullLoading() { }
        @Override public void showMessage(String message) { }
        @Override public <T> LifecycleTransformer<T> bindUntilEvent(int event) { return new LifecycleTransformer<>(Observable.never()); }
        @Override public <T> LifecycleTransformer<T> bindToDestroy() { return new LifecycleTransformer<>(Observable.never()); }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
    }
}
