/*
 * Builds rows for one-to-one chat conversations by chaining three asynchronous steps: an IM login
 * check, a fetch of the conversation list, and one batch lookup of the peers' profiles.
 * Conversations are keyed by peer user id in insertion order, so the rows keep the order the IM
 * service returned. Each row takes its title and avatar from the profile when one came back, and
 * otherwise from the conversation. A pair parsed from the profile's signature can then override
 * the row's user account and type. The IM callbacks reach the view only while it is not null.
 */
package com.quanevan.cheese.module.assessment.presenter;

import androidx.core.util.Pair;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.module.assessment.contract.MentorSendContract;
import com.quanevan.cheese.module.chat.conversation.BaseConversation;
import com.quanevan.cheese.module.chat.conversation.CustomerServiceConversation;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.utils.FollowMessages;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the one-to-one IM conversations (newest first, as the IM service lists them) with their
 * users' names and avatars, as the message tab builds its rows.
 */
public class MentorSendPresenter extends BasePresenter<MentorSendContract.MentorSendView> {

    /** As the message tab does: the IM session is logged in first, else the user is sent to log in. */
    public void initData() {
        App.checkTIMLogin().compose(bindToDestroy()).subscribe(isLogin -> {
            if (isLogin) {
                loadConversations();
            } else {
                // Not logged in to IM: the view is sent to the login screen and no conversations
                // are loaded.
                LoginActivity.startLoginFromView(view);
            }
        }, e -> view.showMessage(e.getMessage()));
    }

    private void loadConversations() {
        // Requests at most 100 conversations, starting from the first. No later page is requested.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                Map<String, V2TIMConversation> c2c = new LinkedHashMap<>();
                for (V2TIMConversation conversation : result.getConversationList()) {
                    // Group conversations and those without a user id are dropped. A later
                    // conversation with the same user id replaces the stored value but keeps the
                    // first one's position in the LinkedHashMap.
                    if (conversation.getType() == V2TIMConversation.V2TIM_C2C && conversation.getUserID() != null) {
                        c2c.put(conversation.getUserID(), conversation);
                    }
                }
                loadUsers(c2c);
            }

            @Override
            public void onError(int code, String desc) {
                if (view != null) view.showMessage(FollowMessages.toErrorMessage(code, desc));
            }
        });
    }

    private void loadUsers(Map<String, V2TIMConversation> c2c) {
        // With no one-to-one conversations, the profile lookup is skipped and the view gets an
        // empty list at once.
        if (c2c.isEmpty()) {
            if (view != null) view.onMentorsLoaded(new ArrayList<>());
            return;
        }
        // One request covers all peer ids. The keys are copied into a new list because keySet is a
        // live view of the map.
        V2TIMManager.getInstance().getUsersInfo(new ArrayList<>(c2c.keySet()), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> profiles) {
                // Profiles are indexed by id so each conversation finds its profile in one lookup.
                // A peer missing from the response yields null and falls back to the
                // conversation's own fields.
                Map<String, V2TIMUserFullInfo> byId = new LinkedHashMap<>();
                for (V2TIMUserFullInfo profile : profiles) {
                    byId.put(profile.getUserID(), profile);
                }
                List<BaseConversation> rows = new ArrayList<>();
                for (V2TIMConversation conversation : c2c.values()) {
                    V2TIMUserFullInfo profile = byId.get(conversation.getUserID());
                    BaseConversation row = new CustomerServiceConversation(conversation);
                    row.setTitle(profile != null ? profile.getNickName() : conversation.getShowName());
                    row.setAvatar(profile != null ? profile.getFaceUrl() : conversation.getFaceUrl());
                    row.setImAccount(conversation.getUserID());
                    // Starts as the IM conversation type and is replaced only when the signature
                    // yields a pair.
                    row.setUserType(conversation.getType());
                    // null is passed when there is no profile. Account and type change only when
                    // the result is non-null: a pair of 42 and 1 sets user account "42" and user
                    // type 1.
                    Pair<Long, Integer> pair = ChatHelper.parseLongIntPair(profile != null ? profile.getSelfSignature() : null);
                    if (pair != null) {
                        row.setUserAccount(String.valueOf(pair.first));
                        row.setUserType(pair.second);
                    }
                    rows.add(row);
                }
                if (view != null) view.onMentorsLoaded(rows);
            }

            @Override
            public void onError(int code, String desc) {
                if (view != null) view.showMessage(FollowMessages.toErrorMessage(code, desc));
            }
        });
    }
}
