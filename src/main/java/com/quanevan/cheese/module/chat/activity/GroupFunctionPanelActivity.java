/*
 * Lists a group's members in one RecyclerView whose FasterAdapter mixes two row kinds: String rows
 * drawn by GroupMemberTipAdapter as section headers, and GroupMember rows drawn by
 * GroupMemberAdapter. initData2 wires the adapter, hands the group id to the presenter and asks
 * for the first load. The presenter answers through the View2 callbacks: showMemberDetail replaces
 * all rows and showGroupMembers appends a page. Member-row taps come back through
 * GroupMemberActionListener, and a follow-switch event makes the presenter load again.
 */
package com.quanevan.cheese.module.chat.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.module.bean.GroupMemberBean;
import com.quanevan.cheese.module.chat.adapter.GroupMemberAdapter;
import com.quanevan.cheese.module.chat.adapter.GroupMemberTipAdapter;
import com.quanevan.cheese.module.chat.contract.GroupMemberContract;
import com.quanevan.cheese.module.chat.presenter.GroupMemberPresenter;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.ui.activity.UserDetailH5Activity;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a group chat (extra "groupId"): the owner, the managers and the members, each
 * with a follow button; the next page loads at the end of the list.
 */
public class GroupFunctionPanelActivity extends MVPActivity<GroupMemberPresenter>
        implements GroupMemberContract.View2, GroupMemberAdapter.GroupMemberActionListener {

    /**
     * Used by every View2 callback and set only in initData2, so no callback may run before that.
     */
    private FasterAdapter<Object> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_function_panel;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        GroupMemberAdapter memberAdapter = new GroupMemberAdapter();
        memberAdapter.setActionListener(this);
        // Rows are dispatched by class: a String becomes a header row and a GroupMember a member
        // row, so any other row type put in the list must be registered here too.
        adapter = new FasterAdapter.Builder<Object>()
                .register(String.class, new GroupMemberTipAdapter())
                .register(GroupMemberBean.GroupMember.class, memberAdapter)
                .setOnLoadMoreListener(() -> presenter.removeMember())
                .build();
        recyclerView.setAdapter(adapter);
        // The id comes from the launching intent's "groupId" extra, which gives null when the
        // extra is missing, and it is handed over before loadGroupMembers starts the first
        // request.
        presenter.searchMembers(getIntent().getStringExtra("groupId"));
        presenter.loadGroupMembers();
    }

    @Override
    public void showMemberDetail(@Nullable GroupMemberBean.GroupMember owner, @Nullable List<GroupMemberBean.GroupMember> managers,
                                 @Nullable List<GroupMemberBean.GroupMember> members) {
        dismissLoading();
        // Builds header-then-rows sections, skipping the owner when null and a list when null or
        // empty; an owner, two managers and no members give five rows: the owner header, the
        // owner, the managers header and the two managers.
        List<Object> rows = new ArrayList<>();
        if (owner != null) {
            rows.add("群主");
            rows.add(owner);
        }
        if (managers != null && !managers.isEmpty()) {
            rows.add("管理员");
            rows.addAll(managers);
        }
        if (members != null && !members.isEmpty()) {
            rows.add("成员");
            rows.addAll(members);
        }
        // fillItems replaces whatever was shown, unlike appendItems in showGroupMembers.
        adapter.fillItems(rows, null);
    }

    @Override
    public void showGroupMembers(@Nullable List<GroupMemberBean.GroupMember> list) {
        // A null or empty page is taken as the end of the list.
        if (list == null || list.isEmpty()) {
            adapter.showNoMore();
            return;
        }
        adapter.appendItems(new ArrayList<>(list), null);
    }

    @Override
    public void showEmpty() {
        adapter.setEmptyEnabled(true);
    }

    @Override
    public void showLoadError(@Nullable Throwable error) {
        dismissLoading();
        adapter.loadMoreFailure();
    }

    @Override
    public void showSaveError(@Nullable Throwable error) {
        // A null error gives the toast a null text.
        showToast(error == null ? null : error.getMessage());
    }

    @Override
    public void onFollowClick(long userId) {
        presenter.deleteMember(userId);
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // A follow from this list redraws it with the new follow state.
        if ("user_follow_switch".equals(event.tag)) {
            presenter.loadGroupMembers();
        }
    }

    @Override
    public void onContainerClick(long userId, int isMentorAnchor) {
        // Only the value 1 opens the mentor page; every other value opens the user page.
        if (isMentorAnchor == 1) {
            MentorDetailActivity.start(this, null, String.valueOf(userId));
        } else {
            UserDetailH5Activity.launch(this, userId);
        }
    }
}
