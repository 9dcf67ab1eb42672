/*
 * Lists up to five reviews of a mentor in a vertical list with thin dividers, plus a "more" link.
 * setPageData fills the list. setMentorDetailsInfoBean supplies the mentor id and IM account that
 * the link uses, and setActivity supplies the activity it starts from. A tap on the link opens the
 * full comment list and, for a logged-in user, also sends a FollowMessages unfollow message to the
 * mentor's IM account.
 */
package com.quanevan.cheese.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.adapter.MentorEvaluateAdapter;
import com.quanevan.cheese.module.consult.activity.CommentListActivity;
import com.quanevan.cheese.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.cheese.module.consult.bean.MentorsEvaluateV2Bean;
import com.quanevan.cheese.utils.FollowMessages;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MentorDetailEvaluateView extends LinearLayout {
    @BindView(R.id.rv_evaluate)
    DisableRecyclerView rvEvaluate;
    @BindView(R.id.tv_evaluate_more)
    TextView tvEvaluateMore;

    Context context;
    private MentorEvaluateAdapter evaluateHelper;
    private FasterAdapter<MentorsEvaluateV2Bean> evaluateAdapter;
    private FragmentActivity activity;
    private MentorDetailsInfoBean mentorInfo;

    public MentorDetailEvaluateView(Context context) {
        this(context, null);
    }

    public MentorDetailEvaluateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorDetailEvaluateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_mentor_detail_evaluate, this);
        ButterKnife.bind(this);

        evaluateHelper = new MentorEvaluateAdapter();
        rvEvaluate.setHasFixedSize(true);
        rvEvaluate.setLayoutManager(new LinearLayoutManager(context));
        // Dividers have a bottom height of 2 and the color_eeeeee colour.
        LinearItemDecoration itemDecoration = new LinearItemDecoration.Builder()
                .setBottomHeight(2)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .build();
        rvEvaluate.addItemDecoration(itemDecoration);
        // No item click listener is set, so review rows do not react to taps here.
        evaluateAdapter = new FasterAdapter.Builder<MentorsEvaluateV2Bean>().build();
        rvEvaluate.setAdapter(evaluateAdapter);
    }

    @OnClick(R.id.tv_evaluate_more)
    void onClick() {
        // Without mentor info a tap does nothing: no comment list and no message.
        if (mentorInfo != null) {
            CommentListActivity.start(activity, mentorInfo.getMentorId());
        }
        // The message is sent after the comment list is started and only needs login and a
        // non-null IM account, not a successful start.
        if (App.isLogin() && mentorInfo != null && mentorInfo.getImAccount() != null) {
            FollowMessages.sendUnfollowMessage(mentorInfo.getImAccount());
        }
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setMentorDetailsInfoBean(MentorDetailsInfoBean mentorInfo) {
        this.mentorInfo = mentorInfo;
    }

    public void setPageData(List<MentorsEvaluateV2Bean> mentorsEvaluates) {
        // The threshold is 5 inclusive, unlike the album strip: 5 reviews show all 5 with the
        // link, and 4 show all 4. The else branch leaves the link's visibility as the layout or an
        // earlier call set it. A null list throws.
        if (mentorsEvaluates.size() >= 5) {
            tvEvaluateMore.setVisibility(VISIBLE);
            RecyclerUtils.setItems(mentorsEvaluates.subList(0, 5), evaluateHelper, evaluateAdapter);
        } else {
            RecyclerUtils.setItems(mentorsEvaluates, evaluateHelper, evaluateAdapter);
        }
    }
}
