/*
 * Group chat screen on top of BaseChatFragment that opens the group given by "im_account" and
 * keeps the input bar in step with the user's mute. When the conversation is ready it fetches the
 * user's own group info. If a mute is still running, it disables input and starts a one-second
 * timer whose last tick enables input again. Incoming text that looks like a phone number is
 * dropped, group tips become list notices or close the screen, and other messages go to the base
 * class.
 */
package com.quanevan.cheese.module.chat.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.quanevan.cheese.chat.GroupTipsListener;
import com.quanevan.cheese.chat.MessageFactory;
import com.quanevan.cheese.module.chat.message.BaseMessageItem;
import com.quanevan.cheese.module.chat.message.TextMessage;
import com.quanevan.cheese.module.chat.widget.ChatContract;
import com.quanevan.cheese.module.chat.widget.ChatDefaultImpl;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.PhoneUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GroupChatFragment extends BaseChatFragment {


    /**
     * Handle of the running mute timer; startMuteCountdown disposes the old one first, so at most
     * one timer drives the input bar.
     */
    private Disposable countdownDisposable;

    @Override
    protected TIMConversation createConversation(@NonNull Bundle arguments) {
        return TIMManager.getInstance().getConversation(TIMConversationType.Group, arguments.getString("im_account"));
    }

    @Override
    protected void onConversationReady() {
        // Failures are only logged, leaving the input bar as it is.
        TIMGroupManager.getInstance().getSelfInfo(imAccount, new TIMValueCallBack<TIMGroupSelfInfo>() {
            @Override
            public void onSuccess(TIMGroupSelfInfo info) {
                handleSelfInfo(info);
            }

            @Override
            public void onError(int code, String desc) {
                Logger.error("GROUP", "onError", code, desc);
            }

            public void handleSelfInfo(TIMGroupSelfInfo info) {
                // Current time in seconds on the server's clock: local epoch seconds plus the
                // SDK's server time offset.
                long now = System.currentTimeMillis() / 1000 + TIMManager.getInstance().getServerTimeDiff();
                // Silence seconds are used as an absolute end time: an end of 1000 and a now of
                // 940 give a distance of 60, so input is off for 60 seconds; an end at or before
                // now changes nothing.
                long distance = info.getSilenceSeconds() - now;

                if (0 < distance) {
                    // 当自己被禁言时，禁用输入栏。
                    chatInputView.setShutUp(true);
                    startMuteCountdown(distance);
                }
            }
        });
    }

    @Override
    public void reloadConversation(Bundle arguments) {
        super.reloadConversation(arguments);
    }

    @NonNull
    @Override
    protected ChatContract.ChatPresenter createChatPresenter() {
        return new ChatDefaultImpl(this, conversation, true);
    }

    @Override
    public void onMentionRequested(String name) {
        chatInputView.insertAtUser(name);
    }

    @Override
    public void onNewMessages(V2TIMMessage timMessage) {
        // Such text is neither shown nor passed to the base class.
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && PhoneUtils.isPhoneNumber(timMessage.getTextElem().getText())) {
            return;
        }
        final V2TIMMessage message = timMessage;
        // A true result means a tip listener handled the message, so the base handling is skipped.
        if (MessageFactory.dispatchGroupTips(timMessage, new GroupTipsListener() {
            @Override
            public void onGroupJoined(String groupId) {

            }

            @Override
            public void onGroupQuit(String groupId) {
                // Only a quit from the group on this screen closes it.
                if (imAccount.equals(groupId)) {
                    showToast("您已退出群聊");
                    getActivity().finish();
                }
            }

            @Override
            public void onGroupMemberChanged(String groupId, long timestamp, String text) {
                if (groupId.equals(imAccount)) {
                    // Shows the member change as a text item holding the tip text.
                    messageAdapter.add(new TextMessage(message, text));
                    scrollToBottom(true);
                }
            }
        })) return;
        super.onNewMessages(timMessage);
    }

    @Override
    public void appendMessages(List messageList) {

        // A null or empty list is ignored without calling the base method; otherwise every item is
        // marked played before it is shown.
        if (!EmptyUtils.isCollectionEmpty(messageList)) {
            for (BaseMessageItem entry : (List<BaseMessageItem>) messageList) {
                entry.setPlayed(true);
            }
            super.appendMessages(messageList);
        }
    }

    /**
     * if the user has been muted, start countdown until rollback
     *
     * @param seconds count down seconds
     */
    private void startMuteCountdown(final long seconds) {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }

        // interval(0, 1s) ticks 0, 1, 2, ... starting now, and take(1 + seconds) keeps ticks 0 to
        // seconds. With seconds = 3, ticks 0 to 2 log 3, 2 and 1 left, and tick 3, about three
        // seconds in, enables input.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(1 + seconds)
                .compose(bindToDestroy())
                .compose(new IoToMainTransformer<Long>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) {
                        // Stored so a later start or cancelMuteCountdown can stop this timer.
                        countdownDisposable = disposable;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long tick) {
                        if (tick < seconds) {
                            Logger.debug("GROUP", "群组聊天禁言剩余时间：" + (seconds - tick));
                        } else {
                            Logger.error("GROUP", "群组聊天解除禁言");
                            chatInputView.setShutUp(false);
                        }
                    }
                });
    }

    /**
     * Stops any timer and enables input at once, even if none was running.
     */
    private void cancelMuteCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }

        chatInputView.setShutUp(false);
    }

    @Override
    public void configureAdapter(@NonNull FasterAdapter.Builder builder) {

    }
}
