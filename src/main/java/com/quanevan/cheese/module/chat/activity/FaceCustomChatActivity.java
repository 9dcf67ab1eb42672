/*
 * Runs a one-to-one chat with a support operator on top of BaseChatActivity, using a
 * MentorChatFragment. The launcher puts the operator's IM account, a title and a type into the
 * intent. initData2 reads the type to label the top-right text button and tells the server the
 * chat has started. On back, the activity posts a read event, saves the typed text as a draft on
 * the conversation and finishes; the text button either opens the operator list or reports the
 * operator.
 */
package com.quanevan.cheese.module.chat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.TypeInfo;
import com.quanevan.cheese.module.chat.bean.InputDraftBean;
import com.quanevan.cheese.module.chat.fragment.BaseChatFragment;
import com.quanevan.cheese.module.chat.fragment.MentorChatFragment;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.ReportActivity;
import com.quanevan.cheese.utils.Logger;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人工客服
 *
 */
@SuppressLint("NonConstantResourceId")
public class FaceCustomChatActivity extends BaseChatActivity {
    public static final String EXTRA_TYPE = "extra_type";

    /**
     * A non-Activity context gets FLAG_ACTIVITY_NEW_TASK, which Android needs when an activity is
     * started outside an activity task; setFlags replaces any flags already on the intent. Only
     * Activity callers get the slide transition.
     */
    public static void start(Context context, String targetId, String title, int type) {
        Logger.debug("FaceUserChat", targetId, title);

        Intent intent = new Intent(context, FaceCustomChatActivity.class);
        intent.putExtra("im_account", targetId);
        intent.putExtra("title", title);
        intent.putExtra(EXTRA_TYPE, type);

        if (context instanceof Activity) {
            context.startActivity(intent);

            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public BaseChatFragment createChatFragment() {
        // Returns the same field instance on every call, so the repeated calls in onBackPressed
        // all read one fragment.
        return chatFragment2;
    }

    MentorChatFragment chatFragment2 = new MentorChatFragment();

    @Override
    public void onIntentExtrasChanged(Intent extras, Bundle savedInstanceState) {
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        // A missing extra gives -1, which, like any value other than 1, selects the report
        // behaviour.
        type = getIntent().getIntExtra(EXTRA_TYPE, -1);

        btnMore.setVisibility(View.GONE);
        tvMore.setVisibility(View.VISIBLE);
        // Only type 1 labels the button for picking another operator. CustomerListActivity passes
        // 2, so chats opened from that list show the report label.
        tvMore.setText(type == 1 ? "更多客服" : "举报");

        loadCustomerInfo(getIntent().getStringExtra("im_account"));
    }

    private int type;

    /**
     * Sends the operator name and the current user's IM account to initializeChat; nothing in this
     * class reads the response.
     */
    private void loadCustomerInfo(String authId) {
        Map<String, Object> map = new HashMap<>();
        map.put("operatorUserName", authId);
        map.put("userImAccount", App.user.getImAccount());
        RetrofitClient.getApi().initializeChat(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .subscribe(CompatResponseObserver.createEmpty());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (chatFragment.getConversation() != null) {
            // 告知会话已读了
            EventPoster.postWithBody("chat_conversation_read",
                    new TypeInfo(chatFragment.getConversation().getPeer(), ChatHelper.conversationTypeName(chatFragment.getConversation().getType()))
            );
        }

        //存储草稿
        if (createChatFragment().getInputText() != null){

            // The draft is the JSON of an InputDraftBean holding the user id and the input text.
            // Text made only of whitespace is stored as an empty string, so "   " becomes "".
            TIMMessageDraft message = new TIMMessageDraft();

            InputDraftBean draftBean = new InputDraftBean();
            draftBean.setUserId(App.user.getId());
            draftBean.setDraft(createChatFragment().getInputText());
            if (createChatFragment().getInputText().trim().equals("")){
                draftBean.setDraft("");
            }

            // getBytes encodes the JSON with the platform default charset.
            message.setUserDefinedData(new Gson().toJson(draftBean).getBytes());
            if (chatFragment2 != null) {
                if (chatFragment2.getConversation() != null) {
                    if (message.getUserDefinedData() != null) {
                        // The draft is set only when the fragment has a conversation; otherwise
                        // the draft that was built is dropped.
                        chatFragment2.getConversation().setDraft(message);
                    }
                }
            }
        }

        finish();
    }

    @OnClick({R.id.btn_back, R.id.btn_more, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_more:
                // btn_more is hidden by initData2, but a click on it still leads to the operator
                // list, just as the type 1 text button does.
                CustomerListActivity.start(this);
                finish();
                break;
            case R.id.tv_more:
                if (type == 1) {
                    CustomerListActivity.start(this);
                    finish();
                } else {
                    List<String> users = new ArrayList<>(2);
                    users.add(getIntent().getStringExtra("im_account"));
                    // Looks up the operator's profile from the account in the intent. On success,
                    // the first profile's identifier goes to ReportActivity; on failure, only a
                    // toast is shown.
                    TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                        @Override
                        public void onError(int i, String s) {
                            showToast("获取客服信息失败!");
                        }

                        @Override
                        public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                            ReportActivity.startSelf(FaceCustomChatActivity.this, timUserProfiles.get(0).getIdentifier(), 1);
                        }
                    });
                }
                break;
        }
    }

}
