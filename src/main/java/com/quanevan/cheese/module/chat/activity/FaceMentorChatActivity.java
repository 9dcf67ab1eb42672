/*
 * Runs a one-to-one chat with a mentor on top of BaseChatActivity, using a FaceMentorChatFragment.
 * Two launchers put the mentor's IM account, and optionally a show status, into the intent.
 * initData2 copies that status into a static field that other classes read through getShowStatus.
 * A "face_mentor_config" event sets an online or offline marker. The more button opens a function
 * dialog whose callbacks open orders, call records, the mentor profile or a report, or clear local
 * messages; back saves the input as a draft.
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
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.TypeInfo;
import com.quanevan.cheese.module.chat.bean.InputDraftBean;
import com.quanevan.cheese.module.chat.dialog.ChatFunctionFaceMentorDialog;
import com.quanevan.cheese.module.chat.fragment.BaseChatFragment;
import com.quanevan.cheese.module.chat.fragment.FaceMentorChatFragment;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.order.activity.MineOrderActivity;
import com.quanevan.cheese.ui.activity.ReportActivity;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * 面对面辅导师聊天
 *
 */
@SuppressLint("NonConstantResourceId")
public class FaceMentorChatActivity extends BaseChatActivity implements ChatFunctionFaceMentorDialog.Callback2 {
    /**
     * Launches like startWithShowStatus but without a show status, so initData2 later stores -1.
     */
    public static void start(Context context, String targetId) {
        Intent intent = new Intent(context, FaceMentorChatActivity.class);
        intent.putExtra("im_account", targetId);

        if (context instanceof Activity) {
            context.startActivity(intent);

            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            // Starting from outside an activity needs FLAG_ACTIVITY_NEW_TASK; setFlags replaces
            // any other flags on the intent.
            intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startWithShowStatus(Context context, String targetId, int showStatus) {
        Intent intent = new Intent(context, FaceMentorChatActivity.class);
        intent.putExtra(EXTRA_POUR_SHOW_STATUS, showStatus);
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
        return chatFragment3;
    }

    FaceMentorChatFragment chatFragment3 = new FaceMentorChatFragment();

    public final static String EXTRA_POUR_SHOW_STATUS = "extra_pour_show_status";

    /**
     * Static, so one value is shared by all instances and outlives each of them. Every initData2
     * overwrites it, with -1 when the intent carries no status.
     */
    private static int showStatus = -1;

    public static int getShowStatus() {
        return showStatus;
    }

    @Override
    public void onIntentExtrasChanged(Intent extras, Bundle savedInstanceState) {
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        btnMore.setVisibility(View.VISIBLE);
        showStatus = getIntent().getIntExtra(EXTRA_POUR_SHOW_STATUS, -1);
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // The body is turned into text and parsed as an int: 1 shows the offline icon, 2 the
        // online icon, and any other number hides the marker. Body text that is not an integer
        // makes parseInt throw NumberFormatException.
        if (event.tag.equals("face_mentor_config")) {
            int status = Integer.parseInt(String.valueOf(event.body));
            if (status == 1) {
                imgStatus.setImageResource(R.drawable.icon_offline_cricle);
                imgStatus.setVisibility(View.VISIBLE);
            } else if (status == 2) {
                imgStatus.setImageResource(R.drawable.icon_online_cricle);
                imgStatus.setVisibility(View.VISIBLE);
            } else {
                imgStatus.setVisibility(View.GONE);
            }
        }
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
        if (createChatFragment().getInputText() != null && App.user != null) {

            // Runs only when App.user is set, since its id goes into the draft. The draft is the
            // JSON of the user id and the input text, stored as bytes.
            TIMMessageDraft message = new TIMMessageDraft();

            InputDraftBean draftBean = new InputDraftBean();
            draftBean.setUserId(App.user.getId());
            draftBean.setDraft(createChatFragment().getInputText());
            // Input made only of whitespace is saved as an empty draft, so "  \n" becomes "".
            if (createChatFragment().getInputText().trim().equals("")){
                draftBean.setDraft("");
            }

            message.setUserDefinedData(new Gson().toJson(draftBean).getBytes());
            if (chatFragment3 != null) {
                if (chatFragment3.getConversation() != null) {
                    if (message.getUserDefinedData() != null) {
                        chatFragment3.getConversation().setDraft(message);
                    }
                }
            }
        }

        finish();
    }

    @OnClick({R.id.title, R.id.btn_back, R.id.btn_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_more:
                showFunctionDialog();
                break;
            case R.id.title:
                // Opens the mentor's detail page using the chat info's numeric user id, converted
                // to text; the tap does nothing until chat info exists.
                if (chatFragment.getChatInfo() != null) {
                    MentorDetailActivity.start(this, null, String.valueOf(chatFragment.getChatInfo().getUserId()));
                }
                break;
        }
    }

    private ChatFunctionFaceMentorDialog functionDialog;

    private void showFunctionDialog() {
        // The dialog is created once and reused on later taps, with this activity registered as
        // its callback.
        if (functionDialog == null) {
            functionDialog = new ChatFunctionFaceMentorDialog(this);
            functionDialog.setCallback(this);
        }
        functionDialog.show();
    }

    @Override
    public void onOrder() {
        // The order list opens only once the fragment's mentorConfig is set, and uses that
        // config's mentor id.
        if (chatFragment3 != null){
            if (chatFragment3.mentorConfig != null){
                MineOrderActivity.start(this, chatFragment3.mentorConfig.getMentorId());
            }
        }
    }

    @Override
    public void onCallRecord() {
        if (chatFragment.getChatInfo() != null) {
            // Opens call records for the chat partner's user id, and only once chat info is
            // present.
            CallRecordActivity.startSelf(this, chatFragment.getChatInfo().getUserId(), false);
        }
    }

    @Override
    public void onInfo() {
        if (chatFragment.getChatInfo() != null) {
            MentorDetailActivity.start(this, null, String.valueOf(chatFragment.getChatInfo().getUserId()));
        }
    }

    @Override
    public void onReport() {
        if (chatFragment.getChatInfo() != null) {
            // Reports by the partner's user id as text, passing the same 1 that
            // FaceCustomChatActivity passes to ReportActivity.
            ReportActivity.startSelf(this, String.valueOf(chatFragment.getChatInfo().getUserId()), 1);
        }
    }

    @Override
    public void onClearMessage() {
        chatFragment3.getMessageList();
        // Each message is deleted from local storage with its own callback. An empty list returns
        // before the loading indicator is shown.
        List<V2TIMMessage> lists = chatFragment3.getMessageList();
        if (lists.isEmpty()){
            return;
        }
        showLoading("");
        for (int i = 0; i < lists.size(); i++){
            // Copied to a final local so each callback can compare its own index with the last
            // one.
            int finalI = i;
            V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(lists.get(i), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    // The success callback for the final index clears the adapter, dismisses
                    // loading and shows the toast.
                    if (finalI == lists.size() - 1){
                        createChatFragment().getMessageAdapter().clear();
                        createChatFragment().getMessageAdapter().notifyDataSetChanged();
                        dismissLoading();
                        showToast("清除成功！");
                    }
                }
                @Override
                public void onError(int code, String desc) {
                    // Only the last message's callback reports failure; errors on earlier messages
                    // show nothing.
                    if (finalI == lists.size() - 1){
                        dismissLoading();
                        showToast("清除失败！");
                    }
                }
            });
        }
    }

}
