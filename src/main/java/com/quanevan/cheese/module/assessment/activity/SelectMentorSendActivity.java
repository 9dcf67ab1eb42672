/*
 * Lists chat sessions, lets the user narrow them by typing in a search box, and sends an
 * assessment share to whichever session is tapped. start packs the share URL, name, order id and
 * assessment id into the intent, and initData2 reads them back after setting up the list, adapter
 * and text watcher, and only then asks the inherited presenter to load data. Sessions arrive
 * through the onMentorsLoaded callback and are kept in mentorList as the unfiltered source, and
 * each edit of the search box rebuilds the shown rows from it. A tap calls
 * AssessmentShareUtils.shareToMentor, and on success it posts a refresh event and opens a chat
 * screen chosen by session type.
 */
package com.quanevan.cheese.module.assessment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.base.ResultCallback;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.assessment.adapter.MentorListPresenter;
import com.quanevan.cheese.module.assessment.contract.MentorSendContract;
import com.quanevan.cheese.module.assessment.presenter.MentorSendPresenter;
import com.quanevan.cheese.module.chat.activity.C2CChatActivity;
import com.quanevan.cheese.module.chat.activity.FaceCustomChatActivity;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.chat.conversation.BaseConversation;
import com.quanevan.cheese.utils.AssessmentShareUtils;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for two presenters: MentorListPresenter renders rows and reports taps, and
 * the inherited MentorSendPresenter is started from initData2.
 */
@SuppressLint("NonConstantResourceId")
public class SelectMentorSendActivity extends MVPActivity<MentorSendPresenter> implements MentorListPresenter.MentorListView, MentorSendContract.MentorSendView {
    /**
     * Filled by SelectMentorSendActivity_ViewBinding from R.id.recycler_content and set back to
     * null on unbind.
     */
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    /**
     * Search box; every text change re-runs filterMentors with its trimmed contents.
     */
    @BindView(R.id.et_content)
    EditText editText;

    /**
     * Built with no options; rows are always replaced through RecyclerUtils.setItems together with
     * mentorListPresenter.
     */
    private FasterAdapter<BaseConversation> adapter;
    private MentorListPresenter mentorListPresenter;
    public static final String EXTRA_SHARE_URL = "extra_share_url";
    private String shareUrl;

    public static final String EXTRA_SHARE_NAME = "extra_share_name";
    private String shareName;

    public static final String EXTRA_SHARE_ORDER_ID = "extra_share_order_id";
    private String orderId;

    public static final String EXTRA_SHARE_ASSESS_ID = "extra_share_assess_id";
    /**
     * Holds -1 when the launching intent carried no assessment id.
     */
    private long assessId;

    /**
     * Takes an Activity, not any Context, because overridePendingTransition exists only on
     * Activity.
     */
    public static void start(Activity activity, String shareUrl, String orderId, long assessId, String shareName) {
        Intent intent = new Intent(activity, SelectMentorSendActivity.class);
        intent.putExtra(EXTRA_SHARE_URL, shareUrl);
        intent.putExtra(EXTRA_SHARE_NAME, shareName);
        intent.putExtra(EXTRA_SHARE_ORDER_ID, orderId);
        intent.putExtra(EXTRA_SHARE_ASSESS_ID, assessId);
        activity.startActivity(intent);
        // Called right after startActivity so the slide animation applies to this launch.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_mentor_send;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerContent.setHasFixedSize(true);

        mentorListPresenter = new MentorListPresenter();
        // Registers this activity so that row taps reach onMentorClick.
        mentorListPresenter.setListener(this);

        adapter = new FasterAdapter.Builder<BaseConversation>().build();
        recyclerContent.setAdapter(adapter);

        Intent intent = getIntent();
        shareUrl = intent.getStringExtra(EXTRA_SHARE_URL);
        shareName = getIntent().getStringExtra(EXTRA_SHARE_NAME);
        orderId = getIntent().getStringExtra(EXTRA_SHARE_ORDER_ID);
        // -1 is the fallback when the extra is absent.
        assessId = getIntent().getLongExtra(EXTRA_SHARE_ASSESS_ID, -1);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s and trims it, so "  ab " filters by "ab" and a
                // whitespace-only entry counts as empty and restores the full list.
                String keyword = editText.getText().toString().trim();
                filterMentors(keyword);
            }
        });

        // Runs last so the views, adapter and share extras are ready before any result comes back.
        presenter.initData();
    }

    /**
     * Unfiltered source list; null until onMentorsLoaded runs, and filtering builds new lists
     * without changing it.
     */
    private List<BaseConversation> mentorList;

    // Shows all sessions for an empty keyword, otherwise only those whose title contains it.
    private void filterMentors(String keyword) {
        // Before data is loaded, or when none came back, typing leaves the shown list unchanged.
        if (mentorList == null || mentorList.isEmpty()) {
            return;
        }

        // An empty keyword restores every session.
        if(keyword.equals("")){
            RecyclerUtils.setItems(mentorList, mentorListPresenter, adapter);
        }else {
            List<BaseConversation> chatSessions = new ArrayList<>();
            if (!mentorList.isEmpty()) {
                for (BaseConversation session : mentorList) {
                    // Case-sensitive substring match: keyword "Li" keeps "Lisa" and "Ali" but
                    // drops "lisa".
                    if (session.getTitle().contains(keyword)) {
                        chatSessions.add(session);
                    }
                }
                RecyclerUtils.setItems(chatSessions, mentorListPresenter, adapter);
            }
        }
    }

    @Override
    public void onMentorsLoaded(@Nullable List<BaseConversation> mentors) {
        // A null result becomes an empty list so the field is never left null after loading.
        this.mentorList = mentors != null ? mentors : new ArrayList<BaseConversation>();
        RecyclerUtils.setItems(this.mentorList, mentorListPresenter, adapter);
    }

    @Override
    public void onMentorClick(int position, final BaseConversation mentor) {
        // The tapped session's IM account is the share recipient; the other four values come from
        // the launching intent.
        AssessmentShareUtils.shareToMentor(shareUrl, shareName, orderId, assessId, mentor.getImAccount(), new ResultCallback() {
            @Override
            public void call(Object obj) {
                // The callback's result is unboxed as a Boolean success flag.
                boolean success = (boolean) obj;
                if (success) {
                    // The event is posted before any chat screen opens, and for every session
                    // type.
                    EventPoster.post("refresh_main_msg_indicator");
                    // After a successful share, open the chat that fits the session type.
                    if ("C2C".equals(mentor.getType())) {
                        // Clears the session's draft before the chat opens.
                        mentor.setDraft("");
                        if (mentor.isAssistant()) {
                            // Assistant sessions are checked first, so they win even when
                            // getUserType() is 1.
                            FaceCustomChatActivity.start(SelectMentorSendActivity.this, mentor.getImAccount(), mentor.getTitle(), 2);
                        } else if (mentor.getUserType() == 1) {
                            // Any exception from opening the mentor chat is printed and swallowed,
                            // leaving this screen open.
                            try {
                                FaceMentorChatActivity.start(SelectMentorSendActivity.this, mentor.getImAccount());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (mentor.getImAccount() != null && !mentor.getImAccount().equals("")) {
                            // Runs only when the IM account is non-null and non-empty; otherwise
                            // nothing opens.
                            C2CChatActivity.start(SelectMentorSendActivity.this, mentor.getImAccount(), false);
                        }
                    }
                }
            }
        });
    }
}
