/*
 * A home-page block that lists recommended mentors, with a "more" link that calls
 * MentorListFragment.openHomePager. setPageData hands the list to RecyclerUtils.setItems together
 * with the presenter and the FasterAdapter. A row tap opens the mentor's detail screen. The
 * presenter reports message, call and heart actions back to this view, which opens a heart room or
 * a chat screen. Every launch uses the activity field, so setActivity must be called first.
 */
package com.quanevan.cheese.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.consult.MentorListFragment;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.heart.helper.HeartRoomEntry;
import com.quanevan.cheese.module.index.adapter.MentorListAdapter;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.manu.mdatepicker.Util;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class IndexReCommendMentorView extends LinearLayout implements MentorListAdapter.OnMentorActionListener, FasterAdapter.OnItemClickListener2 {
    @BindView(R.id.rv_tutor_recommendation)
    DisableRecyclerView rvTutorRecommendation;
    Context context;
    private MentorListAdapter presenter;
    private FasterAdapter<MentorsV2Bean> adapter;
    private FragmentActivity activity;

    public IndexReCommendMentorView(Context context) {
        this(context, null);
    }

    public IndexReCommendMentorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexReCommendMentorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_index_recommend_mentor, this);
        ButterKnife.bind(this);

        rvTutorRecommendation.setHasFixedSize(true);
        rvTutorRecommendation.setLayoutManager(new LinearLayoutManager(getContext()));
        presenter = new MentorListAdapter();
        // Detailed stats are turned on only when Util.getScreenWidth returns at least 380; for
        // example, 360 turns them off.
        presenter.setDetailedStats(Util.getScreenWidth(context) >= 380.0F);
        presenter.setListener(this);
        adapter = new FasterAdapter.Builder<MentorsV2Bean>().setOnItemClickListener(this).build();
        rvTutorRecommendation.setAdapter(adapter);
    }

    public void setPageData(List<MentorsV2Bean> bean) {
        RecyclerUtils.setItems(bean, presenter, adapter);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    @OnClick(R.id.tv_tutor_recommendation_more)
    void onClick() {
        MentorListFragment.openHomePager();
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        // Reads the row from the adapter passed to the listener, cast to the bean type.
        MentorsV2Bean bean = (MentorsV2Bean) adapter.getItem(position);
        // The numeric user id is passed as a string.
        MentorDetailActivity.start(activity, bean, String.valueOf(bean.getUserId()));
    }

    @Override
    public void onMessage(MentorsV2Bean model) {
        // Logged-out users are sent to login. Otherwise a mentor with a room goes into that heart
        // room, and one without a room goes to chat by IM account.
        if (App.isLogin()) {
            if (model.getRoom() != null) {
                HeartRoomEntry.enterRoom(activity, model.getRoom().formatPourBean());
            } else {
                FaceMentorChatActivity.start(activity, model.getImAccount());
            }
        } else {
            LoginActivity.startLoginFrom(activity);
        }
    }

    @Override
    public void onCall(MentorsV2Bean model) {
        // Opens the chat with show status 1; unlike onMessage, there is no login check.
        FaceMentorChatActivity.startWithShowStatus(activity, model.getImAccount(), 1);
    }

    @Override
    public void onHeartClick(MentorsV2Bean model) {
        // Enters the mentor's room directly, with no login check and no room check.
        HeartRoomEntry.enterRoom(activity, model.getRoom().formatPourBean());
    }
}
