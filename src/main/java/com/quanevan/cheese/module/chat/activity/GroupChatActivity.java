/*
 * Runs a group chat on top of BaseChatActivity, using a GroupChatFragment and the group id taken
 * from the "im_account" extra. initData2 shows the more button, which opens
 * GroupFunctionPanelActivity for the current group. Back posts a read event for the conversation,
 * stores the typed text as a draft and finishes.
 */
package com.quanevan.cheese.module.chat.activity;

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
import com.quanevan.cheese.module.chat.fragment.GroupChatFragment;
import com.quanevan.cheese.utils.Logger;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

public class GroupChatActivity extends BaseChatActivity {

    /**
     * Activity callers get the slide transition. Any other context needs FLAG_ACTIVITY_NEW_TASK,
     * which setFlags sets on its own, replacing other flags.
     */
    public static void start(Context context, String targetId) {
        Logger.debug("GroupChat", targetId);

        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra("im_account", targetId);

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
        // Always returns the same instance, so every createChatFragment call in onBackPressed sees
        // one input box and one conversation.
        return chatFragment4;
    }

    GroupChatFragment chatFragment4 = new GroupChatFragment();

    @Override
    public void onIntentExtrasChanged(Intent extras, Bundle savedInstanceState) {
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        btnMore.setVisibility(View.VISIBLE);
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

            // Builds the draft as the JSON of the user id plus the input text, with
            // whitespace-only input such as "  " stored as "". The JSON bytes become the draft's
            // user-defined data.
            TIMMessageDraft message = new TIMMessageDraft();

            InputDraftBean draftBean = new InputDraftBean();
            draftBean.setUserId(App.user.getId());
            draftBean.setDraft(createChatFragment().getInputText());
            if (createChatFragment().getInputText().trim().equals("")){
                draftBean.setDraft("");
            }

            message.setUserDefinedData(new Gson().toJson(draftBean).getBytes());
            if (chatFragment4 != null) {
                if (chatFragment4.getConversation() != null) {
                    if (message.getUserDefinedData() != null) {
                        // Set only when the fragment already holds a conversation; otherwise the
                        // draft is dropped when the screen finishes.
                        chatFragment4.getConversation().setDraft(message);
                    }
                }
            }
        }

        finish();
    }

    @OnClick({R.id.btn_back, R.id.btn_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_more:
                // imAccount, inherited from the base activity, is passed as the "groupId" extra,
                // so the panel acts on the group this chat shows.
                startActivity(new Intent(this, GroupFunctionPanelActivity.class).putExtra("groupId", imAccount));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
    }

}
